package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;
import stubs.Servers;

/** The delayed (BMP) watch list names index futures by their contract's month and shows a COP item's calculated opening price. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BMPWatchedFuturesTest {

    @Test
    public void watchedIndexFuturesShowTheirContractMonth() throws Exception {
        Host.start();
        Host.rememberAccount("demo01");
        Servers.data().setPaidPlan("demo01", true);
        // the account's saved watch list: HSI:1 as a COP item (type 9), HSI:2 and CHH:1 as futures (type 3)
        Servers.data().setBookmark("demo01", "HSI:1,HSI:2,CHH:1", "9,3,3");
        Activity main = Host.signIn("demo01", "pass01");
        Activity list = monitorTab(main);
        String rows = Host.texts(list.findViewById(Host.id(main, "monitor_touchList")));
        // this month's contract by its COP (its open, 19810 in instruments.csv), the next by its last, 19476
        int month = LocalDate.now(ZoneId.of("Asia/Hong_Kong")).getMonthValue();
        assertTrue(rows, rows.startsWith("HSI:1\n恆" + month + "月C\n19810\n") && rows.contains("\nHSI:2\n") && rows.contains("\n19476\n"));
        // a non-HK index future (中華120, CHH:1) by its last, 8036
        assertTrue(rows, rows.contains("\nCHH:1\n") && rows.contains("\n8036"));
    }
}
