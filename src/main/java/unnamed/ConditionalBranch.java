package unnamed;

/**
 * Opcodes ending in binary 11: jumps to opcode >> 2 when the previous instruction left carry 0,
 * taking the delayed row and bank like JumpSubroutine. After an instruction that leaves carry 0 it
 * is a plain go to.
 */
public final class ConditionalBranch implements Operation {
    private final Calculator calculator;

    public ConditionalBranch(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        if (this.calculator.previousCarry == 0) {
            this.calculator.pageOffset = opcode >> 2;
            this.calculator.pageRow = this.calculator.delayedRow;
            this.calculator.pageBank = this.calculator.delayedBank;
        }
    }
}
