package cc.quarovo.tdstock.activity.groups.stock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import start.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AShareTest {

    /** The quote page's Shanghai panel opens the A-share quote, polled from the snapshot of the data set's 600000. */
    @Test
    public void shanghaiPanelOpensTheAShareQuote() throws Exception {
        Activity ashare = StockScreens.click(StockScreens.signIn(), "adv_layout");
        assertEquals(AShareCurrentStockInfoActivity.class, ashare.getClass());
        assertEquals("浦發銀行", ((TextView) ashare.findViewById(Host.id(ashare, "stock_name"))).getText().toString());
        assertEquals("8.97", ((TextView) ashare.findViewById(Host.id(ashare, "stock_open"))).getText().toString());
    }
}
