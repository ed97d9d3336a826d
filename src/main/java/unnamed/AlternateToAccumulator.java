package unnamed;

/**
 * Opcode 680: accumulator takes a copy of alternate, which keeps its value.
 */
public final class AlternateToAccumulator implements Operation {
    private final Calculator calculator;

    public AlternateToAccumulator(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        for (int i = 0; i < 14; i++) {
            this.calculator.accumulator[i] = this.calculator.alternate[i];
        }
    }
}
