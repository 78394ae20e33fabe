package W4;

import android.content.res.Resources;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** dp to pixels at the screen's density, rounded. */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
