package unnamed;

/**
 * Opcode n << 7 | 0x74: row n takes effect at the next jump.
 */
public final class DelayedSelectRom implements Operation {
    private final Calculator calculator;

    public DelayedSelectRom(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.delayedRow = opcode >> 7;
    }
}
