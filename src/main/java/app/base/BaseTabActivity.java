/*
 * Gives tab-hosted activities a tab group controller as their navigator, plus helpers to move
 * within or across tabs. createNavigator is final and returns createTabNavigator, so every
 * BaseActivity navigation call goes through that controller. Options menus are fixed to report
 * handled without adding anything.
 */
package app.base;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.analytics.ActivityGroupController;
import app.analytics.ActivityStack;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import logging.Logger2;

/**
 * BaseTabActivity
 *
 * It handles the common work for Tab Activity from the child
 *
 */

public abstract class BaseTabActivity extends BaseActivity {
    /**
     * for class derivation
     */
    public abstract ActivityGroupController createTabNavigator();

    /**
     * Always returns true without adding items, and being final it cannot be overridden.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }


    public final boolean switchTab(int tabNum, ActivityGroupController groupNav,
                                   Class selectedActivity) {
        return this.switchTabWithIntent(tabNum, groupNav, selectedActivity, new Intent());
    }

    public boolean switchTabWithIntent(int tabNum, ActivityGroupController groupNav,
                                       Class selectedActivity, Intent i) {
        if (groupNav == null) {
            return false;
        }
        // Navigates within the group's host first, then selects tab tabNum on the TabActivity two
        // parents up; any exception, including a failed cast, is logged and yields false.
        try {
            groupNav.navigate(groupNav.host, selectedActivity, i);
            ((TabActivity) getParent().getParent()).getTabHost().setCurrentTab(tabNum);
            return true;
        } catch (Exception e) {
            Logger2.e(getClassName(), "SwitchTabHostActivity: " + e.toString());
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final ActivityStack createNavigator() {
        return createTabNavigator();
    }

    public final void switchToActivity(Class selectedActivity) {
        this.switchToActivityWithIntent(selectedActivity, new Intent());
    }

    public void switchToActivityWithIntent(Class selectedActivity, Intent i) {
        // Asking for the activity already showing does nothing.
        if (selectedActivity.equals(this.getClass())) {
            return;
        }
        // The parent is the host, or the grandparent when that is a TabActivity, and
        // appConfig.navigate receives it.
        Activity host = getParent();
        if (host != null) {
            if (host.getParent() instanceof TabActivity) {
                host = host.getParent();
            }
        }
        session.appConfig.navigate(host, selectedActivity, i);
    }

    /**
     * Confirming the system-error dialog takes the user back to the login screen.
     */
    public void onDialogConfirmed() {
        // Goes through switchToActivity, so nothing happens when this activity already is the
        // login screen.
        switchToActivity(AccountLoginActivity.class);
    }
}
