/*
 * Checks that row 8 of the More menu opens USDIndexActivity and that its history list shows the DX
 * close from the test data as one whole value.
 */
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
public class USDIndexTest {

    @Test
    public void usdIndexRowShowsTheDollarIndexHistory() throws Exception {
        Activity usd = MoreMenuRow.open(8);
        assertEquals(USDIndexActivity.class, usd.getClass());
        // Host.texts gathers the list's texts into one string; the assertion wraps the price in
        // newlines, so only a field exactly equal to 104.60 matches, not a longer number that
        // contains it.
        String history = Host.texts(usd.findViewById(Host.id(usd, "USI_listview")));
        // the first row is yesterday's close of DX in stubs/data/instruments.csv
        assertTrue(history, history.contains("\n104.60\n"));
    }
}
