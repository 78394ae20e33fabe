package cc.quarovo.tdstock.activity.groups.monitor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.TextView;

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

    /**
     * Presses a control as a user does: it shows inside the screen, at least a fingertip (16dp) each way
     * (with the texts measured as drawn: the classes that tap run in the native graphics mode).
     */
    static void tap(View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        View screen = control.getRootView();
        float tip = 16 * control.getResources().getDisplayMetrics().density;
        assertTrue(control + " at " + at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight(),
                control.isShown() && control.getWidth() >= tip && control.getHeight() >= tip
                        && at[0] + control.getWidth() <= screen.getWidth() && at[1] + control.getHeight() <= screen.getHeight());
        control.performClick();
    }

    /** Types into a field as a user does: the field shows and takes keys. */
    static void type(View field, String text) {
        assertTrue(field + " takes no keys", field.onCheckIsTextEditor());
        tap(field);
        ((TextView) field).setText(text);
    }
}
