package unnamed;

/**
 * What the calculator runs on: it shows the display text and answers key polls.
 */
public interface CalculatorHost {

    void show(String text);

    /**
     * Returns the key code that is pressed, or a negative value when no key is.
     */
    int pollKey();
}
