package cc.quarovo.tdstock.activity.groups.monitor;

import android.app.Activity;
import android.app.ActivityGroup;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;

import start.Host;

/** Reaching the Monitor tab's screens as a user does (one test class a process: the groups' stacks are static). */
final class MonitorScreens {
    private MonitorScreens() {
    }

    /** The screen a tab's group shows. */
    static Activity screen(ActivityGroup group) {
        return group.getLocalActivityManager().getCurrentActivity();
    }

    static Activity monitorTab(Activity main) throws Exception {
        ((RealtimeStockActivity) main).tabHost.setCurrentTab(1);
        Host.settle(main);
        return screen(MonitorGroup.instance);
    }
}
