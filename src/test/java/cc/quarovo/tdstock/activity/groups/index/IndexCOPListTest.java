package cc.quarovo.tdstock.activity.groups.index;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;
import stubs.Servers;

/** The index futures' COP list (IndexCOPListActivity), opened from a watched COP row, with the streamed FUTURES month and COP. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IndexCOPListTest {

    @Test
    public void aWatchedCopRowOpensTheCopListOfTheIndexFutures() throws Exception {
        Host.start();
        Host.rememberAccount("demo01");
        // the account's watch list, saved on the server (as from another device): HSI:1 as a COP item (type 9)
        Servers.data().setBookmark("demo01", "HSI:1", "9");
        Activity main = Host.signIn("demo01", "pass01");
        // the first start opens the quote page's keypad; its confirm key (id 10) closes it
        ((CurrentStockInfoActivity) StockGroup.instance.getLocalActivityManager().getCurrentActivity())
                .quoteHandler.containerLayout.findViewById(10).performClick();
        Host.settle(main);
        RealtimeStockActivity.tabHost.setCurrentTab(1);
        Host.settle(main);
        Activity watchList = MonitorGroup.instance.getLocalActivityManager().getCurrentActivity();
        ListView watched = (ListView) watchList.findViewById(Host.id(main, "portfolio_list"));
        watched.performItemClick(watched.getChildAt(0), 0, 0);
        Host.settle(main);

        Activity cop = IndexGroup.instance.getLocalActivityManager().getCurrentActivity();
        assertEquals(2, RealtimeStockActivity.tabHost.getCurrentTab());
        ListView list = (ListView) cop.findViewById(Host.id(cop, "cop_list"));
        View first = list.getAdapter().getView(0, null, list);
        // HSI:1 is this month's contract; its COP (calculated opening price) is its open, 19810 (instruments.csv)
        int month = LocalDate.now(ZoneId.of("Asia/Hong_Kong")).getMonthValue();
        assertEquals("恆生指數 " + month + "月期貨\n19810\n加入\n", Host.texts(first));
        // a tap on the add control's word adds next month's contract to the watch list
        View add = list.getChildAt(1).findViewById(Host.id(cop, "image_drilldown"));
        View word = ((ViewGroup) add.getParent()).getChildAt(1);
        Host.touch(word);
        Host.settle(main);
        RealtimeStockActivity.tabHost.setCurrentTab(1);
        Host.settle(main);
        assertEquals(2, watched.getAdapter().getCount());
    }
}
