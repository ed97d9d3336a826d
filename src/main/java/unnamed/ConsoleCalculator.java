package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The start: runs the calculator in a terminal. Each line typed on standard input is one key press,
 * a key code from 0 to 255, and each display that differs from the last one shown is printed on a
 * line of its own. The end of input switches the calculator off once every key has been given.
 */
public final class ConsoleCalculator extends Calculator implements CalculatorHost {

    // The stand-in decode table, run when no listing is named.
    private static final String STAND_IN_TABLE = "stand-in-decode-table.lst";

    // Queued by the reading thread; a negative value marks the end of input.
    private final LinkedBlockingQueue<Integer> keys = new LinkedBlockingQueue<Integer>();

    private String shown = null;

    private boolean pressed = false;

    public ConsoleCalculator() {
        this.host = this;
    }

    public static void main(String[] args) throws IOException {

        ConsoleCalculator calculator = new ConsoleCalculator();

        calculator.loadDecodeTable(args.length > 0 ? args[0] : STAND_IN_TABLE);

        // host.show is called by all three, and reset runs handlers that initOperations creates.
        calculator.initOperations();
        calculator.reset();
        calculator.run();
    }

    public void show(String text) {
        if (!text.equals(this.shown)) {
            System.out.println(text);
            this.shown = text;
        }
    }

    /**
     * Gives each key once, then a negative value at the next poll, when the key is let go, so the
     * table sees every press and release.
     */
    public int pollKey() {

        Integer key = this.pressed ? null : this.keys.poll();

        this.pressed = key != null && key >= 0;

        if (key == null) {
            return -1;
        }

        // Every key before the end of input has been given and let go.
        if (key < 0) {
            this.stop();
        }

        return key;
    }

    public void onStart() {

        Thread reader = new Thread(() -> {
            InputStreamReader input = new InputStreamReader(System.in);

            try {
                String line;

                while ((line = LineReader.readLine(input)) != null) {
                    String code = line.trim();

                    // keys -> rom address jumps to the key code, an offset in a row.
                    if (code.matches("[0-9]{1,3}") && Integer.parseInt(code) < 256) {
                        this.keys.add(Integer.parseInt(code));
                    } else {
                        System.err.println("Not a key code (0 to 255): " + line);
                    }
                }
            } catch (IOException ioException) {
                System.err.println("Standard input failed: " + ioException.getMessage());
            }

            this.keys.add(-1);
        });

        reader.setDaemon(true);
        reader.start();
    }

    public void onStop() {
    }
}
