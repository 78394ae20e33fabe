package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import app.diary.QuoteItem;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;

/** The More tab's menu rows and the news and market lists they lead to, with the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreMenuTest {

    static Activity main;

    /**
     * Each test starts as a new process would: the tests of this class share one, and the app's
     * store of the current stock and the More tab's screen history are static.
     */
    @Before
    public void newProcessState() {
        ITDLApplication.stockInfo = new java.util.HashMap();
        MoreGroup.groupHelper = null;
    }

    /** Signs in, shows the More tab and taps the menu row of the given type; returns the screen shown. */
    static Activity openRow(int type) throws Exception {
        main = Host.signIn("demo01", "pass01");
        for (int round = 0; round < 5 && !(main instanceof RealtimeStockActivity); round++) {
            main = Host.settle(main);
        }
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(main);
        MoreActivity more = (MoreActivity) MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        int position = 0;
        while (((QuoteItem) more.items.get(position)).status != type) {
            position++;
        }
        tapRow(more.listView, position);
        return MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
    }

    static void tapRow(ListView list, int position) throws Exception {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.settle(main);
    }

    @Test
    public void newsRowShowsTheHeadlinesAndAHeadlineItsArticle() throws Exception {
        Activity news = openRow(3);
        String shown = Host.texts(((MoreNewsDjActivity) news).newsList);
        assertTrue(shown, shown.contains("港股早段高開 恒指升百點"));
        tapRow(((MoreNewsDjActivity) news).newsList, 0);
        FinetListItemContentActivity article = (FinetListItemContentActivity) MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        assertEquals("港股早段高開 恒指升百點", article.time.getText().toString());
        String body = Shadows.shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("恒生指數今早高開，科技股領漲。<br>"));
    }

    @Test
    public void instantMarketShowsTodaysSuspensions() throws Exception {
        InstantMarketActivity menu = (InstantMarketActivity) openRow(12);
        tapRow(menu.listView, 0);
        Activity list = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        String shown = Host.texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("00267") && shown.contains("中信股份"));
    }

    @Test
    public void top20RowShowsTheGainers() throws Exception {
        Top20Activity top20 = (Top20Activity) openRow(13);
        String shown = Host.texts(top20.listView);
        assertTrue(shown, shown.contains("00027") && shown.contains("銀河娛樂"));
    }

    @Test
    public void shortSellDailyReportListsTheShortedStocks() throws Exception {
        ShortSellActivity menu = (ShortSellActivity) openRow(14);
        tapRow(menu.listView, 1);
        ShortSellContentActivity report = (ShortSellContentActivity) MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        String shown = Host.texts(report.listView);
        assertTrue(shown, shown.contains("00700 騰訊控股"));
    }

    @Test
    public void ipoPerformanceReportListsTheIssues() throws Exception {
        StockAnalysisActivity menu = (StockAnalysisActivity) openRow(15);
        tapRow(menu.listView, 0);
        StockAnalysisContentActivity report = (StockAnalysisContentActivity) MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        String shown = Host.texts(report.listView);
        assertTrue(shown, shown.contains("03690") && shown.contains("美團－Ｗ"));
    }

    @Test
    public void ipoNoticesShowTheNewIssues() throws Exception {
        CommonContentActivity page = (CommonContentActivity) openRow(17);
        String shown = page.t.getText().toString();
        assertTrue(shown, shown.contains("新能源科技"));
    }
}
