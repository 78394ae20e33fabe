package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;
import stubs.Servers;

/** The More menu's realtime-usage check, behind its entitlement (a plan with a usage quota). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckUsageTest {
    @Test
    public void planWithAUsageQuotaShowsTheAccountItsPeriodEndAndUsageCount() throws Exception {
        Servers.start();
        Servers.data().setUsageQuota("demo01", 300);
        Activity usage = MoreMenuRow.open(18);
        assertEquals("demo01\n", Host.texts(usage.findViewById(Host.id(usage, "stock_usage_text_subtitle"))));
        String monthEnd = LocalDate.now(ZoneId.of("Asia/Hong_Kong")).with(TemporalAdjusters.lastDayOfMonth()).toString();
        assertEquals(monthEnd + "\n", Host.texts(usage.findViewById(Host.id(usage, "stock_message_text"))));
        String count = Host.texts(usage.findViewById(Host.id(usage, "stock_help_text_link")));
        assertTrue(count, count.matches("[1-9]\\d* " + usage.getString(cc.quarovo.tdstock.R.string.usage_times) + "\n"));
    }
}
