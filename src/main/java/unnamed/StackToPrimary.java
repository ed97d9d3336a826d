package unnamed;

/**
 * Opcode 424, the pop that RotateRegisters (push) undoes: primary takes stackLevel1 and each level
 * takes the one above it. stackLevel3 keeps its value.
 */
public final class StackToPrimary implements Operation {
    private final Calculator calculator;

    public StackToPrimary(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        for (int i = 0; i < 14; i++) {
            this.calculator.primary[i] = this.calculator.stackLevel1[i];
            this.calculator.stackLevel1[i] = this.calculator.stackLevel2[i];
            this.calculator.stackLevel2[i] = this.calculator.stackLevel3[i];
        }
    }
}
