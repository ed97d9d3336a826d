/*
 * Resets the arithmetic state by writing zero into every digit of the primary, secondary,
 * accumulator, alternate and three stack-level registers.
 */
package unnamed;

/**
 * Opcode 936, and resetOp in reset(): zeroes all seven 14-digit registers.
 */
public final class ClearRegisters implements Operation {
    private final Calculator calculator;

    public ClearRegisters(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        // Fourteen is the width of each register, so digits 0 to 13 are all cleared in one pass.
        for (int i = 0; i < 14; i++) {
            this.calculator.primary[i] = 0;
            this.calculator.secondary[i] = 0;
            this.calculator.accumulator[i] = 0;
            this.calculator.stackLevel1[i] = 0;
            this.calculator.stackLevel2[i] = 0;
            this.calculator.stackLevel3[i] = 0;
            this.calculator.alternate[i] = 0;
        }
    }
}
