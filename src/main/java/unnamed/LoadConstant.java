/*
 * Copies row romIndex of romTable into all fourteen accumulator digits. A romIndex of 100 or more
 * has no row, so the accumulator is zeroed instead.
 */
package unnamed;

public final class LoadConstant implements Operation {
    private final Calculator calculator;

    public LoadConstant(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        if (this.calculator.romIndex >= 100) {

            for (int i = 0; i < 14; i++) {
                this.calculator.accumulator[i] = 0;
            }
        } else {

            for (int i = 0; i < 14; i++) {
                this.calculator.accumulator[i] = this.calculator.romTable[this.calculator.romIndex][i];
            }
        }
    }
}
