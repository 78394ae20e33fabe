package cc.quarovo.tdstock.activity.groups.more;

import android.app.Activity;
import android.widget.ListView;

import app.diary.QuoteItem;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;

/** For the More tab's tests: reaches a screen as a user does, from the sign-in through the More menu. */
final class MoreMenuRow {
    static Activity main;

    private MoreMenuRow() {
    }

    /** Signs in, opens the More tab and taps the menu row of the given type (MoreActivity.itemTypes). */
    static Activity open(int type) throws Exception {
        main = Host.signIn("demo01", "pass01");
        for (int round = 0; round < 5 && !(main instanceof RealtimeStockActivity); round++) {
            main = Host.settle(main);
        }
        return row(type);
    }

    /** On the signed-in main screen (main), opens the More tab and taps the menu row of the given type. */
    static Activity row(int type) throws Exception {
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(main);
        MoreActivity more = (MoreActivity) MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        int row = 0;
        while (((QuoteItem) more.items.get(row)).status != type) {
            row++;
        }
        return tap(more.listView, row);
    }

    /** Taps a list's row; returns the screen that the More tab then shows. */
    static Activity tap(ListView list, int row) throws Exception {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Host.settle(main);
        return MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
    }
}
