package start;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's tabs: Robolectric's own shadows of TabActivity, TabHost and TabSpec keep the tabs in
 * a list and start no tab activity, where a device runs the platform's code. These shadows
 * implement nothing, so the platform's code runs as on a device.
 */
public final class ShadowRealTabs {
    private ShadowRealTabs() {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
