package collections;

import java.util.Arrays;

public final class Navigator {
    private Navigator() {
    }

    /** A copy of the first count bytes. */
    public static byte[] copyPrefix(int count, byte[] source) {
        return Arrays.copyOf(source, count);
    }
}
