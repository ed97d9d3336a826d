/*
 * Sets pointer from the opcode bits above bit 5: opcode 620, which is 9 << 6 | 0x2c, gives 620 >>
 * 6 = 9.
 */
package unnamed;

/**
 * Opcode n << 6 | 0x2c: pointer takes n.
 */
public final class PointerLoad implements Operation {
    private final Calculator calculator;

    public PointerLoad(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.pointer = opcode >> 6;
    }
}
