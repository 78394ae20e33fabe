package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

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
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    @Test
    public void nameTypedListsItsStocksAndARowOpensThatQuote() throws Exception {
        StockSearchActivity search = StockScreens.search();
        search.searchEditText.setText("騰訊");
        Host.settle(StockScreens.main);
        ListView rows = search.listview;
        assertEquals("00700  騰訊控股\n", Host.texts(rows.getChildAt(0)));
        for (int row = 0; row < rows.getChildCount(); row++) {
            assertTrue(Host.texts(rows.getChildAt(row)), Host.texts(rows.getChildAt(row)).contains("騰訊"));
        }
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Host.settle(StockScreens.main);
        assertEquals("騰訊控股\n", StockScreens.text(StockScreens.screen(), "stock_name"));
    }
}
