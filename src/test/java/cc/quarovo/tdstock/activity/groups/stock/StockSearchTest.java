package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.ListView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** Stock search from the quote page (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockSearchTest {
    static RealtimeStockActivity main;

    /** The tests of a class share one process: the app's store of the current stock (one map, four names) the tab's screen history and the settings' store start afresh. */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = ITDLApplication.sharedValues = ITDLApplication.globalValues = ITDLApplication.stockExtras = new java.util.HashMap();
    }

    static Activity screen() {
        return ((ActivityGroup) main.getLocalActivityManager().getActivity(RealtimeStockActivity.tabHost.getCurrentTabTag()))
                .getLocalActivityManager().getCurrentActivity();
    }

    /** Signs in and opens the stock search from the quote page's keypad. */
    static StockSearchActivity search() throws Exception {
        main = (RealtimeStockActivity) Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(0);
        Host.settle(main);
        Activity quote = screen();
        quote.findViewById(Host.id(quote, "stock_search_button")).performClick();
        Host.settle(main);
        View keypad = ((CurrentStockInfoActivity) quote).quoteHandler.containerLayout;
        keypad.findViewById(Host.id(quote, "keypad_search_button")).performClick();
        Host.settle(main);
        return (StockSearchActivity) screen();
    }

    @Test
    public void nameTypedListsItsStocksAndARowOpensThatQuote() throws Exception {
        StockSearchActivity search = search();
        search.searchEditText.setText("騰訊");
        Host.settle(main);
        ListView rows = search.listview;
        assertEquals("00700  騰訊控股\n", Host.texts(rows.getChildAt(0)));
        for (int row = 0; row < rows.getChildCount(); row++) {
            assertTrue(Host.texts(rows.getChildAt(row)), Host.texts(rows.getChildAt(row)).contains("騰訊"));
        }
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Host.settle(main);
        Activity quote = screen();
        assertEquals("騰訊控股\n", Host.texts(quote.findViewById(Host.id(quote, "stock_name"))));
    }
}
