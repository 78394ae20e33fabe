/*
 * Fills the usage screen from a RealStockUsageBean. After the inactive-screen and "0"-code checks,
 * it writes the account (formatted when long enough) to the subtitle and the end date to the info
 * text. It writes the usage count, followed by a localized label, to the help text.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.Http.bean.RealStockUsageBean;
import cc.quarovo.tdstock.R;
import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;
import app.util2.CommonUtils;

class CheckUsageCallback extends ResponseHandler<RealStockUsageBean> {

    public final CheckUsageActivity activity;

    public CheckUsageCallback(
            CheckUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(
            AppExecutors appResponse,
            Object response) {
        RealStockUsageBean parseResponse = (RealStockUsageBean) response;

        Logger2.d("TAG", "onResponse: " + appResponse + ", " + parseResponse);

        if (!activity.isUIActive)
            return;

        // There is no trim here, so only an exact "0" passes as success.
        if (!((String) appResponse.code).equals("0")) {
            String message = (String) appResponse.message;
            int defaultValue = CheckUsageActivity.DEFAULT_INDEX;
            activity.showMessage(message);
            return;
        }

        String acctNo = parseResponse.getAccount();
        // A null account, or one of two or fewer non-blank characters, is shown unformatted.
        if (acctNo != null && acctNo.trim().length() > 2) {
            activity.getApplicationContext();
            acctNo = CommonUtils.formatAccountId(acctNo);
        }


        activity.subtitleText.setText(
                acctNo);
        activity.infoText.setText(parseResponse.getEndDate());

        StringBuilder sb = new StringBuilder();
        // A null usage prints as empty. Usage "5" gives "5 " plus the usage_times string, and null
        // gives " " plus that string.
        sb.append(parseResponse.getUsage() == null ? "" : parseResponse.getUsage()).append(" ").append(activity.getResources().getString(R.string.usage_times));
        activity.helpText.setText(sb.toString());
    }

}
