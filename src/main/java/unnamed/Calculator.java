/*
 * Runs the emulated processor. loadDecodeTable fills a table that maps each bank, row and offset
 * to a ten-bit opcode, and initOperations builds one handler per opcode. run then repeatedly
 * fetches the opcode at pageBank, pageRow and pageOffset, advances the offset and calls the
 * handler, which works on the public digit registers and flags. Every 35 instructions,
 * updateDisplay renders the registers through host, polls a key and may stop the loop after idle
 * time. host must be set before initOperations, reset or run, and initOperations must precede
 * reset and run because both use its handlers.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class Calculator {

    /**
     * Indexed as [bank 0-1][row 0-7][offset 0-255]. Each value is a ten-bit opcode from 0 to 1023
     * that indexes operations; addresses with no line in the loaded file keep 0.
     */
    private final short[][][] decodeTable = new short[2][8][256];

    private boolean running = false;

    // Instruction Objects.
    private Operation[] operations = null;
    /**
     * initOperations keeps resetOp and clearOp so reset can call them directly.
     */
    private Operation resetOp = null;
    private Operation clearOp = null;

    /**
     * bankIndex, rowIndex, columnIndex and bitValue hold what parseAddress and parseBits extracted
     * from the line being read.
     */
    private int bankIndex;

    private int rowIndex;

    private int columnIndex;

    private int bitValue;

    /**
     * Set by updateDisplay when a key was polled; while it is true, run sets status[0] before each
     * instruction.
     */
    public boolean ready = false;

    public CalculatorHost host = null;

    /**
     * Digit index used by field selects 0 and 4 in ArithmeticOps; the increment and decrement
     * handlers keep it within 0 to 15.
     */
    public int pointer = 0;

    /**
     * carry is both the input and the output of addDecimal and subtractDecimal. run saves it in
     * previousCarry and clears it before each instruction, so previousCarry holds what the last
     * instruction left.
     */
    public byte carry;
    public byte previousCarry;

    /**
     * Each register holds fourteen decimal digits; add and subtract ripple carry from index 0
     * upward, so index 0 is the lowest digit.
     */
    public final byte[] primary = new byte[14];

    public final byte[] secondary = new byte[14];

    public final byte[] accumulator = new byte[14];

    public final byte[] stackLevel1 = new byte[14];

    public final byte[] stackLevel2 = new byte[14];

    public final byte[] stackLevel3 = new byte[14];

    public final byte[] alternate = new byte[14];

    /**
     * Twelve flags, all zeroed by ClearStatus.
     */
    public final byte[] status = new byte[12];

    public int romIndex;

    /**
     * A hundred rows of fourteen digits; LoadConstant copies row romIndex into accumulator.
     */
    public final byte[][] romTable = new byte[100][14];

    public boolean displayOn = false;

    public int keyCode;

    public long lastTime;

    /**
     * Instructions left before the next updateDisplay; run reloads it with 35.
     */
    public int stepCounter = 0;

    /**
     * The current decode-table address; run advances pageOffset and wraps it at 256.
     */
    public int pageOffset = 0;
    public int pageRow = 0;
    public int pageBank = 0;


    /**
     * delayedBank is written by SetStatusBit; reset clears both fields to 0.
     */
    public int delayedRow = 0;

    public int delayedBank = 0;

    public int returnOffset;

    public final void initOperations() {

        // Initialize basic operations.

        host.show("Init Operations...");

        // One slot per ten-bit opcode.
        this.operations = new Operation[1024];

        // The low two bits choose the default handler: 00 NoOp, 01 JumpSubroutine, 10
        // ArithmeticOps and 11 ConditionalBranch. Every index assigned below is a multiple of 4,
        // so only NoOp slots are replaced and the other three classes keep all their opcodes.
        for (int i = 0; i < 1024; i += 4) {

            this.operations[i + 0] = new NoOp();

            this.operations[i + 1] = new JumpSubroutine(this);

            this.operations[i + 2] = new ArithmeticOps(this);

            this.operations[i + 3] = new ConditionalBranch(this);
        }

        this.operations[0] = new NoOp();
        this.operations[28] = new DecrementPointer(this);
        this.operations[40] = new DisplayToggle(this);
        this.operations[48] = new ReturnFromSubroutine(this);
        this.operations[52] = this.clearOp = new ClearStatus(this);
        this.operations[60] = new IncrementPointer(this);
        this.operations[208] = new KeysToRomAddress(this);
        this.operations[168] = new SwapRegisters(this);
        this.operations[296] = new RotateRegisters(this);
        this.operations[424] = new StackToPrimary(this);
        this.operations[512] = new NoOp();
        this.operations[552] = new DisplayOff(this);
        this.operations[624] = new SelectConstant(this);
        this.operations[680] = new AlternateToAccumulator(this);
        this.operations[752] = new StoreConstant(this);
        this.operations[760] = new LoadConstant(this);
        this.operations[808] = new RotateFourRegisters(this);

        this.operations[936] = this.resetOp = new ClearRegisters(this);

        // Both opcodes share one handler that reads bit 7 of the opcode: 564 sets delayedBank to 0
        // and 692 sets it to 1.
        this.operations[564] = new SetStatusBit(this);
        this.operations[692] = new SetStatusBit(this);

        // k steps by 128, so each of these handlers fills eight opcodes that share the same low
        // seven bits.
        for (int k = 0; k < 1024; k += 128) {
            this.operations[k | 0x10] = new SelectRom(this);
            this.operations[k | 0x74] = new DelayedSelectRom(this);
        }

        // A step of 64 gives each handler sixteen opcodes with the same low six bits. None of
        // these patterns matches an opcode assigned above, so no earlier entry is overwritten.
        for (int i = 0; i < 1024; i += 64) {
            this.operations[i | 0x18] = new LoadDigit(this);
            this.operations[i | 4] = new StatusSet(this);
            this.operations[i | 0x24] = new StatusReset(this);
            this.operations[i | 0x14] = new StatusTest(this);
            this.operations[i | 0xc] = new PointerTest(this);
            this.operations[i | 0x2c] = new PointerLoad(this);
        }

    }

    /**
     * Synchronized with stop, so a stop called from another thread is seen by the run loop.
     */
    public final synchronized boolean isRunning() {
        return this.running;
    }

    // Load decode table for calculator instruction set.
    public final void loadDecodeTable(String fileName) throws IOException {

        // Stream is a sequential of bytes/object that allows you to access the stream.
        InputStream inputStream = this.getClass().getResourceAsStream(fileName);

        // InputStreamReader is a bridge from byte streams to character streams; it reads bytes
        // and decodes them into characters. Closing it closes the stream, however the load ends.
        try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {

            String line;

            // An accepted line has 'L' at index 7, a five-digit octal address at 8 to 12 (bank
            // digit, row digit, three column digits), ':' at 13, and ten '1' or '.' characters
            // from index 16, most significant bit first. A later line for the same address
            // replaces an earlier one.
            while ((line = LineReader.readLine(inputStreamReader)) != null) {

                // Line length has to be at least 26 characters long, for ten bits from index 16.
                if (line.length() < 26 || line.charAt(7) != 'L' || line.charAt(13) != ':'
                        || !parseAddress(line.substring(8))
                        || !parseBits(line.substring(16))
                        // Check to see if the address is in the correct range.
                        || this.bankIndex >= 2 || this.rowIndex >= 8 || this.columnIndex >= 256) {
                    // Malformed or out-of-range lines are skipped; the length test comes first, so
                    // the substrings are always long enough. Example: address 01234 with bits
                    // 1.1....... stores opcode 640 at bank 0, row 1, column 156.
                    continue;
                }

                // 3D array.
                this.decodeTable[this.bankIndex][this.rowIndex][this.columnIndex] =
                        (short) bitValue;
            }
        }
    }

    public final void reset() {

        host.show("Reset Calculator...");

        this.displayOn = false;

        this.ready = false;

        // Execution restarts at bank 0, row 0, offset 0.
        this.pageOffset = 0;
        this.pageRow = 0;
        this.pageBank = 0;

        this.delayedRow = 0;

        this.delayedBank = 0;

        // Needs initOperations to have run first, since resetOp and clearOp are null until then;
        // any CalcException is ignored and reset carries on.
        try {
            this.resetOp.execute((short) 0);

            this.clearOp.execute((short) 0);

        } catch (CalcException exception) {
        }

        this.pointer = 0;

        // A stepCounter of 0 makes run update the display on its first instruction.
        this.stepCounter = 0;
    }

    public final void run() {

        host.show("Start CPU...");

        // Starts the idle timer that updateDisplay checks.
        this.lastTime = System.currentTimeMillis();

        int opcode;

        this.running = true;

        // Overridden by sub-classes.
        this.onStart();

        // Thread is runnable until this in no longer true.
        while (this.isRunning()) {

            // The table holds only ten-bit values, so the opcode always indexes the 1024-slot
            // operations array.
            opcode = this.decodeTable[this.pageBank][this.pageRow][this.pageOffset];

            // Saving before clearing keeps the previous instruction's result available while this
            // instruction starts from carry 0.
            this.previousCarry = this.carry;

            this.carry = 0;

            // A pending key sets status[0] before each instruction; this loop never clears it.
            if (this.ready) {
                this.status[0] = 1;
            }

            // The offset advances before execute, so a handler that reads or sets pageOffset sees
            // the next instruction's offset; the wrap below applies to any value it sets.
            this.pageOffset++;

            try {
                this.operations[opcode].execute((short) opcode);

            } catch (CalcException exception) {
            }

            // 255 + 1 becomes 0; a single subtraction wraps values up to 511.
            if (this.pageOffset > 255) {
                this.pageOffset -= 256;
            }

            this.stepCounter--;

            // Every 35 instructions the display is refreshed and the keyboard polled, which may
            // also stop the loop.
            if (this.stepCounter <= 0) {

                this.updateDisplay();

                this.stepCounter = 35;
            }
        }

        // Overridden by sub-classes.
        this.onStop();

        host.show("- Off -");
    }

    /**
     * Only clears the flag; run exits at its next loop check.
     */
    public final synchronized void stop() {
        this.running = false;
    }

    /**
     * Shows the display and polls for a key. The string is built from digit 13 down to 0. When
     * displayOn is false, an empty string is shown.
     */
    private final void updateDisplay() {

        String displayText = "";

        if (this.displayOn) {

            for (int digit = 13; digit >= 0; digit--) {

                // A secondary digit of 8 or more blanks its position, and a value of exactly 2
                // adds a decimal point after it.
                if (this.secondary[digit] >= 8) {
                    displayText += " ";
                } else {
                    // Positions 2 and 13 show a sign in place of a digit: a primary digit of 8 or
                    // more prints '-'. Position 2 always takes two characters.
                    if (digit == 2) {
                        if (this.primary[digit] >= 8) {
                            displayText += " -";
                        } else {
                            displayText += "  ";
                        }
                    } else if (digit == 13) {
                        if (this.primary[digit] >= 8) {
                            displayText += "-";
                        } else {
                            displayText += " ";
                        }

                    } else {
                        // Appends the byte as a decimal number.
                        displayText += this.primary[digit];
                    }
                }
                if (this.secondary[digit] == 2) {
                    displayText += ".";
                }

            }
        }

        this.host.show(displayText);

        int keyCode;
        // A negative poll result means no key; a key also restarts the idle timer.
        if ((keyCode = this.host.pollKey()) >= 0) {

            this.ready = true;

            this.keyCode = keyCode;

            this.lastTime = System.currentTimeMillis();

        } else {

            this.ready = false;

            // If three minutes pass without a key, turn off the calculator.
            if (System.currentTimeMillis() > this.lastTime + 60000 * 3) {
                this.stop();

                // If one second passes without a key, wait half a second.
            } else if (System.currentTimeMillis() > this.lastTime + 1000) {

                // wait needs this object's monitor, hence the synchronized block; waiting releases
                // the monitor, so stop can run meanwhile.
                try {
                    synchronized (this) {
                        this.wait(500L);
                    }
                } catch (InterruptedException exception) {
                }
            }
        }
    }

    // Parse the instruction address into the decode table indices.
    private boolean parseAddress(String line) {
        // Each field is octal: character 0 is the bank, 1 is the row and 2 to 4 are the column, so
        // the column can reach 511 and the caller range-checks it. Any non-octal character returns
        // false.
        try {
            // Parse integers from decodeFile.
            // Instruction address
            this.bankIndex = Integer.parseInt(line.substring(0, 1), 8);
            this.rowIndex = Integer.parseInt(line.substring(1, 2), 8);
            this.columnIndex = Integer.parseInt(line.substring(2, 5), 8);
            return true;
        } catch (NumberFormatException numberFormatException) {
            return false;
        }
    }

    private boolean parseBits(String line) {

        // Reset so each line starts from zero.
        this.bitValue = 0;

        for (int index = 0; index < 10; index++) {

            // Shifting before adding reads the ten characters most significant first; any
            // character other than '1' or '.' rejects the line.
            this.bitValue <<= 1;

            if (line.charAt(index) == '1') {
                this.bitValue++;

            } else if (line.charAt(index) != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * run calls onStart after setting running, and onStop after the loop exits and before showing
     * the off text.
     */
    public abstract void onStop();

    public abstract void onStart();

    public final byte addDecimal(byte byte1, byte byte2) {

        int sum;

        // Sums above 9 wrap around and set the carry.
        if ((sum = byte1 + byte2 + this.carry) > 9) {

            // Example: 7 + 5 with carry 1 is 13, stored as 3 with carry 1.
            sum -= 10;

            this.carry = 1;

        } else {

            this.carry = 0;
        }

        return (byte) sum;
    }

    public final byte subtractDecimal(byte byte1, byte byte2) {

        int difference;

        // Differences below 0 wrap around and set the borrow.
        if ((difference = byte1 - byte2 - this.carry) < 0) {

            // Example: 3 - 7 with carry 0 is -4, stored as 6 with borrow 1.
            difference += 10;

            this.carry = 1;

        } else {

            this.carry = 0;
        }

        return (byte) difference;
    }
}
