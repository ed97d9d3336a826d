package unnamed;

/**
 * Opcode n << 7 | 0x10: selects row n at once, so the next instruction comes from row n at the next
 * offset. delayedRow takes n too, so a later jump stays in that row.
 */
public final class SelectRom implements Operation {
    private final Calculator calculator;

    public SelectRom(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.pageRow = this.calculator.delayedRow = opcode >> 7;
    }
}
