package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads one line at a time from a reader that has no line support of its own.
 */
public final class LineReader {

    private LineReader() {
    }

    /**
     * Returns the next line without its "\n", and without a "\r" before it, or null when the input
     * has ended before any character.
     */
    public static String readLine(InputStreamReader reader) throws IOException {

        StringBuilder line = new StringBuilder();

        int character;

        while ((character = reader.read()) != -1 && character != '\n') {
            line.append((char) character);
        }

        if (character == -1 && line.length() == 0) {
            return null;
        }

        // Drop the "\r" of a "\r\n" line end.
        if (line.length() > 0 && line.charAt(line.length() - 1) == '\r') {
            line.setLength(line.length() - 1);
        }

        return line.toString();
    }
}
