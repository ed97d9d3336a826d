/*
 * Zeros all twelve status flags; it handles opcode 52, and reset calls it after clearing the
 * registers.
 */
package unnamed;

public final class ClearStatus implements Operation {
    private final Calculator calculator;

    public ClearStatus(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        for (int counter = 0; counter < 12; counter++) {
            this.calculator.status[counter] = 0;
        }

    }
}
