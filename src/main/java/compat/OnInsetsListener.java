package compat;

import android.view.View;

/** Given a view's insets; returns the insets left for its children. */
public interface OnInsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets);
}
