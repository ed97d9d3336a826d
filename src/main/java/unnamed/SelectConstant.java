package unnamed;

/**
 * Opcode 624: romIndex takes the two low accumulator digits as a decimal number. Digits can hold
 * up to 15, so the index can reach 100 or more, which StoreConstant and LoadConstant allow for.
 */
public final class SelectConstant implements Operation {
    private final Calculator calculator;

    public SelectConstant(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.romIndex = this.calculator.accumulator[1] * 10 + this.calculator.accumulator[0];
    }
}
