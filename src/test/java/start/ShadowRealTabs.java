package start;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's tabs: Robolectric's own shadows of TabActivity, TabHost and TabSpec keep the tabs in
 * a list and start no tab activity, where a device runs the platform's code. These shadows
 * implement nothing, so the platform's code runs as on a device; and a tab's activity has its
 * group as parent, as the platform sets it, where Robolectric's getParent() knows none.
 */
public final class ShadowRealTabs {
    private ShadowRealTabs() {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends RealParentActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(Activity.class)
    public static class RealParentActivity extends ShadowActivity {
        @RealObject
        private Activity real;

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(real, "mParent");
        }
    }
}
