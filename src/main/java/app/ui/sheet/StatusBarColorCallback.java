/*
 * Keeps a bottom sheet view clear of the status bar and sets the status bar icon style while the
 * sheet lies under it. The constructor works out whether the sheet background is light from a tint
 * list or a plain colour drawable. setWindow saves the window's current setting, and until a
 * window is set only the padding changes. Layout, drag and state callbacks all lead to
 * updateStatusBarAppearance.
 */
package app.ui.sheet;

import logging.Logger2;
import app.ui.compat.InputContentCompat;
import compat.WindowInsetsWrapper;
import app.ui.compat.StatusBarControllerApi23;
import app.ui.compat.StatusBarControllerApi26;
import app.ui.compat.StatusBarControllerApi30;
import app.ui.compat.StatusBarControllerBase;
import app.ui.compat.ViewTintCompat;
import app.ui.shape.ShapeBackgroundDrawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.WeakHashMap;

/**
 * Pads the sheet below the status bar and matches the status bar appearance to the sheet background.
 */
public final class StatusBarColorCallback extends ProKeypadOnRefresh {
    public final WindowInsetsWrapper insets;
    /**
     * Null when no background colour could be found; the window's saved setting is then used
     * instead.
     */
    public final Boolean lightBackground;
    public Window window;
    /**
     * The window's light-status-bar setting when setWindow received it; restored once the sheet
     * leaves the status bar area.
     */
    public boolean lightStatusBar;

    public StatusBarColorCallback(View view, WindowInsetsWrapper insets) {
        this.insets = insets;
        // The cast needs this object to be a ShapeBackgroundDrawable or null; its fill colour
        // takes precedence over the view's own background tint.
        ShapeBackgroundDrawable shapeAppearanceModelDefault = (ShapeBackgroundDrawable) BottomSheetBehavior.w(view).i;
        ColorStateList backgroundTintListDefault;
        if (shapeAppearanceModelDefault != null) {
            backgroundTintListDefault = shapeAppearanceModelDefault.drawableState.fillColor;
        } else {
            WeakHashMap weakHashMap = InputContentCompat.viewPropertyMap;
            backgroundTintListDefault = ViewTintCompat.getBackgroundTintList(view);
        }
        if (backgroundTintListDefault != null) {
            this.lightBackground = Logger2.isLightColor(
                    backgroundTintListDefault.getDefaultColor()
            );
        } else if (view.getBackground() instanceof ColorDrawable) {
            this.lightBackground = Logger2.isLightColor(((ColorDrawable) view.getBackground()).getColor());
        } else {
            this.lightBackground = null;
        }
    }

    @Override
    public final void onViewLaidOut(View view) {
        updateStatusBarAppearance(view);
    }

    @Override
    public final void onViewDragged(View view) {
        updateStatusBarAppearance(view);
    }

    @Override
    public final void onViewStateChanged(View view, int newState) {
        updateStatusBarAppearance(view);
    }

    public final void updateStatusBarAppearance(View view) {
        int top = view.getTop();
        WindowInsetsWrapper insets = this.insets;
        // Example: a top inset of 63 and a top of 20 give a top padding of 43, which shrinks as
        // the sheet slides down.
        if (top < insets.getTopInset()) {
            Window window = this.window;
            if (window != null) {
                Boolean bool = this.lightBackground;
                boolean light = bool == null ? this.lightStatusBar : bool.booleanValue();
                window.getDecorView();
                // Picks the status bar controller for the running API level: 30 or above, 26, 23,
                // or the base controller below 23.
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 30 ? new StatusBarControllerApi30(window) : sdk >= 26 ? new StatusBarControllerApi26(window)
                        : sdk >= 23 ? new StatusBarControllerApi23(window) : new StatusBarControllerBase(window))
                        .setLightStatusBars(light);
            }
            view.setPadding(view.getPaddingLeft(), insets.getTopInset() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // A top of exactly 0 reaches this point only with a zero or negative inset, and nothing is
        // changed then.
        if (view.getTop() != 0) {
            Window window = this.window;
            if (window != null) {
                boolean light = this.lightStatusBar;
                window.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 30 ? new StatusBarControllerApi30(window) : sdk >= 26 ? new StatusBarControllerApi26(window)
                        : sdk >= 23 ? new StatusBarControllerApi23(window) : new StatusBarControllerBase(window))
                        .setLightStatusBars(light);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public final void setWindow(Window window) {
        // Setting the same window again does nothing, so the saved setting is not replaced by a
        // value this callback applied itself.
        if (this.window != window) {
            this.window = window;
            // Clearing the window keeps the last saved lightStatusBar.
            if (window != null) {
                window.getDecorView();
                int sdk = Build.VERSION.SDK_INT;
                this.lightStatusBar = (sdk >= 30 ? new StatusBarControllerApi30(window)
                        : sdk >= 26 ? new StatusBarControllerApi26(window)
                        : sdk >= 23 ? new StatusBarControllerApi23(window) : new StatusBarControllerBase(window))
                        .isLightStatusBars();
            }
        }
    }
}
