package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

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
    /** The use that the app reported (its realtime quotes, charged, until the screen went off) is the count shown. */
    @Test
    public void planWithAUsageQuotaShowsTheAccountItsPeriodEndAndReportedUsageCount() throws Exception {
        Servers.start();
        Servers.data().setUsageQuota("demo01", 300);
        // the streaming server's billing item: realtime quotes are charged for this plan
        Servers.streaming().set("HOLIDAY", "Billing", "IsChargeRequired", "true");
        try {
            reportedUseIsCounted();
        } finally {
            Servers.streaming().set("HOLIDAY", "Billing", "IsChargeRequired", "false");
        }
    }

    static void reportedUseIsCounted() throws Exception {
        MoreMenuRow.main = Host.signIn("demo01", "pass01");
        Host.settle(MoreMenuRow.main);
        MoreMenuRow.main.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Host.settle(MoreMenuRow.main);
        MoreMenuRow.main.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Host.settle(MoreMenuRow.main);
        Activity usage = MoreMenuRow.row(18);
        assertEquals("你的服務計劃每月包括 300 次免費實時報價。\n", Host.texts(usage.findViewById(Host.id(usage, "stock_usage_text_content"))));
        assertEquals("demo01\n", Host.texts(usage.findViewById(Host.id(usage, "stock_usage_text_subtitle"))));
        String monthEnd = LocalDate.now(ZoneId.of("Asia/Hong_Kong")).with(TemporalAdjusters.lastDayOfMonth()).toString();
        assertEquals(monthEnd + "\n", Host.texts(usage.findViewById(Host.id(usage, "stock_message_text"))));
        String count = Host.texts(usage.findViewById(Host.id(usage, "stock_help_text_link")));
        assertEquals("1 " + usage.getString(cc.quarovo.tdstock.R.string.usage_times) + "\n", count);
    }
}
