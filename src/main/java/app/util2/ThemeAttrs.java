/*
 * Groups theme attribute resource ids into two constant arrays; any lookup by position depends on
 * the order listed here.
 */
package app.util2;

import cc.quarovo.tdstock.R;

public abstract class ThemeAttrs {
    public static final int[] styleableAttrs = {R.attr.accountExposure, R.attr.accountExposurePlCurrencySign, R.attr.accountQueryOverallExposure, R.attr.cellDimLayout, R.attr.cellLongSellSign, R.attr.cellShortBuySign};
    public static final int[] extraAttrs = {R.attr.widgetsAppearance};
}
