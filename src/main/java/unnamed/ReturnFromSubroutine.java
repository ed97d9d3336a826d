package unnamed;

/**
 * Opcode 48: goes back to the offset that JumpSubroutine saved, in the current row and bank.
 */
public final class ReturnFromSubroutine implements Operation {
    private final Calculator calculator;

    public ReturnFromSubroutine(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.pageOffset = this.calculator.returnOffset;
    }
}
