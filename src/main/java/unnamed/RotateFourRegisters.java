/*
 * Cycles four registers for every digit: accumulator takes stackLevel1, stackLevel1 takes
 * stackLevel2, stackLevel2 takes stackLevel3, and stackLevel3 takes the old accumulator. The temp
 * holds the accumulator digit because it is overwritten first.
 */
package unnamed;

public final class RotateFourRegisters implements Operation {
    private final Calculator calculator;

    public RotateFourRegisters(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {

        for (int i = 0; i < 14; i++) {
            byte temp;

            temp = this.calculator.accumulator[i];
            this.calculator.accumulator[i] = this.calculator.stackLevel1[i];
            this.calculator.stackLevel1[i] = this.calculator.stackLevel2[i];
            this.calculator.stackLevel2[i] = this.calculator.stackLevel3[i];
            this.calculator.stackLevel3[i] = temp;
        }
    }
}
