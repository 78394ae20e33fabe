package app.base;

import android.app.ActionBar;

import app.analytics.ActivityStack;

/**
 * BaseActivity2
 *
 * Base of the screens that stand on their own, outside the tab groups (login, splash, web pages,
 * trading). They navigate through the application's activity controller.
 */
public abstract class BaseActivity2 extends BaseActivity {

    /**
     * The application's controller, shared by every screen outside the tab groups.
     */
    @Override
    public ActivityStack createNavigator() {
        return session.appConfig;
    }

    /**
     * Shows or hides the window's title bar, where the theme gives one. Called after
     * setContentView.
     */
    public void initHeader(boolean show) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            if (show) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }
}
