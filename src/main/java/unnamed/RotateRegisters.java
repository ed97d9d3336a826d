/*
 * Pushes the accumulator down the stack: level 3 takes level 2, level 2 takes level 1, and level 1
 * takes the accumulator. The old level 3 is lost and the accumulator is unchanged; this order
 * copies each value before overwriting it.
 */
package unnamed;

public final class RotateRegisters implements Operation {
    private final Calculator calculator;

    public RotateRegisters(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {

        for (int i = 0; i < 14; i++) {
            this.calculator.stackLevel3[i] = this.calculator.stackLevel2[i];
            this.calculator.stackLevel2[i] = this.calculator.stackLevel1[i];
            this.calculator.stackLevel1[i] = this.calculator.accumulator[i];
        }
    }
}
