/*
 * Clears displayOn whatever its value, so unlike DisplayToggle a repeat leaves the display off.
 */
package unnamed;

/**
 * Opcode 552: turns the display off.
 */
public final class DisplayOff implements Operation {
    private final Calculator calculator;

    public DisplayOff(Calculator calculator) {
        this.calculator = calculator;
    }

    public final void execute(short opcode) {
        this.calculator.displayOn = false;
    }
}
