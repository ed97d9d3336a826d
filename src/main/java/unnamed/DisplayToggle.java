package unnamed;

/**
 * Opcode 40: turns the display on when it is off and off when it is on.
 */
public final class DisplayToggle implements Operation {
    private final Calculator calculator;

    public DisplayToggle(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.displayOn = !this.calculator.displayOn;
    }
}
