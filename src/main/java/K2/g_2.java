package K2;

import android.content.Context;

/** The app instance that the installation store keeps its file for: its context and its key. */
public final class g_2 {
    public final Context a;
    public final String name;
    public boolean deleted;

    public g_2(Context context, String name) {
        this.a = context;
        this.name = name;
    }

    /** Checks that the instance is still in use. */
    public final void a() {
        if (deleted) {
            throw new IllegalStateException("app was deleted");
        }
    }

    /** The key that names this instance's persisted files. */
    public final String c() {
        a();
        return name;
    }
}
