/*
 * Opens the More menu's interest-rate row (type 16) on a 360 by 640 dp screen and checks that
 * overnight HIBOR is listed with its rate. It also checks that the first row's value column starts
 * more than the name's drawn width plus 8 pixels right of the name.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import start.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InterestRateTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void interestRateRowListsTheRates() throws Exception {
        Activity rates = MoreMenuRow.open(16);
        assertEquals(InterestRateActivity.class, rates.getClass());
        String shown = Host.texts(rates.getWindow().getDecorView());
        assertTrue(shown, shown.contains("隔夜HIBOR\n4.21\n"));
        // the rate reads apart from its name
        View row = ((InterestRateActivity) rates).listView.getChildAt(0);
        TextView name = row.findViewById(Host.id(rates, "row_code_text"));
        assertTrue(row.findViewById(Host.id(rates, "row_value_text")).getLeft() - name.getLeft() > name.getPaint().measureText(name.getText().toString()) + 8);
    }
}
