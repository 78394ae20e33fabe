package compat;

import android.view.WindowInsets;

/** The version-specific part of a WindowInsetsWrapper: whether the insets were consumed. */
public final class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets != null && insets.isConsumed();
    }
}
