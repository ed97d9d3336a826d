/*
 * Each test builds a TestCalculator, which loads test-table.lst, runs one row of it and then
 * checks registers, flags and shown text. The run stops after a fixed number of key polls. The
 * field and carry tests instead call ArithmeticOps directly, one opcode at a time, with hand-set
 * registers.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Runs the programs of test-table.lst, one row a test, through the real fetch-execute loop.
 */
public class CalculatorTest {

    /**
     * Gives key at the first poll and stops the run at the third, after 71 instructions.
     */
    static final class TestCalculator extends Calculator implements CalculatorHost {
        /**
         * Keeps every display text in order, so tests can read the last ones shown before the run
         * stopped.
         */
        final List<String> shown = new ArrayList<String>();
        /**
         * Returned at the first poll only; the default of -1 means no key is pressed.
         */
        int key = -1;
        int polls = 0;

        /**
         * host is set before the calls below because they reach host.show, and initOperations must
         * come before reset, which runs its handlers.
         */
        TestCalculator() throws IOException {
            this.host = this;
            loadDecodeTable("test-table.lst");
            initOperations();
            reset();
        }

        void runRow(int bank, int row) {
            this.pageBank = bank;
            // Setting delayedRow too keeps a jump inside the row's program in that row unless the
            // program selects another; pageOffset stays as reset left it.
            this.pageRow = this.delayedRow = row;
            run();
        }

        public void show(String text) {
            this.shown.add(text);
        }

        public int pollKey() {
            // Pre-increment, so the third call is the one that stops the run.
            if (++this.polls == 3) {
                stop();
            }
            // The second poll returns -1, which lets the key go after the press.
            return this.polls == 1 ? this.key : -1;
        }

        public void onStart() {
        }

        public void onStop() {
        }
    }

    // A register whose low digits, from digit 0 up, are the given ones.
    static byte[] digits(int... low) {
        // Fourteen digits, the Calculator register width, because assertArrayEquals also compares
        // lengths.
        byte[] register = new byte[14];
        for (int i = 0; i < low.length; i++) {
            register[i] = (byte) low[i];
        }
        return register;
    }

    @Test
    public void loadsGoodLinesSkipsBadOnesAndLetALaterLineOverwrite() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.runRow(0, 0);

        // Offset 2 holds the later line's digit 4; offset 3 only had lines that are skipped.
        assertArrayEquals(digits(0, 0, 4, 7), calculator.accumulator);
        assertEquals(1, calculator.pointer);
    }

    @Test
    public void closesTheListingAfterEachLoad() throws IOException {
        TestCalculator calculator = new TestCalculator();
        // Lists this process's open file descriptors; assumeTrue skips the test where that
        // directory does not exist.
        File descriptors = new File("/proc/self/fd");
        assumeTrue(descriptors.isDirectory());
        int open = descriptors.list().length;
        for (int i = 0; i < 50; i++) {
            calculator.loadDecodeTable("test-table.lst");
        }
        // If each of the 50 loads left the listing open, the count would grow by about 50; the
        // slack of 10 allows for descriptors opened for other reasons.
        assertTrue(descriptors.list().length < open + 10);
    }

    @Test
    public void showsDigitsMinusSignsBlanksAndDecimalPoint() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.runRow(0, 1);

        // Second to last, because the run's last display is the off text checked next.
        assertEquals("-1000000000. -0 ", calculator.shown.get(calculator.shown.size() - 2));
        assertEquals("- Off -", calculator.shown.get(calculator.shown.size() - 1));
    }

    @Test
    public void jumpsReturnAndBranchesTakeTheDelayedRowAndBank() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.runRow(0, 2);

        assertEquals(1, calculator.pageBank);
        assertEquals(4, calculator.pageRow);
        assertEquals(15, calculator.pageOffset);
        assertEquals(9, calculator.returnOffset);
        assertEquals(5, calculator.pointer);
        assertArrayEquals(digits(), calculator.accumulator);
    }

    @Test
    public void statusAndPointerInstructions() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.runRow(0, 3);

        assertEquals(0, calculator.status[3]);
        assertEquals(1, calculator.status[11]);
        assertEquals(8, calculator.pointer);
        assertEquals(15, calculator.pageOffset);
        assertArrayEquals(digits(), calculator.accumulator);
    }

    @Test
    public void loadDigitMovesThePointerDownAndSkipsDigitsAbove13() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.runRow(0, 4);

        assertArrayEquals(digits(5, 4), calculator.accumulator);
        assertEquals(14, calculator.pointer);
    }

    @Test
    public void registerMovesAndResetClearsThem() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.runRow(0, 5);

        assertArrayEquals(digits(3), calculator.primary);
        assertArrayEquals(digits(2), calculator.stackLevel1);
        assertArrayEquals(digits(1), calculator.stackLevel2);
        // A pop leaves stackLevel3 as it was, so it still holds 1 while stackLevel2 holds the same
        // value.
        assertArrayEquals(digits(1), calculator.stackLevel3);
        assertArrayEquals(digits(3), calculator.accumulator);
        assertArrayEquals(digits(3), calculator.alternate);

        // reset runs the clear-registers handler, so all six registers checked below go back to
        // zero.
        calculator.reset();
        for (byte[] register : new byte[][] {calculator.primary, calculator.stackLevel1,
                calculator.stackLevel2, calculator.stackLevel3, calculator.accumulator, calculator.alternate}) {
            assertArrayEquals(digits(), register);
        }
    }

    @Test
    public void storesAndLoadsDataButNotAtAnIndexOf100OrMore() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.runRow(0, 6);

        assertArrayEquals(digits(2, 4), calculator.romTable[42]);
        assertArrayEquals(digits(2, 4), calculator.primary);
        // SelectConstant gives accumulator[1] * 10 + accumulator[0], so 152 comes from digits 15
        // and 2, an index StoreConstant must skip.
        assertEquals(152, calculator.romIndex);
        assertArrayEquals(digits(), calculator.accumulator);
    }

    @Test
    public void keysJumpToTheKeyCode() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.key = 40;
        calculator.runRow(0, 7);

        assertArrayEquals(digits(7), calculator.accumulator);
        // The key code 40 became the jump target; 41 is one past it, as run advances pageOffset
        // after each fetch.
        assertEquals(41, calculator.pageOffset);
    }

    @Test
    public void displayTogglesAndTurnsOff() throws IOException {
        TestCalculator calculator = new TestCalculator();
        calculator.runRow(1, 0);

        // On, off, off, on, off: a toggle that only turned on, or an off that toggled, ends on.
        assertFalse(calculator.displayOn);
    }

    @Test
    public void bits2To4SelectTheField() throws IOException {
        TestCalculator calculator = new TestCalculator();
        // For each field number, the first and last digit it covers with pointer 5: field 0 is the
        // pointer digit alone, field 3 all 14 digits, field 7 digit 13 alone.
        int[][] fields = {{5, 5}, {3, 12}, {0, 2}, {0, 13}, {0, 5}, {3, 13}, {2, 2}, {13, 13}};

        for (int field = 0; field < 8; field++) {
            // Refilled with 9 on each pass, so any digit outside the field that is not 9 shows a
            // write it should not have made.
            java.util.Arrays.fill(calculator.accumulator, (byte) 9);
            calculator.pointer = 5;

            // 0 -> c over the field.
            new ArithmeticOps(calculator).execute((short) (6 << 5 | field << 2 | 2));

            for (int digit = 0; digit < 14; digit++) {
                boolean inField = digit >= fields[field][0] && digit <= fields[field][1];
                // The message names field and digit, so a failure shows which one went wrong.
                assertEquals("field " + field + " digit " + digit, inField ? 0 : 9, calculator.accumulator[digit]);
            }
        }

        // A pointer of 14 selects no digit.
        java.util.Arrays.fill(calculator.accumulator, (byte) 9);
        calculator.pointer = 14;
        new ArithmeticOps(calculator).execute((short) (6 << 5 | 2));
        assertArrayEquals(digits(9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9), calculator.accumulator);
    }

    @Test
    public void decimalCarryAndBorrow() throws IOException {
        TestCalculator calculator = new TestCalculator();

        // a + c -> a over all digits: 95 + 7 = 102.
        System.arraycopy(digits(5, 9), 0, calculator.primary, 0, 14);
        System.arraycopy(digits(7), 0, calculator.accumulator, 0, 14);
        // Field 3 covers digits 0 to 13, so the carry out of digit 1 reaches digit 2: 9 + 0 + 1 =
        // 10 leaves 0 and carries 1.
        new ArithmeticOps(calculator).execute((short) (30 << 5 | 3 << 2 | 2));
        assertArrayEquals(digits(2, 0, 1), calculator.primary);
        assertEquals(0, calculator.carry);

        // a - c -> a over digits 0-2: 3 - 8 borrows out of the field as 995.
        System.arraycopy(digits(3), 0, calculator.primary, 0, 14);
        System.arraycopy(digits(8), 0, calculator.accumulator, 0, 14);
        // Field 2 covers digits 0 to 2; carry 1 reports the borrow out of digit 2.
        new ArithmeticOps(calculator).execute((short) (26 << 5 | 2 << 2 | 2));
        assertArrayEquals(digits(5, 9, 9), calculator.primary);
        assertEquals(1, calculator.carry);

        // c + 1 -> c over digit 2 alone: 9 rolls to 0 with carry out.
        System.arraycopy(digits(0, 0, 9), 0, calculator.accumulator, 0, 14);
        // Field 6 covers digit 2 alone, so the carry out of it is reported and not passed to digit
        // 3.
        new ArithmeticOps(calculator).execute((short) (15 << 5 | 6 << 2 | 2));
        assertArrayEquals(digits(), calculator.accumulator);
        assertEquals(1, calculator.carry);
    }
}
