/*
 * Passes one futures update to CurrentStockInfoActivity.updateFutures, choosing the code value by
 * the COP flag. When the flag is "Y", codeValue is used and, in debug mode, the two futures change
 * views are logged. Otherwise fallbackValue is used. Both flags become booleans by an exact match
 * with "Y".
 */
package app.stock;

import app.base.BaseActivity;
import app.base.ProtocolUtils;
import logging.Logger2;
import logging.ErrorLogger;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

public final class CopUpdateTask implements Runnable {
    public final CurrentStockInfoActivity activity;
    public final String copFlag;
    public final String codeValue;
    public final String name;
    public final String fallbackValue;
    public final String value;
    public final String secondFlag;

    public CopUpdateTask(final CurrentStockInfoActivity activity, String str, String str2, String str3, String str4, String str5, String str6) {
        this.activity = activity;
        this.copFlag = str;
        this.codeValue = str2;
        this.name = str3;
        this.fallbackValue = str4;
        this.value = str5;
        this.secondFlag = str6;
    }

    @Override
    public final void run() {
        if (BaseActivity.debugMode) {
            ErrorLogger.logWithSuffix(
                    ProtocolUtils.concatFive("Stock=>isCop: ", this.copFlag, ",", this.codeValue, ","),
                    this.name, "CurrentStockInfoActivity");
        }
        // The comparison is exact and null-tolerant. "Y" gives true, while "y", "N" or null give
        // false, and then fallbackValue replaces codeValue.
        boolean equals = "Y".equals(this.copFlag);
        String str = this.codeValue;
        CurrentStockInfoActivity currentStockInfoActivity = this.activity;

        if (equals) {
            if (BaseActivity.debugMode) {
                StringBuilder sb = new StringBuilder();
                sb.append("_index_futures_hsi_1_net ");
                sb.append(currentStockInfoActivity.futures1ChangeView.getText());
                sb.append(",_index_futures_hsi_2_net ,");
                sb.append(currentStockInfoActivity.futures2ChangeView.getText());
                String sb2 = sb.toString();
                Logger2.info("COP", sb2);
            }
        } else {
            str = this.fallbackValue;
        }
        // For example, copFlag "N" and secondFlag "Y" send name, fallbackValue, value, false and
        // true.
        currentStockInfoActivity.updateFutures(this.name, str, this.value, equals, "Y".equals(this.secondFlag));
    }
}
