/*
 * Moves pointer down by one, masked to 0 to 15, so a pointer of 0 wraps to 15.
 */
package unnamed;

public final class DecrementPointer implements Operation {
    private final Calculator calculator;

    public DecrementPointer(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.pointer = this.calculator.pointer - 1 & 0xf;
    }
}
