package navigation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The classes of the activities that are open, oldest first, and the position of the one on top:
 * the order screens read it to tell which screen they go back to.
 */
public final class ActivityHistory implements Application.ActivityLifecycleCallbacks {
    public final ArrayList<Class> classes = new ArrayList<>();
    public int position;

    public ActivityHistory(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        classes.add(activity.getClass());
        position = classes.size() - 1;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int index = classes.lastIndexOf(activity.getClass());
        if (index >= 0) {
            classes.remove(index);
        }
        position = Math.max(0, classes.size() - 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
