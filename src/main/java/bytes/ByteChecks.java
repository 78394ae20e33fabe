package bytes;

public final class ByteChecks {
    private ByteChecks() {
    }

    /** Fails unless offset and count lie within an array of the given size. */
    public static void checkRange(int size, int offset, int count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
