package unnamed;

/**
 * Opcode 208: jumps to the offset given by the last key code, in the current row and bank.
 */
public final class KeysToRomAddress implements Operation {
    private final Calculator calculator;

    public KeysToRomAddress(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.pageOffset = this.calculator.keyCode;
    }
}
