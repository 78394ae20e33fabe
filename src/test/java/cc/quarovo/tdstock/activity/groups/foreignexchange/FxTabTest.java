package cc.quarovo.tdstock.activity.groups.foreignexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;
import start.Host;

/** The FX tab: the rate board from the streaming FX table, and its option screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FxTabTest {
    private Activity main;

    private Activity current() {
        return ForeignExchangeGroup.instance.getLocalActivityManager().getCurrentActivity();
    }

    private Activity open() throws Exception {
        // as in a new process (the tests of this class share one): the app's static store of the
        // current stock and the tab's screen history start afresh
        cc.quarovo.tdstock.ITDLApplication.stockInfo = new java.util.HashMap();
        ForeignExchangeGroup.groupHelper = null;
        main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(3);
        Host.settle(main);
        return current();
    }

    private Activity click(Activity screen, String id) throws Exception {
        screen.findViewById(Host.id(screen, id)).performClick();
        Host.settle(main);
        return current();
    }

    /** The FX options list's row: 0 converter, 1 RMB rates, 2 economic calendar. */
    private Activity option(int row) throws Exception {
        Activity options = click(open(), "fx_option_btn");
        ListView list = (ListView) options.findViewById(Host.id(options, "fx_option_main_list"));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Host.settle(main);
        return current();
    }

    private static String text(Activity screen, String id) {
        return ((TextView) screen.findViewById(Host.id(screen, id))).getText().toString();
    }

    @Test
    public void rateBoardShowsTheDollarAndHkDollarPairs() throws Exception {
        Activity board = open();
        assertEquals("ForeignExchangeActivity", board.getClass().getSimpleName());
        ListView list = (ListView) board.findViewById(Host.id(board, "fx_listview"));
        assertEquals("1.0850", text(list.getChildAt(0), "text_forex_volume")); // EUR closed at 1.085
        // the name and figures read on the row's ground #181818, the rate in the code's blue box on blue, and the one in
        // its red box (on the row's ground while it flashes) as well as a text can on red and on #181818 (white, 4.0:1)
        for (String id : new String[] {"text_forex_symbol", "text_forex_last", "text_forex_high", "text_forex_low", "text_forex_open", "text_forex_volume"}) {
            TextView view = list.getChildAt(0).findViewById(Host.id(board, id));
            int ground = view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0xFF181818;
            assertTrue(id, Host.readable(view.getCurrentTextColor(), 0xFF181818) && (ground == Color.RED || Host.readable(view.getCurrentTextColor(), ground)));
        }
        board = click(board, "fx_tab_hkdollar");
        // EURHKD's close: EUR 1.085 / HKD 0.12804097 US dollars
        assertEquals("8.4739", text(list.getChildAt(0), "text_forex_volume"));
    }

    private static String text(android.view.View row, String id) {
        return ((TextView) row.findViewById(Host.id((Activity) row.getContext(), id))).getText().toString();
    }

    @Test
    public void converterTurnsUsDollarsIntoHkDollars() throws Exception {
        Activity converter = option(0);
        ((TextView) converter.findViewById(Host.id(converter, "fx_exchange_amount"))).setText("100");
        converter = click(converter, "fx_exchange_convert");
        String result = text(converter, "fx_exchange_result");
        assertTrue(result, result.endsWith(" HKD"));
        double hkd = Double.parseDouble(result.split(" ")[0]);
        assertTrue(result, hkd > 775 && hkd < 790); // HKD trades between 0.1277 and 0.1282 dollars
    }

    @Test
    public void rmbRatesListTheCurrenciesOfTheDataSet() throws Exception {
        Activity rates = option(1);
        String shown = Host.texts(rates.getWindow().getDecorView());
        assertTrue(shown, shown.contains("美元  7.") && shown.contains("瑞士法郎  8."));
    }

    @Test
    public void economicCalendarShowsTodaysPage() throws Exception {
        Activity calendar = option(2);
        assertEquals(LocalDate.now(ZoneId.of("Asia/Hong_Kong")).toString(), text(calendar, "fx_calendar_title"));
    }
}
