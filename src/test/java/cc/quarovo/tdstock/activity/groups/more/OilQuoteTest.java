/*
 * Opens the More menu's oil row (type 7) and checks that the oil history list contains the Brent
 * close from the instrument data.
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
public class OilQuoteTest {

    @Test
    public void oilRowShowsTheBrentHistory() throws Exception {
        Activity oil = MoreMenuRow.open(7);
        assertEquals(OilQuoteActivity.class, oil.getClass());
        // The history's texts come back separated by line breaks, so the breaks on both sides of
        // 82.35 make it match one whole value.
        String history = Host.texts(oil.findViewById(Host.id(oil, "oil_history_list")));
        // the first row is yesterday's close of LCOIL in stubs/data/instruments.csv
        assertTrue(history, history.contains("\n82.35\n"));
    }
}
