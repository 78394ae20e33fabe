/*
 * Opens the More menu's metal row (type 6) and checks that its first quote row names spot gold and
 * shows the streamed price.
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
public class MetalTest {

    @Test
    public void goldRowShowsTheStreamedMetalPrices() throws Exception {
        Activity metal = MoreMenuRow.open(6);
        assertEquals(MetalActivity.class, metal.getClass());
        // Only fx_row1 is read, so startsWith pins spot gold to the first row.
        String gold = Host.texts(metal.findViewById(Host.id(metal, "fx_row1")));
        assertTrue(gold, gold.startsWith("現貨金\n"));
        assertTrue(gold, gold.contains("2363.16\n"));
    }
}
