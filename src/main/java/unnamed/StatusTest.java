package unnamed;

/**
 * Opcode n << 6 | 0x14: carry takes status flag n, so a following branch is taken when the flag is
 * 0. n of 12 to 15 does nothing.
 */
public final class StatusTest implements Operation {
    private final Calculator calculator;

    public StatusTest(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        if (opcode >> 6 < 12) {
            this.calculator.carry = this.calculator.status[opcode >> 6];
        }
    }
}
