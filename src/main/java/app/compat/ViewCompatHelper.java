package app.compat;

import android.view.View;

/** View helpers. */
public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    /** Runs the task on the view's next animation frame. */
    public static void postOnAnimation(View view, Runnable task) {
        view.postOnAnimation(task);
    }
}
