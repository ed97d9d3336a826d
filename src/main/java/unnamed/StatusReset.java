package unnamed;

/**
 * Opcode n << 6 | 0x24: clears status flag n; n of 12 to 15 does nothing.
 */
public final class StatusReset implements Operation {
    private final Calculator calculator;

    public StatusReset(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        if (opcode >> 6 < 12) {
            this.calculator.status[opcode >> 6] = 0;
        }
    }
}
