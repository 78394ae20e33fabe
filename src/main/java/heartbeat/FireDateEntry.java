package heartbeat;

import java.util.ArrayList;

/** The dates (yyyy-MM-dd) on which one heartbeat key fired. */
public final class FireDateEntry {
    public final Object key;
    public final ArrayList dates;

    public FireDateEntry(Object key, ArrayList dates) {
        this.key = key;
        this.dates = dates;
    }
}
