/*
 * Follows the warrant search for the quoted stock. It signs in, opens the keypad with the search
 * button, enters 700 and taps the warrant button to reach the filters, whose title must name the
 * stock. It then lists that stock's warrants and opens the first one. Each screen is whatever
 * StockScreens.click returns after settling.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** Warrant search from the quote page's warrant button (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WarrantSearchTest {
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    @Test
    public void warrantSearchForTheQuotedStockListsItsWarrantsAndOneOpens() throws Exception {
        Activity quote = StockScreens.stockTab();
        StockScreens.click(quote, "stock_search_button");
        StockScreens.enter(quote, "700");
        Activity filters = StockScreens.click(quote, "btnTradingPortfolio");
        assertEquals("騰訊控股\n", StockScreens.text(filters, "titleView"));

        // With no filter chosen, the list shows all three warrants of the stock.
        Activity list = StockScreens.click(filters, "second_button");
        ListView rows = list.findViewById(Host.id(list, "list"));
        assertEquals("13521\n騰訊摩通六乙購Ａ\n14088\n騰訊法興六甲沽Ａ\n55123\n騰訊法興六乙牛Ｂ\n", Host.texts(rows));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Host.settle(StockScreens.main);
        // The first row opens that warrant's own quote, so stock_name shows the warrant's name.
        assertEquals("騰訊摩通六乙購Ａ\n", StockScreens.text(StockScreens.screen(), "stock_name"));
    }
}
