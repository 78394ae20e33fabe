/*
 * Checks, under Robolectric with a paused looper, that row 1 of the More menu opens
 * ReliefDeclarationActivity and that its title reads 注意事項.
 */
package cc.quarovo.tdstock.activity.groups.more;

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
public class ReliefDeclarationTest {

    @Test
    public void advisoryRowShowsTheAdvisoryText() throws Exception {
        Activity relief = MoreMenuRow.open(1);
        assertEquals(ReliefDeclarationActivity.class, relief.getClass());
        // The title view is found by its resource name through Host.id, so renaming that id in the
        // layout breaks the lookup, not only the text check.
        assertEquals("注意事項", ((TextView) relief.findViewById(Host.id(relief, "relief_title_text"))).getText().toString());
    }
}
