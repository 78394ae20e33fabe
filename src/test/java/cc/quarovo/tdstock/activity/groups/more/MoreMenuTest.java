/*
 * Opens More menu rows by type through MoreMenuRow.open and checks what they lead to against the
 * servers' data. It covers news and one article, the day's suspensions, the Top-20 gainers, losers
 * and turnover lists, a short-selling report, an IPO performance report and the IPO notices.
 * Before each test, the static stock store and the More group's helper are reset, because every
 * test here runs in one shared process.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;

/** The More tab's menu rows and the news and market lists they lead to, with the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreMenuTest {

    /**
     * Each test starts as a new process would: the tests of this class share one, and the app's
     * store of the current stock and the More tab's screen history are static.
     */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = new java.util.HashMap();
        // Dropping the group's helper discards the screen history an earlier test left, so each
        // open starts again from the More menu.
        MoreGroup.groupHelper = null;
    }

    @Test
    public void newsRowShowsTheHeadlinesAndAHeadlineItsArticle() throws Exception {
        Activity news = MoreMenuRow.open(3);
        String shown = Host.texts(((MoreNewsDjActivity) news).newsList);
        assertTrue(shown, shown.contains("港股早段高開 恒指升百點"));
        FinetListItemContentActivity article = (FinetListItemContentActivity) MoreMenuRow.tap(((MoreNewsDjActivity) news).newsList, 0);
        // The headline tapped in the list must be the text of the article screen's time field.
        assertEquals("港股早段高開 恒指升百點", article.time.getText().toString());
        // The body reaches the WebView through loadDataWithBaseURL, read back from its shadow; a
        // line break in the article is expected as a br tag.
        String body = Shadows.shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("恒生指數今早高開，科技股領漲。<br>"));
    }

    @Test
    public void instantMarketShowsTodaysSuspensions() throws Exception {
        InstantMarketActivity menu = (InstantMarketActivity) MoreMenuRow.open(12);
        // Row 0 of the instant-market menu leads to the list of the day's suspensions.
        Activity list = MoreMenuRow.tap(menu.listView, 0);
        String shown = Host.texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("00267") && shown.contains("中信股份"));
    }

    @Test
    public void top20RowShowsTheGainers() throws Exception {
        Top20Activity top20 = (Top20Activity) MoreMenuRow.open(13);
        String shown = Host.texts(top20.listView);
        assertTrue(shown, shown.contains("00027") && shown.contains("銀河娛樂"));
    }

    @Test
    public void top20PickerShowsTheLosersThenTheTurnover() throws Exception {
        Top20Activity losers = pickTop20List((Top20Activity) MoreMenuRow.open(13), "top_netlosers");
        // the biggest fall of stubs/data/instruments.csv first
        assertTrue(Host.texts(losers.listView), Host.texts(losers.listView).startsWith("00857\n中國石油股份\n"));
        // The picker is opened again from the losers screen, so the turnover list replaces the
        // losers in the More tab.
        Top20Activity turnover = pickTop20List(losers, "top_turnover");
        assertTrue(Host.texts(turnover.listView), Host.texts(turnover.listView).startsWith("00700\n騰訊控股\n"));
        // After the switch to turnover, the first column's header must read as the volume heading.
        assertEquals(turnover.getString(cc.quarovo.tdstock.R.string.tablehead_volume), turnover.firstColumnHeader.getText().toString());
        // 成交量 stands over the rows' volume column (label4; label3 is the price)
        assertEquals(turnover.listView.getChildAt(0).findViewById(Host.id(turnover, "label4")).getLeft(), turnover.firstColumnHeader.getLeft());
    }

    /** Opens the Top-20 list picker from the list, taps the list's button; returns the list then shown. */
    private static Top20Activity pickTop20List(Top20Activity top20, String button) throws Exception {
        // The portfolio button opens the picker in the More group, and the picker's button
        // replaces it with a Top20Activity, which the cast at the end requires.
        top20.findViewById(Host.id(top20, "portfolio_button")).performClick();
        Host.settle(MoreMenuRow.main);
        Activity picker = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        picker.findViewById(Host.id(picker, button)).performClick();
        Host.settle(MoreMenuRow.main);
        return (Top20Activity) MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void shortSellDailyReportListsTheShortedStocks() throws Exception {
        ShortSellActivity menu = (ShortSellActivity) MoreMenuRow.open(14);
        // Row 1 of the short-selling menu is tapped to open the daily report list.
        ShortSellContentActivity report = (ShortSellContentActivity) MoreMenuRow.tap(menu.listView, 1);
        String shown = Host.texts(report.listView);
        assertTrue(shown, shown.contains("00700 騰訊控股"));
    }

    @Test
    public void ipoPerformanceReportListsTheIssues() throws Exception {
        StockAnalysisActivity menu = (StockAnalysisActivity) MoreMenuRow.open(15);
        // Row 0 of the analysis menu opens the IPO performance report.
        StockAnalysisContentActivity report = (StockAnalysisContentActivity) MoreMenuRow.tap(menu.listView, 0);
        String shown = Host.texts(report.listView);
        assertTrue(shown, shown.contains("03690") && shown.contains("美團－Ｗ"));
    }

    @Test
    public void ipoNoticesShowTheNewIssues() throws Exception {
        // Row type 17 opens the content page directly, with no list between the menu and the page.
        CommonContentActivity page = (CommonContentActivity) MoreMenuRow.open(17);
        String shown = page.t.getText().toString();
        assertTrue(shown, shown.contains("新能源科技"));
    }
}
