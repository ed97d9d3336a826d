package unnamed;

/**
 * Opcode n << 6 | 0x18: puts n in the accumulator digit at pointer, then moves pointer down one,
 * wrapping 0 to 15 like DecrementPointer. A pointer of 14 or 15 names no digit, so only the pointer
 * moves.
 */
public final class LoadDigit implements Operation {
    private final Calculator calculator;

    public LoadDigit(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        if (this.calculator.pointer < 14) {
            this.calculator.accumulator[this.calculator.pointer] = (byte) (opcode >> 6);
        }

        this.calculator.pointer = this.calculator.pointer - 1 & 0xf;
    }
}
