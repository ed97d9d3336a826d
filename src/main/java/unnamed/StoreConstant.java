package unnamed;

/**
 * Opcode 752, the counterpart of LoadConstant: romTable[romIndex] takes a copy of accumulator. A
 * romIndex of 100 or more stores nothing.
 */
public final class StoreConstant implements Operation {
    private final Calculator calculator;

    public StoreConstant(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        if (this.calculator.romIndex < 100) {

            for (int i = 0; i < 14; i++) {
                this.calculator.romTable[this.calculator.romIndex][i] = this.calculator.accumulator[i];
            }
        }
    }
}
