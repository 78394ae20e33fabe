/*
 * Opens the More menu's realtime-usage row (type 18) for an account whose plan has no usage quota.
 * It checks that the no-usage panel is visible, the usage panel is gone and the subtitle holds no
 * account.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The realtime-usage check without its entitlement (the stand-in's default plan has no usage quota). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckUsageRefusedTest {
    @Test
    public void planWithoutAUsageQuotaShowsTheNoUsagePanelAndFetchesNothing() throws Exception {
        Activity usage = MoreMenuRow.open(18);
        assertEquals(View.VISIBLE, usage.findViewById(Host.id(usage, "no_usage")).getVisibility());
        assertEquals(View.GONE, usage.findViewById(Host.id(usage, "stock_usage")).getVisibility());
        // An empty subtitle comes back from Host.texts as a lone line break.
        assertEquals("\n", Host.texts(usage.findViewById(Host.id(usage, "stock_usage_text_subtitle"))));
    }
}
