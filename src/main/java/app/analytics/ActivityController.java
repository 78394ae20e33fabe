/*
 * Navigation stack controller that starts each target as a full activity, using the tab-group
 * parent as the starter when the current activity has one. It inherits the stack, index and lock
 * from ActivityStack, whose push, navigate and restoreRoot call launch, while goBack steps one
 * entry back.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;

import app.base.BaseActivity;
import logging.Logger2;

import cc.quarovo.tdstock.ITDLApplication;

public final class ActivityController extends ActivityStack {

    public ITDLApplication app;
    public int flags;

    @Override
    public final String getTag() {
        return "ActivityController";
    }

    @Override
    public final boolean goBack(BaseActivity currentActivity, Intent intent) {
        synchronized (lock) {
            // Trace for [A, B, C] at index 2: B is launched with flag 1, the list becomes [A, B]
            // and the index becomes 1. At index 0 or below, the whole stack is cleared instead and
            // true is still returned.
            if (currentIndex > 0) {
                Class targetActivity = (Class) stack.get(currentIndex - 1);
                launch(currentActivity, targetActivity, intent, 1);

                try {
                    stack = stack.subList(0, currentIndex);
                }
                catch (Exception e) {
                    Logger2.n(tag, "ActivityBackwardSwitch: " + e.toString());
                    e.printStackTrace();
                }
                currentIndex = stack.size() - 1;
                return true;
            }
            else {
                clear();
                return true;
            }
        }
    }

    @Override
    public final void launch(Activity currentActivity, Class newActivity,
            Intent intent, int flag) {
        Activity parentActivity = null;
        try {
            if (currentActivity != null) {
                parentActivity = currentActivity.getParent();
            }
        }
        catch (Exception ignored) {
            Logger2.n(tag, "The activity does not have parent");
        }
        final boolean activityInTabGroup = parentActivity != null;
        //Choose the context based on the activity group or not
        Activity baseContext = activityInTabGroup ? parentActivity : currentActivity;
        intent.setClass(app, newActivity);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        // True for every launch except a backward one (flag 1).
        intent.putExtra("FLAG_CHG_DIRECT", flag != 1);
        baseContext.startActivity(intent);
        baseContext.overridePendingTransition(0, 0);
    }
}
