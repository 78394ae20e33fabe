package app.push;

import java.util.ArrayList;

/** Stand-in for the measurement library's event store, held in memory. */
public final class j_2 {
    public final b1 a;
    public final ArrayList rows = new ArrayList();
    public boolean initialized;

    public j_2(b1 owner) {
        this.a = owner;
        owner.w++;
    }

    public void r() {
        initialized = true;
        a.x++;
    }

    /** Drops the stored rows that have expired: all of them, in the stand-in. */
    public void X() {
        rows.clear();
    }
}
