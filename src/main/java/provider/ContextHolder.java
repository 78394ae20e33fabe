package provider;

import android.content.Context;

/** Hands the application context on to what is built from it. */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
