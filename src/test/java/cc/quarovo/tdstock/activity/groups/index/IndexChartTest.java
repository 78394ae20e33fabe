package cc.quarovo.tdstock.activity.groups.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.chart.IndexChartActivity;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;

import chartdata.BarData;
import chartdata.CandleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The index chart (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IndexChartTest {
    private Activity main;

    @Test
    public void chartModeSetInSettingsOpensTheIndexChartOfATappedRow() throws Exception {
        IndexChartActivity chart = chartOf(null, "恒生指數");
        assertEquals("恒生指數", ((TextView) chart.findViewById(Host.id(chart, "stockNameText"))).getText().toString());
        assertTrue(chart.dataList.size() > 100);
        chart.findViewById(Host.id(chart, "oneMonthButton")).performClick();
        Host.settle(main);
        int days = chart.dataList.size();
        assertTrue("" + days, days >= 19 && days <= 24);
        assertEquals(19703.5, ((BarData) chart.dataList.get(days - 1)).open, 1e-6); // HSI opened at 19703.50 (instruments.csv)
    }

    @Test
    public void theHsceiChartOpensWithTodaysPoints() throws Exception {
        // the HK sub-indices' region
        IndexChartActivity chart = chartOf("index_europe", "國企指數");
        // today's points: HSCEI moved between 7002.28 and 7117.28 (instruments.csv)
        assertTrue(chart.dataList.size() > 10);
        for (Object point : chart.dataList) {
            assertTrue("" + ((CandleData) point).close, ((CandleData) point).close >= 7002.28 && ((CandleData) point).close <= 7117.28);
        }
        // the back key leaves the chart for the Index tab's board
        chart.onBackPressed();
        Host.settle(main);
        assertTrue(chart.isFinishing());
        assertEquals("IndexActivity", IndexGroup.instance.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
    }

    /**
     * With the settings' chart mode on, the index chart of the board's row named name, the region's
     * tab pressed first (null: the first region).
     */
    private IndexChartActivity chartOf(String region, String name) throws Exception {
        // as in a new process (the tests of this class share one): the app's static store of the
        // current stock (one map, four names) and the tab's screen history start afresh
        ITDLApplication.stockInfo = new java.util.HashMap();
        IndexGroup.groupHelper = MoreGroup.groupHelper = null;
        main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(main);
        ((MoreActivity) MoreGroup.instance.getLocalActivityManager().getCurrentActivity()).actionButton.performClick();
        Host.settle(main);
        Activity settings = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        settings.findViewById(Host.id(settings, "rbPrimaryQuotesOn")).performClick();
        Host.settle(main);
        RealtimeStockActivity.tabHost.setCurrentTab(2);
        Host.settle(main);
        Activity board = IndexGroup.instance.getLocalActivityManager().getCurrentActivity();
        if (region != null) {
            board.findViewById(Host.id(board, region)).performClick();
            Host.settle(main);
            board = IndexGroup.instance.getLocalActivityManager().getCurrentActivity();
        }
        ListView list = (ListView) board.findViewById(Host.id(board, "index_listview"));
        int row = 1;
        while (!Host.texts(list.getAdapter().getView(row, null, list)).startsWith(name + "\n")) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return (IndexChartActivity) Host.settle(main);
    }
}
