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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The index chart (stand-in data, stubs/data). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IndexChartTest {
    @Test
    public void chartModeSetInSettingsOpensTheIndexChartOfATappedRow() throws Exception {
        // as in a new process: the app's static store of the current stock (one map, four names)
        // and the tab's screen history start afresh
        ITDLApplication.stockInfo = new java.util.HashMap();
        IndexGroup.groupHelper = null;
        Activity main = Host.signIn("demo01", "pass01");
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
        ListView list = (ListView) board.findViewById(Host.id(board, "index_listview"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Host.settle(main);

        IndexChartActivity chart = (IndexChartActivity) IndexGroup.instance.getLocalActivityManager().getCurrentActivity();
        assertEquals("Hang Seng Index", ((TextView) chart.findViewById(Host.id(chart, "stockNameText"))).getText().toString());
        assertTrue(chart.dataList.size() > 100);
        chart.findViewById(Host.id(chart, "oneMonthButton")).performClick();
        Host.settle(main);
        int days = chart.dataList.size();
        assertTrue("" + days, days >= 19 && days <= 24);
        assertEquals(19703.5, ((BarData) chart.dataList.get(days - 1)).open, 1e-6); // HSI opened at 19703.50 (instruments.csv)
    }
}
