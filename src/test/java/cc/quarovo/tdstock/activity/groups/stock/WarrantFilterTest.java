package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The warrant filters (a class of its own: the group's screen stack is static, WarrantSearchTest leaves another). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WarrantFilterTest {
    @Before
    public void newProcessState() {
        StockScreens.newProcess();
    }

    @Test
    public void twoFiltersNarrowTheWarrantList() throws Exception {
        Activity quote = StockScreens.stockTab();
        StockScreens.click(quote, "stock_search_button");
        StockScreens.enter(quote, "700");
        Activity filters = StockScreens.click(quote, "btnTradingPortfolio");
        ListView rows = filters.findViewById(Host.id(filters, "listView"));
        // a row shows its group of choices: warrants (not CBBCs) in the first, calls in the second
        String[] groups = {"filterGroup1", "filterGroup2"};
        for (int row = 0; row < 2; row++) {
            rows.performItemClick(rows.getChildAt(row), row, 0);
            Host.settle(StockScreens.main);
            View group = filters.findViewById(Host.id(filters, groups[row]));
            assertEquals(View.VISIBLE, group.getVisibility());
            ((RadioButton) ((ViewGroup) group.findViewById(Host.id(filters, "RadioGroup_warrant"))).getChildAt(1)).performClick();
        }
        // after a layout pass each row names its group and shows its choice
        Host.settle(StockScreens.main);
        assertEquals("認股證\n", Host.texts(((ViewGroup) rows.getChildAt(0)).getChildAt(1)));
        String shown = Host.texts(rows);
        assertTrue(shown, shown.startsWith("類別\n認股證\n類型\n認購\n到期月份\n更新時間\n"));
        Activity list = StockScreens.click(filters, "second_button");
        assertEquals("13521\n騰訊摩通六乙購Ａ\n", Host.texts(list.findViewById(Host.id(list, "list"))));
        // back on the filters, the choices stay
        filters = StockScreens.click(list, "back_button");
        String back = Host.texts(filters.findViewById(Host.id(filters, "listView")));
        assertTrue(back, back.startsWith("類別\n認股證\n類型\n認購\n"));
    }
}
