/*
 * Moves pointer up by one, masked to 0 to 15, so a pointer of 15 wraps to 0.
 */
package unnamed;

public final class IncrementPointer implements Operation {
    private final Calculator calculator;

    public IncrementPointer(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.pointer = this.calculator.pointer + 1 & 0xf;
    }
}
