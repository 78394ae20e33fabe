/*
 * Acts as the tab container for the stock section, with a static pointer to its latest instance.
 * One shared ActivityGroupController is created once and rebound to each new group. The first
 * child is CurrentStockInfoActivity or BMPCurrentStockInfoActivity, depending on the application's
 * BMP mode. Back presses are passed to the current child, and any exception they throw is caught.
 */
package cc.quarovo.tdstock.activity.groups;

import app.analytics.ActivityGroupController;

import app.base.BaseActivityGroup;

import cc.quarovo.tdstock.ITDLApplication;

import android.os.Bundle;
import android.widget.TabHost;

import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

public class StockGroup extends BaseActivityGroup {
    public static TabHost tabHost;
    public static StockGroup instance;
    public static ActivityGroupController groupHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // Creates the controller once and, on later instances, repoints its host to this group.
        if (groupHelper == null)
            groupHelper = new ActivityGroupController(this);
        else
            groupHelper.host = this;
        return groupHelper;
    }

    @Override
    public final void onBackPressed() {
        // Skips the call when there is no child, and catches and drops any exception from the
        // child's back handling, so nothing propagates out of this method.
        try {
            if (getCurrentActivity() != null)
                getCurrentActivity().onBackPressed();
        } catch (Exception c) {
        }
    }

    @Override
    public final Class getPrimeActivityClass() {
        // BMP mode is checked each time the prime class is requested.
        return !ITDLApplication.instance.isBmpMode() ? CurrentStockInfoActivity.class : BMPCurrentStockInfoActivity.class;
    }
}
