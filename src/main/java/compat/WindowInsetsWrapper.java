package compat;

import android.view.WindowInsets;

/** The window insets a view is given; equal when the wrapped insets are equal. */
public final class WindowInsetsWrapper {
    public final WindowInsets insets;
    public final InsetsImpl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
        this.impl = new InsetsImpl(insets);
    }

    public int getTopInset() {
        return insets != null ? insets.getSystemWindowInsetTop() : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsWrapper && java.util.Objects.equals(insets, ((WindowInsetsWrapper) o).insets);
    }

    @Override
    public int hashCode() {
        return insets != null ? insets.hashCode() : 0;
    }
}
