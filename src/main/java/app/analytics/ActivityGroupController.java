/*
 * Stack controller for activities embedded in an activity group. Each target is started through
 * the host's LocalActivityManager, and its window's decor view becomes the host's content view, so
 * no new screen is pushed onto the system task. The stack and index come from ActivityStack under
 * its lock. goBack pops one entry or, at the root, hands back to the host, and reset also drops
 * every embedded activity.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import app.base.BaseActivity;
import app.base.BaseActivityGroup;
import logging.Logger2;
import logging.ErrorLogger;

public final class ActivityGroupController extends ActivityStack {

    public BaseActivityGroup host;
    public final int flags;

    public ActivityGroupController(BaseActivityGroup group) {
        super();
        this.host = group;
        // Every group intent reuses an existing instance of the target (CLEAR_TOP) and starts
        // without an animation.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
    }

    @Override
    public final String getTag() {
        return "ActivityGroupController";
    }

    @Override
    public final boolean goBack(BaseActivity currentActivity, Intent intent) {
        synchronized (lock) {
            if (currentIndex >= 0) {
                // At the root, the index is set to -1 before host.onBackPressed, so getCurrent
                // returns null and a later goBack returns false.
                if (currentIndex == 0) {
                    currentIndex = -1;
                    host.onBackPressed();
                    return true;
                }
                else {
                    // Trace for [A, B, C] at index 2: the list is cut to [A, B], B (index 1) is
                    // relaunched with flag 1 and the index becomes 1.
                    try {
                        stack = stack.subList(0, currentIndex);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Logger2.m(tag, "ActivityBackwardSwitch=>Exception: " + e.toString());
                    }

                    //Launch the previous intent
                    Class previousActivity = (Class) stack.get(currentIndex - 1);
                    launch(currentActivity, previousActivity, intent, 1);

                    currentIndex = stack.size() - 1;
                    return true;
                }
            }
            else {
                //The stack is empty, do nothing
                return false;
            }
        }
    }

    @Override
    public final void launch(Activity currentActivity,
            Class newActivity, Intent intent, int flag) {

        String tag1 = this.tag;
        // Starting the class that is already shown is skipped, so its window is not rebuilt.
        if (currentActivity != null
                && currentActivity.getClass().equals(newActivity)) {
            return;
        }
        intent.setClass(host, newActivity);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        intent.putExtra("FLAG_CHG_DIRECT", flag != 1);
        String currentId = host.getLocalActivityManager().getCurrentId();
        // The class's toString, such as "class app.X", serves as the embedded activity id, one per
        // class.
        String name = newActivity.toString();
        Window window = host.getLocalActivityManager().
                startActivity(name, intent);
        View view = window.getDecorView();

        try {
            if (host != null && view != null) {
                host.setContentView(view);
            }
        }
        catch (NullPointerException e) {
            Logger2.n(tag1, "NullPointerException: " + e.toString());
        }
        catch (Exception e) {
            ErrorLogger.h(e, new StringBuilder("Exception: "), tag1);
        }
    }

    /**
     * Works like launch, but without the same-class check, the FLAG_CHG_DIRECT extra or any change
     * to the stack.
     */
    public final void showInGroup(Class activityClass) {
        Intent intent = new Intent();

        intent.setClass(host, activityClass);
        if (flags != 0) {
            intent.addFlags(flags);
        }

        String currentId = host.getLocalActivityManager().getCurrentId();
        String name = activityClass.toString();
        Window window = host.getLocalActivityManager().
                startActivity(name, intent);
        View view = window.getDecorView();
        host.setContentView(view);
    }

    public final void reset() {
        clear();
        if (host != null) {
            host.getLocalActivityManager().removeAllActivities();
        }
    }
}
