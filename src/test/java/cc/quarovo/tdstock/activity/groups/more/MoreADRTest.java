/*
 * Opens the More menu's ADR row (type 5) and checks that two Hong Kong stocks are listed by code
 * and name. It then builds each row through the adapter and checks that every text in it is
 * readable against the row's gradient background colour.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
        // each row's texts, rises in green and falls in red among them, read on the row's ground
        ListView list = ((StockADRActivity) adr).listView;
        // Rows are built from the adapter rather than taken from the ListView's children, so rows
        // not laid out on screen are checked too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            int ground = ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
            for (int k = 0; k < row.getChildCount(); k++) {
                // Every child of a row is cast to TextView, so a row holding any other kind of
                // view fails with a ClassCastException.
                TextView text = (TextView) row.getChildAt(k);
                assertTrue(i + ": " + text.getText(), Host.readable(text.getCurrentTextColor(), ground));
            }
        }
    }
}
