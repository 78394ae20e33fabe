/*
 * Searches stock codes from the search page and reads the result list through its adapter. A full
 * page of 10 codes ends in a message row. Clicking that row appends the remaining codes, and the
 * list then ends with a different message.
 */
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

/** Stock search by code from the quote page: its pages of results (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StockCodeSearchTest {
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    /** The rows' texts, as the list's adapter shows them. */
    private static String rows(ListView list) {
        // Each row's view is built fresh from the adapter with no recycled view, then trimmed and
        // followed by a bar, so the whole list compares as one string; an empty adapter gives "".
        StringBuilder texts = new StringBuilder();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            texts.append(Host.texts(list.getAdapter().getView(row, null, list)).trim()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void aFullPageOfCodesEndsWithMoreResultsWhichLoadsTheRest() throws Exception {
        StockSearchActivity search = StockScreens.search();
        // Typing 1 starts the search; the settle lets the results arrive before the list is read.
        search.searchEditText.setText("1");
        Host.settle(StockScreens.main);
        ListView list = search.listview;
        // The 10 matching codes come first, and searchMessages[1] is the 11th row.
        assertEquals("00001  長和|00011  恒生銀行|00012  恒基地產|00016  新鴻基地產|00175  吉利汽車|01088  中國神華|01113  長實集團|"
                + "01299  友邦保險|01398  工商銀行|01810  小米集團－Ｗ|" + StockSearchActivity.searchMessages[1].trim() + "|", rows(list));
        // Position 10 is that message row.
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
        Host.settle(StockScreens.main);
        // Only the tail is checked: the first page stays, four more codes follow it, and
        // searchMessages[0] closes the list.
        assertTrue(rows(list), rows(list).endsWith("|01810  小米集團－Ｗ|13521  騰訊摩通六乙購Ａ|14088  騰訊法興六甲沽Ａ|24111  建行中銀五十購Ａ|"
                + StockSearchActivity.searchMessages[0].trim() + "|"));
    }
}
