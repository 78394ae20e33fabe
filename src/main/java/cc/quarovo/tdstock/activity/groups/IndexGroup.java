/*
 * Acts as the tab container activity for the index section, with a static pointer to the latest
 * instance. One shared ActivityGroupController is created once and rebound to each new group. The
 * first child is IndexActivity or BMPIndexActivity, chosen by the application's BMP mode. Back
 * presses go to the current child.
 */
package cc.quarovo.tdstock.activity.groups;

import app.analytics.ActivityGroupController;

import app.base.BaseActivityGroup;

import cc.quarovo.tdstock.ITDLApplication;

import android.os.Bundle;
import android.widget.TabHost;

import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;

public class IndexGroup extends BaseActivityGroup {
    public static TabHost tabHost;
    public static IndexGroup instance;
    public static ActivityGroupController groupHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // Reuses the static controller and rebinds its host to this instance, so the controller
        // always drives the newest group.
        if (groupHelper == null) {
            groupHelper = new ActivityGroupController(this);
        } else {
            groupHelper.host = this;
        }
        return groupHelper;
    }

    @Override
    public final void onBackPressed() {
        getCurrentActivity().onBackPressed();
    }

    @Override
    public final Class getPrimeActivityClass() {
        // The mode is checked on each call, so a change in BMP mode affects the next call.
        return !ITDLApplication.instance.isBmpMode() ? IndexActivity.class : BMPIndexActivity.class;
    }
}
