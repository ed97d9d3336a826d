package unnamed;

/**
 * Opcodes ending in binary 01: saves returnOffset, then jumps to opcode >> 2.
 * A jump also makes delayedRow and delayedBank take effect.
 */
public final class JumpSubroutine implements Operation {
    private final Calculator calculator;

    public JumpSubroutine(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        // run() has already advanced pageOffset, so it holds the offset to return to.
        this.calculator.returnOffset = this.calculator.pageOffset;

        this.calculator.pageOffset = opcode >> 2;
        this.calculator.pageRow = this.calculator.delayedRow;
        this.calculator.pageBank = this.calculator.delayedBank;
    }
}
