package app.lornefen;

import android.app.Activity;

/** Recreates an activity (posted as TaskDispatcher code 18), e.g. after its locale changed. */
public final class ActivityRecreator {
    public final Activity activity;

    public ActivityRecreator(Activity activity) {
        this.activity = activity;
    }

    public static void recreate(ActivityRecreator recreator) {
        if (!recreator.activity.isFinishing()) {
            recreator.activity.recreate();
        }
    }
}
