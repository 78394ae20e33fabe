package L;

import android.view.View;

/** View helpers: runs posted on a view's next animation frame. */
public final class G_2 {
    private G_2() {
    }

    public static void m(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void n(View view, Runnable action, long delayMillis) {
        view.postOnAnimationDelayed(action, delayMillis);
    }
}
