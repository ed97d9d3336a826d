package unnamed;

/**
 * Opcode n << 6 | 0xc: carry is 1 when pointer equals n, so a following branch is taken when it
 * does not.
 */
public final class PointerTest implements Operation {
    private final Calculator calculator;

    public PointerTest(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.carry = (byte) (this.calculator.pointer == opcode >> 6 ? 1 : 0);
    }
}
