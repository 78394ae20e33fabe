package utils;

import java.util.Collections;
import java.util.List;

/**
 * Collection helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** An immutable list holding just element. */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
