/*
 * Applies the splash theme attribute and then watches the splash activity's decor view, so the
 * paired listener can react when the system adds its splash screen view.
 */
package splash;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.util2.ComponentWrapper;

import cc.quarovo.tdstock.activity.SplashActivity;

public final class SplashActivityDelegate extends ComponentWrapper {
    public final SplashHierarchyListener hierarchyListener;

    public SplashActivityDelegate(SplashActivity activity) {
        super(activity, 6);
        // The listener is created once here and attached to the decor view later by
        // applySplashTheme.
        this.hierarchyListener = new SplashHierarchyListener(this, activity);
    }

    @Override
    public final void applySplashTheme() {
        SplashActivity splashActivity = (SplashActivity) target;
        Resources.Theme theme = splashActivity.getTheme();
        applyThemeAttribute(theme, new TypedValue());
        ViewGroup viewGroup = (ViewGroup) splashActivity.getWindow().getDecorView();
        // The listener removes itself after the first SplashScreenView child, so it handles only
        // that one addition.
        viewGroup.setOnHierarchyChangeListener(this.hierarchyListener);
    }
}
