package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InterestRateTest {

    @Test
    public void interestRateRowListsTheRates() throws Exception {
        Activity rates = MoreMenuRow.open(16);
        assertEquals(InterestRateActivity.class, rates.getClass());
        String shown = Host.texts(rates.getWindow().getDecorView());
        assertTrue(shown, shown.contains("隔夜HIBOR\n4.21\n"));
    }
}
