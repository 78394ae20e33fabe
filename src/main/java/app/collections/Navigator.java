package app.collections;

import java.util.Arrays;
import java.util.List;

/**
 * Array helpers of the collection facades.
 */
public final class Navigator {

    private Navigator() {
    }

    /** A fixed-size list view of array. */
    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
