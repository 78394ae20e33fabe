/*
 * Serves two roles, chosen by constructor through kind. For a splash activity, it waits for the
 * platform's SplashScreenView to be added to the decor view, computes insets from it, and then
 * unregisters itself so later children go unwatched. For a CoordinatorLayout, it forwards child
 * additions and removals to the layout's own registered listener, and on removal it first has the
 * layout recompute its children.
 */
package splash;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;


import cc.quarovo.tdstock.activity.SplashActivity;

public final class SplashHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final int kind;
    /**
     * Either the SplashActivity for kind 0 or the CoordinatorLayout for kind 1, and it is cast
     * according to kind.
     */
    public final KeyEvent.Callback target;

    @Override
    public final void onChildViewAdded(View parent, View child) {
        switch (kind) {
            case 0: {
                if (child instanceof SplashScreenView) {
                    SplashScreenView splashScreen = (SplashScreenView) child;
                    WindowInsets windowInsets = new WindowInsets.Builder().build();
                    Rect insets = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    if (windowInsets == splashScreen.getRootView().computeSystemWindowInsets(windowInsets, insets)) {
                        insets.isEmpty();
                    }
                    ((ViewGroup) ((SplashActivity) target).getWindow().getDecorView()).setOnHierarchyChangeListener(null);
                    return;
                }
                return;
            }
            case 1: {
                CoordinatorLayout behavior = (CoordinatorLayout) target;
                ViewGroup.OnHierarchyChangeListener listener = behavior.mOnHierarchyChangeListener;
                // A null listener means none was registered on the layout, so the event stops
                // here.
                if (listener != null) {
                    listener.onChildViewAdded(parent, child);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                CoordinatorLayout behavior = (CoordinatorLayout) target;
                // The layout recomputes its children before the outside listener is told of the
                // removal.
                behavior.onChildViewsChanged(2);
                ViewGroup.OnHierarchyChangeListener listener = behavior.mOnHierarchyChangeListener;
                if (listener != null) {
                    listener.onChildViewRemoved(parent, child);
                    return;
                }
                return;
            }
        }
    }

    private final void handleChildChange(View parent, View child) {
    }

    /**
     * Kind 0, the splash-activity role.
     */
    public SplashHierarchyListener(SplashActivityDelegate delegate, SplashActivity target) {
        this.kind = 0;
        this.target = target;
    }

    /**
     * Kind 1, the CoordinatorLayout forwarding role.
     */
    public SplashHierarchyListener(CoordinatorLayout target) {
        this.kind = 1;
        this.target = target;
    }
}
