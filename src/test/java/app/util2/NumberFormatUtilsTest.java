/*
 * Robolectric checks of the number formatting helpers in two packages: half-up rounding,
 * width-limited decimals, sign prefixes, comma grouping and the fallbacks used for unusable input.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The price rounding rules that the quote rows and charts show numbers with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberFormatUtilsTest {

    @Test
    public void roundingKeepsTheWidthAndFallsBackOnBadInput() {
        // Half-up here rounds away from zero, so -2.5 becomes -3; text that cannot be parsed
        // yields the given fallback.
        assertEquals("-3", NumberFormatUtils.roundHalfUpToInteger("-2.5", "---"));
        assertEquals("---", NumberFormatUtils.roundHalfUpToInteger("n/a", "---"));
        // Width 6 keeps "12.345": the extra digit is cut, not rounded up to 12.346. In the
        // negative case the minus sign is not counted in the 6.
        assertEquals("12.345", NumberFormatUtils.formatWithDigits(6, "12.3456", ""));
        assertEquals("-12.345", NumberFormatUtils.formatWithDigits(6, "-12.3456", ""));
        // A width of 7 here includes the added plus sign; blank input gives "--".
        assertEquals("+12.345", NumberFormatUtils.formatSignedWithDigits(7, "12.3456"));
        assertEquals("--", NumberFormatUtils.formatSignedWithDigits(7, " "));
    }

    @Test
    public void signedTradingAmountsKeepTheirSign() {
        assertEquals("-123,456.5", app.util.NumberFormatUtils.formatWithCommas("-123456.5"));
        // An integer part longer than the precision of 5 is kept whole and the decimals are
        // dropped.
        assertEquals("-123456", app.util.NumberFormatUtils.formatWithPrecision(5, "-123456.7"));
    }
}
