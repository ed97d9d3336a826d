/*
 * Exchanges accumulator and alternate digit by digit across all fourteen positions, using a temp;
 * running it twice restores both registers.
 */
package unnamed;

public final class SwapRegisters implements Operation {
    private final Calculator calculator;

    public SwapRegisters(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {

        for (int i = 0; i < 14; i++) {
            byte temp;

            temp = this.calculator.accumulator[i];
            this.calculator.accumulator[i] = this.calculator.alternate[i];
            this.calculator.alternate[i] = temp;
        }
    }
}
