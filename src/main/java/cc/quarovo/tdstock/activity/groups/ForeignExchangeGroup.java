/*
 * Acts as the tab container activity whose first child is ForeignExchangeActivity. The static
 * instance field points at the latest created group. A single static ActivityGroupController is
 * created once and rebound to each new group instance. Back presses are forwarded to the current
 * child activity.
 */
package cc.quarovo.tdstock.activity.groups;

import app.analytics.ActivityGroupController;

import app.base.BaseActivityGroup;

import android.os.Bundle;
import android.widget.TabHost;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;

public class ForeignExchangeGroup extends BaseActivityGroup {
    public static TabHost tabHost;
    public static ForeignExchangeGroup instance;
    public static ActivityGroupController groupHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // When the controller already exists, its host is repointed to this instance so it does
        // not keep driving an earlier group.
        if (groupHelper == null)
            groupHelper = new ActivityGroupController(this);
        else
            groupHelper.host = this;
        return groupHelper;
    }

    @Override
    public final void onBackPressed() {
        getCurrentActivity().onBackPressed();
    }

    @Override
    public final Class getPrimeActivityClass() {
        return ForeignExchangeActivity.class;
    }
}
