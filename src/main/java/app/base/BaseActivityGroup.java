/*
 * Hosts child activities inside a tab as an ActivityGroup, with the same context wrapping and
 * resource adjustment as BaseActivity. Menu calls go to whichever child the local activity manager
 * reports as current. On start it shows the prime activity when the tab navigator's history is
 * empty, or the last current class otherwise. On resume, only for StockGroup and MonitorGroup and
 * only when the session has the usage feature, it forces the prime activity back unless a pending
 * session flag or an open stock-info child says otherwise.
 */
package app.base;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.analytics.ActivityController;
import app.analytics.ActivityGroupController;
import logging.Logger2;
import util.ViewUtils;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

/**
 * BaseActivityGroup
 *
 * It handle with the common work from the child.
 *
 */
public abstract class BaseActivityGroup extends ActivityGroup {
    /**
     * Read at construction, so SessionApplication.instance must exist before any group is created.
     */
    public final SessionApplication manager;
    /**
     * Built by createTabNavigator in onCreate; onStart reads its stack, so it must be non-null by
     * then.
     */
    public ActivityGroupController tabNavigator;

    public String className = null;

    public BaseActivityGroup() {
        manager = SessionApplication.instance;
    }

    /**
     * The class shown first when the navigator's history is empty, and the one onResume may force
     * back to.
     */
    public abstract Class getPrimeActivityClass();

    public abstract ActivityGroupController createTabNavigator();

    @Override
    public final void attachBaseContext(Context base) {
        Context updatedContext = ViewUtils.wrapContext(base);
        super.attachBaseContext(updatedContext);
    }

    public final String getClassName() {
        if (className == null) {
            className = this.getClass().getName();
        }
        return className;
    }

    @Override
    public final Resources getResources() {
        Resources res = super.getResources();
        ViewUtils.adjustResources(res);
        return res;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if(newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Initialize ActivityGroupHost with super.onCreate of Activity + other
     * default settings
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActivityController appConfig = manager.appConfig;

        tabNavigator = createTabNavigator();

        Logger2.v(getClassName(), "onCreated called");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns false when no child is current, so no options menu is shown.
        if (getLocalActivityManager().getCurrentActivity() != null)
            return getLocalActivityManager().getCurrentActivity()
                    .onCreateOptionsMenu(menu);
        else
            return false;
    }

    @Override
    public final void onDestroy() {
        Logger2.v(getClassName(), "ActivityGroupHost onDestroy");
        // super.onDestroy runs before the children are destroyed and removed; an exception at any
        // step ends the block silently.
        try {
            super.onDestroy();
            getLocalActivityManager().dispatchDestroy(true);
            getLocalActivityManager().removeAllActivities();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Forwards to the current child, or reports the item as not handled when there is none.
        if (getLocalActivityManager().getCurrentActivity() != null) {
            return getLocalActivityManager().getCurrentActivity()
                    .onMenuItemSelected(featureId, item);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (getLocalActivityManager().getCurrentActivity() != null) {
            return getLocalActivityManager().getCurrentActivity()
                    .onOptionsItemSelected(item);
        } else {
            return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The forced switch below applies only to StockGroup and MonitorGroup, and only when the
        // session reports the usage feature.
        if (manager.hasUsageFeature()
                && (this.getClass().equals(StockGroup.class) || (this.getClass().equals(MonitorGroup.class)))) {
            if (this.getClass().equals(StockGroup.class)) {
                // A set sessionFlag is consumed once: it shows CurrentStockInfoActivity, is
                // cleared, and skips the prime check.
                if (ITDLApplication.instance.sessionFlag) {
                    tabNavigator.showInGroup(CurrentStockInfoActivity.class);
                    ITDLApplication.instance.sessionFlag = false;
                    return;
                }
                // An open AShareCurrentStockInfoActivity child in StockGroup is left in place.
                if (getCurrentActivity() != null
                        && AShareCurrentStockInfoActivity.class.equals(getCurrentActivity()
                        .getClass()))
                    return;
            }
            Class<?> prime = getPrimeActivityClass();
            // The prime activity is shown and made the root only when a different child is current
            // and no sessionName is set.
            if (getCurrentActivity() != null
                    && !prime.equals(getCurrentActivity().getClass())
                    && ITDLApplication.instance.sessionName == null) {
                Logger2.v(getClassName(),
                        "OnResume->ActivityEnforceSwitch=>"
                                + prime.getSimpleName() + ","
                                + getCurrentActivity().getClass().getSimpleName());
                tabNavigator.showInGroup(prime);
                tabNavigator.setRoot(prime);
            }
        }
    }

    @Override
    public final void onStart() {

        super.onStart();
        Logger2.v(getClassName(), "onStart called");
        // An empty history means first use, so the prime activity is shown and made the root.
        if (tabNavigator.stack.size() == 0) {
            Logger2.v(getClassName(), "Going with the prime setting window");
            Class primeActivity = getPrimeActivityClass();
            tabNavigator.showInGroup(primeActivity);
            tabNavigator.setRoot(primeActivity);
        } else {
            Logger2.v(getClassName(), "Going with the previous used window");
            Class currentlyVisible = tabNavigator.getCurrent();
            // getCurrent may return null, in which case nothing is shown.
            if(currentlyVisible != null)
                tabNavigator.showInGroup(currentlyVisible);
        }
    }

}
