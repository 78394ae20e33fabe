/*
 * Converts a single hexadecimal character to its numeric value.
 */
package hex;

public final class HexDigits {
    private HexDigits() {
    }

    /** The value of one hex digit, either case. */
    public static int decodeDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            // Letters count on from ten: 'c' gives 2 + 10 = 12.
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        // Any other character, such as 'g', is rejected.
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
}
