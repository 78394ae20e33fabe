package cc.quarovo.tdstock.activity.groups.monitor;

import android.app.Activity;
import android.app.ActivityGroup;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

import start.Host;

/** Reaching the Monitor tab's screens as a user does (one test class a process: the groups' stacks are static). */
final class MonitorScreens {
    private MonitorScreens() {
    }

    /** The screen a tab's group shows. */
    static Activity screen(ActivityGroup group) {
        return group.getLocalActivityManager().getCurrentActivity();
    }

    /**
     * The Stock tab's quote page, its keypad closed: on the first start (no stock code stored yet)
     * the page opens its keypad, and the quote's buttons ask the user to confirm the code first.
     * The keypad's confirm key has id 10 (KeypadView.bindButtons).
     */
    static Activity quotePage(Activity main) throws Exception {
        CurrentStockInfoActivity quote = (CurrentStockInfoActivity) screen(StockGroup.instance);
        if (quote.quoteHandler.isKeypadVisible()) {
            quote.quoteHandler.containerLayout.findViewById(10).performClick();
            Host.settle(main);
        }
        return quote;
    }

    static Activity monitorTab(Activity main) throws Exception {
        ((RealtimeStockActivity) main).tabHost.setCurrentTab(1);
        Host.settle(main);
        return screen(MonitorGroup.instance);
    }
}
