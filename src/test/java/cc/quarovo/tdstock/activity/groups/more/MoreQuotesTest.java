package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.diary.QuoteItem;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;

/** The More tab's quote screens, each reached from the More menu after signing in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreQuotesTest {

    /** Signs in, opens the More tab and taps the menu row of the given type (MoreActivity.itemTypes). */
    static Activity openRow(int type) throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(main);
        MoreActivity more = (MoreActivity) MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        ListView list = more.listView;
        int row = 0;
        while (((QuoteItem) more.items.get(row)).status != type) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Host.settle(main);
        return MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void adrRowListsTheAdrPricesOfTheHongKongStocks() throws Exception {
        Activity adr = openRow(5);
        assertEquals(StockADRActivity.class, adr.getClass());
        String shown = Host.texts(adr.getWindow().getDecorView());
        assertTrue(shown, shown.contains("00005\n滙豐控股"));
        assertTrue(shown, shown.contains("00700\n騰訊控股"));
    }
}
