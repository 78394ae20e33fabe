/*
 * Checks the way into trading from the main app. openTradingLogin starts the servers, gives demo01
 * a plan with trading, signs in, switches the tab host to tab 4, clicks the More list's trading
 * row and settles on the activity that row starts. The tests then check that the login's user
 * field is enabled, and that C10001 signs in to a menu titled with its account. A third test
 * checks that the enrol link starts a view of the sign-up URL.
 */
package cc.quarovo.tdstock.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.diary.QuoteItem;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** Securities trading, reached as a user does: More tab, the "Trading" row, the trading login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradingTest {

    /** Signs in to the app with a plan that includes trading and taps the More tab's trading row. */
    static Activity openTradingLogin() throws Exception {
        stubs.Servers.start();
        stubs.Servers.data().setTradingPlan("demo01", true);
        Activity main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        main = Host.settle(main);
        // The tab's content is an ActivityGroup nested in the main ActivityGroup; the More screen
        // is that group's current child, two levels below main.
        ActivityGroup group = (ActivityGroup) ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
        Activity more = group.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) more.findViewById(Host.id(more, "more_table"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The trading row is found by its item's status of 2, not by position; every row with
            // that status is clicked, and if none has it nothing starts and the tests' class
            // checks fail.
            if (((QuoteItem) list.getAdapter().getItem(i)).status == 2) {
                // The row's view is passed as null; the item-click listener gets only the position
                // and id, both i.
                list.performItemClick(null, i, i);
            }
        }
        // Settling from main follows the activity that the click started, which the tests expect
        // to be Trade_LoginActivity.
        return Host.settle(main);
    }

    @Test
    public void moreTabTradingRowOpensTheTradingLogin() throws Exception {
        Activity login = openTradingLogin();
        assertEquals("Trade_LoginActivity", login.getClass().getSimpleName());
        assertTrue(login.findViewById(Host.id(login, "txtUserid")).isEnabled());
    }

    @Test
    public void tradingLoginOpensTheTradingMenuOfTheAccount() throws Exception {
        Activity login = openTradingLogin();
        ((TextView) login.findViewById(Host.id(login, "txtUserid"))).setText("C10001");
        ((TextView) login.findViewById(Host.id(login, "txtPasswd"))).setText("pass01");
        login.findViewById(Host.id(login, "btnLogin")).performClick();
        Activity menu = Host.settle(login);
        assertEquals("Trade_tradingOptionActivity", menu.getClass().getSimpleName());
        assertEquals("C10001", ((TextView) menu.findViewById(Host.id(menu, "title"))).getText().toString());
    }

    @Test
    public void loginsEnrolLinkOpensTheSignUpPage() throws Exception {
        Activity login = openTradingLogin();
        TextView enrol = (TextView) login.findViewById(Host.id(login, "tdksEnroll"));
        assertTrue(enrol.isShown() && enrol.getText().length() > 0);
        enrol.performClick();
        // The link's click shows up as the next activity the login started; its data must be the
        // sign-up URL.
        assertEquals("https://enroll.example/signup/", org.robolectric.Shadows.shadowOf(login).getNextStartedActivity().getDataString());
    }
}
