package app.collections;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the shared empty read-only map that an empty pair list becomes.
 */
public final class StatusMessageActivity {
    public static final Map EMPTY = Collections.emptyMap();

    private StatusMessageActivity() {
    }
}
