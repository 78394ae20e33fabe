package util;

import java.util.ArrayList;

public final class ListHelper {
    private ListHelper() {
    }

    /** Fails when the list is null. */
    public static void checkNotNull(ArrayList list) {
        if (list == null) {
            throw new NullPointerException("null reference");
        }
    }
}
