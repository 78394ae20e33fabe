/*
 * Acts as the tab container activity for the monitor section, with a static pointer to the latest
 * instance. One shared ActivityGroupController is created once and rebound to each new group. The
 * first child is PortfolioActivity or BMPPortfolioActivity, depending on the application's BMP
 * mode. Back presses go to the current child when there is one.
 */
package cc.quarovo.tdstock.activity.groups;

import app.analytics.ActivityGroupController;

import app.base.BaseActivityGroup;

import cc.quarovo.tdstock.ITDLApplication;

import android.os.Bundle;
import android.widget.TabHost;

import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;

public class MonitorGroup extends BaseActivityGroup {
    public static TabHost tabHost;
    public static MonitorGroup instance;
    public static ActivityGroupController groupHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // Reuses the static controller across instances and repoints its host at this group.
        if (groupHelper == null) {
            groupHelper = new ActivityGroupController(this);
        } else {
            groupHelper.host = this;
        }
        return groupHelper;
    }

    @Override
    public final void onBackPressed() {
        // With no current child the back press does nothing, not even the default group behaviour.
        if (getCurrentActivity() == null)
            return;
        getCurrentActivity().onBackPressed();
    }

    @Override
    public final Class getPrimeActivityClass() {
        // The class is chosen from ITDLApplication's BMP mode at call time.
        return !ITDLApplication.instance.isBmpMode() ? PortfolioActivity.class : BMPPortfolioActivity.class;
    }
}
