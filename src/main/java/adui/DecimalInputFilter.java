/*
 * Restricts entered text to unsigned decimal numbers with at most maxDecimals digits after the
 * point. The parent's digits-and-point filter runs first, and its result, if any, replaces the
 * incoming range before the decimal-place checks.
 */
package adui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public final class DecimalInputFilter extends DigitsKeyListener {
    /**
     * Maximum number of digits after the point. It is public, so it can be changed while the
     * filter is attached.
     */
    public int maxDecimals = 2;

    public DecimalInputFilter() {
        // false disallows a sign and true allows a decimal point.
        super(false, true);
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        if (filtered != null) {
            source = filtered;
            start = 0;
            end = filtered.length();
        }

        int length = end - start;
        if (length == 0) {
            return source;
        }

        // A point typed at the very start becomes "0.", so typing ".5" gives "0.5".
        if (source.toString().equals(".") && dstart == 0) {
            return "0.";
        }
        // When the field holds exactly "0", only a point may be added. Any digit is rejected, so
        // "05" cannot form.
        if (source.toString().equals(".") || !dest.toString().equals("0")) {
            int destLen = dest.length();
            // A dot before the insertion point limits the decimals
            for (int idx = 0; idx < dstart; idx++) {
                if (dest.charAt(idx) == '.') {
                    idx++;
                    // With maxDecimals 2 and dest "1.2", typing a digit at the end gives 3 - 2 + 1
                    // = 2, which is allowed. The same typing on "1.23" gives 4 - 2 + 1 = 3, which
                    // is rejected.
                    if (destLen - idx + length > maxDecimals) {
                        return "";
                    }
                    return new SpannableStringBuilder(source, start, end);
                }
            }
            // A dot in the inserted text limits the decimals
            int idx = start;
            while (idx < end) {
                if (source.charAt(idx) != '.') {
                    idx++;
                    continue;
                }
                int afterDot = idx + 1;
                // Counts the digits after the inserted point plus the text after the replaced
                // range. Pasting "1.234" into an empty field gives 5 - 2 + 0 = 3, which is
                // rejected.
                if (end - afterDot + (destLen - dend) > maxDecimals) {
                    return "";
                }
                break;
            }
            return new SpannableStringBuilder(source, start, end);
        }
        return "";
    }
}
