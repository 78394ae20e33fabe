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
public class MoreADRTest {

    @Test
    public void adrRowListsTheAdrPricesOfTheHongKongStocks() throws Exception {
        Activity adr = MoreMenuRow.open(5);
        assertEquals(StockADRActivity.class, adr.getClass());
        String shown = Host.texts(adr.getWindow().getDecorView());
        assertTrue(shown, shown.contains("00005\n滙豐控股"));
        assertTrue(shown, shown.contains("00700\n騰訊控股"));
    }
}
