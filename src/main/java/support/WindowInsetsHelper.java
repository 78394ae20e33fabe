package support;

import android.view.View;
import android.view.ViewGroup;

/** View-binding lookups, and the last resort for errors that nobody handled. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    /** The first view with the id among the view's descendants (not the view itself), or null. */
    public static View findChildViewById(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the error to the current thread's uncaught-exception handler. */
    public static void reportError(Throwable error) {
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
