/*
 * Signs demo01 in and opens the More menu's row of type 10, which must be an AHComparisonActivity.
 * It then taps the first entry of that screen's sub-category list and checks that the More tab
 * shows a pair list naming a dual-listed stock.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AHComparisonTest {

    @Test
    public void aAndHRowListsTheDualListedPairs() throws Exception {
        Activity menu = MoreMenuRow.open(10);
        assertEquals(AHComparisonActivity.class, menu.getClass());
        ListView list = (ListView) menu.findViewById(Host.id(menu, "subcatetorylistview"));
        // The tap only queues the switch of screens; the More tab's current screen changes once
        // Host.settle has run the paused looper.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Host.settle(MoreGroup.instance);
        Activity pairs = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        assertEquals(AHCompActivity.class, pairs.getClass());
        String shown = Host.texts(pairs.getWindow().getDecorView());
        assertTrue(shown, shown.contains("00941 中國移動\n"));
    }
}
