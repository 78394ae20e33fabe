/*
 * Checks, under Robolectric at a 360x640dp screen with native graphics, that the Monitor tab's add
 * button opens a sector list and that picking a sector from it fills the watch list with that
 * sector's stocks.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.monitorTab;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.screen;
import static cc.quarovo.tdstock.activity.groups.monitor.MonitorScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import cc.quarovo.tdstock.activity.groups.MonitorGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import start.Host;

/** The stock sectors: a picked sector shows its stocks in the watch list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockSectorTest {

    @Test
    public void aSectorPickedFromTheSectorListShowsItsStocks() throws Exception {
        Activity main = Host.signIn("demo01", "pass01");
        // tap first asserts the add button shows within the screen and is at least 16dp each way,
        // then clicks it.
        tap(monitorTab(main).findViewById(Host.id(main, "monitor_add_btn")));
        Host.settle(main);
        // The group's current screen is read again after the tap, since the sector list is now
        // what the group shows.
        ListView sectors = (ListView) screen(MonitorGroup.instance).findViewById(Host.id(main, "stocksectorlist"));
        assertTrue(Host.texts(sectors).contains("金融"));
        // a row spans the list, so a tap beside its name picks it too
        assertEquals(sectors.getWidth(), sectors.getChildAt(1).getWidth());
        // Child 1 is picked with position and id both 1, so the same row is checked for width
        // above and clicked here.
        sectors.performItemClick(sectors.getChildAt(1), 1, 1);
        Host.settle(main);
        String rows = Host.texts(screen(MonitorGroup.instance).findViewById(Host.id(main, "portfolio_list")));
        // The first of stubs/data's 金融 sector: 00005 滙豐控股.
        assertTrue(rows, rows.startsWith("00005\n滙豐控股\n"));
    }
}
