package unnamed;

/**
 * Opcode n << 6 | 4: sets status flag n. Of n 0 to 15 only 0 to 11 name a flag; the others do
 * nothing.
 */
public final class StatusSet implements Operation {
    private final Calculator calculator;

    public StatusSet(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        if (opcode >> 6 < 12) {
            this.calculator.status[opcode >> 6] = 1;
        }
    }
}
