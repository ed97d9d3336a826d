/*
 * Runs ConsoleCalculator.main with System.in and System.out swapped for byte streams. It types key
 * codes one per line and then checks that the printed displays appear in the expected order.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ConsoleCalculatorTest {

    @Test
    public void addsTheKeyedNumbersWithTheStandInTable() throws Exception {
        // Saved so that the finally block can restore the real console streams even when main
        // throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();

        try {
            System.setIn(new ByteArrayInputStream("1\n2\n10\n3\n10\n11\n7\n".getBytes()));
            System.setOut(new PrintStream(shown, true));
            // Returns once input ends, because pollKey stops the calculator when it reaches the
            // end-of-input marker.
            ConsoleCalculator.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }

        // 12, the total 15, 0 after clear, 7, then off, in that order.
        String lines = shown.toString();
        int at = 0;
        for (String line : new String[] {" 0000000012.   ", " 0000000015.   ", " 0000000000.   ",
                " 0000000007.   ", "- Off -"}) {
            // Searching from the previous match enforces the order; the line separator is added
            // because show prints with println.
            at = lines.indexOf(line + System.lineSeparator(), at);
            assertTrue(line + " not shown in order in:\n" + lines, at >= 0);
        }
    }
}
