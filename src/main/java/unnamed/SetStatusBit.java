/*
 * Writes delayedBank, which reset clears to 0; initOperations assigns this handler only to opcodes
 * 564 and 692.
 */
package unnamed;

/**
 * Copies opcode bit 7 into delayedBank: 692 gives 1, 564 gives 0.
 */
public final class SetStatusBit implements Operation {
    private final Calculator calculator;

    public SetStatusBit(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.delayedBank = opcode >> 7 & 1;
    }
}
