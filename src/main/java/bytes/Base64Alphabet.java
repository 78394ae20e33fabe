/*
 * Holds the 64 Base64 characters as ASCII bytes, indexed by 6-bit value.
 */
package bytes;

/** The standard Base64 alphabet (RFC 4648). */
public final class Base64Alphabet {
    /**
     * Index 0 is 'A' and index 63 is '/', so a 6-bit value v encodes as ALPHABET[v].
     */
    public static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(
                    java.nio.charset.StandardCharsets.US_ASCII);

    private Base64Alphabet() {
    }
}
