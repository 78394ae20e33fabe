package compat;

import android.content.Context;
import java.util.concurrent.Executor;

/** The executor that runs on a context's main thread (API 28 and up). */
public final class ContextExecutors {
    private ContextExecutors() {}

    public static Executor mainExecutor(Context context) {
        return context.getMainExecutor();
    }
}
