package compat;

import android.view.View;

/** Whether a view lays out under the system bars' insets. */
public final class FitsSystemWindowsHelper {
    private FitsSystemWindowsHelper() {
    }

    public static boolean getFitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }
}
