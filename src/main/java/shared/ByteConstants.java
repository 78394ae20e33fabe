package shared;

public final class ByteConstants {
    /** The shared empty byte array. */
    public static final byte[] BYTES = new byte[0];

    private ByteConstants() {
    }
}
