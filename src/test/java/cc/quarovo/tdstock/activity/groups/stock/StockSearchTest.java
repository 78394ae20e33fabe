/*
 * Drives the quote page's stock search as a user would. StockScreens.search signs in and opens the
 * search screen. The test then feeds that screen's response callback an empty reply and a refused
 * one, types a name, checks the listed rows and opens the first row's quote. The looper is paused,
 * so every step that posts UI work is followed by Host.settle on the main activity before anything
 * is asserted.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import app.core.AppExecutors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.quarovo.tdstock.Http.bean.StockSearchResultBean;

import start.Host;

/** Stock search from the quote page (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockSearchTest {
    @Before
    public void newProcessState() {
        // Clears the static current-stock map and warrant rows, so an earlier test in this process
        // leaves nothing behind.
        StockScreens.newProcess();
    }

    @Test
    public void nameTypedListsItsStocksAndARowOpensThatQuote() throws Exception {
        StockSearchActivity search = StockScreens.search();
        // A reply without a result shows the no-record text, a refused one the server's message
        // and the failure row; the next search clears the text.
        new StockSearchResponseCallback(search).onResponse(new AppExecutors(0, "0", ""), null);
        // Without this settle the callback's posted update would not have run, and the no-record
        // view would still show its old state.
        Host.settle(StockScreens.main);
        assertEquals(View.VISIBLE, search.txtNoRecord.getVisibility());
        assertEquals("沒有記錄", search.txtNoRecord.getText().toString());
        new StockSearchResponseCallback(search).onResponse(new AppExecutors(0, "-9", "網絡不穩定"), new StockSearchResultBean());
        Host.settle(StockScreens.main);
        assertEquals("網絡不穩定", search.txtNoRecord.getText().toString());
        // Builds the adapter's first row outside the list and compares it with entry 2 of
        // searchMessages. Both sides are trimmed, so surrounding whitespace does not matter.
        assertEquals(StockSearchActivity.searchMessages[2].trim(), Host.texts(search.listview.getAdapter().getView(0, null, search.listview)).trim());
        search.searchEditText.setText("騰訊");
        // Setting the field's text is enough to start the next search; this settle lets its result
        // reach the list.
        Host.settle(StockScreens.main);
        assertEquals(View.GONE, search.txtNoRecord.getVisibility());
        ListView rows = search.listview;
        assertEquals("00700  騰訊控股\n", Host.texts(rows.getChildAt(0)));
        // Only rows laid out as the list's children are checked, not every adapter item.
        for (int row = 0; row < rows.getChildCount(); row++) {
            assertTrue(Host.texts(rows.getChildAt(row)), Host.texts(rows.getChildAt(row)).contains("騰訊"));
        }
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Host.settle(StockScreens.main);
        // Reads the screen afresh through StockScreens.screen, since the tapped row brings another
        // activity to the front of the group.
        assertEquals("騰訊控股\n", StockScreens.text(StockScreens.screen(), "stock_name"));
    }
}
