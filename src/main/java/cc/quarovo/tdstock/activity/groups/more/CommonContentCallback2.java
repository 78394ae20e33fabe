/*
 * Builds one HTML string from a FinanceInterestRateBean response and shows it in the activity's
 * body view. The static CommonContentActivity.listIndex picks which list to render (1, 2, 5 or 6).
 * The size of that list drives the loop, and each entry gets its own markup. A fallback resource
 * string covers the case where nothing was written. A failed response shows the server message
 * instead.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.text.Html;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.FinanceInterestRateBean;
import cc.quarovo.tdstock.Http.bean.dto.Commentary;
import cc.quarovo.tdstock.Http.bean.dto.FinancialData;
import cc.quarovo.tdstock.Http.bean.dto.FirstshCommentary;
import cc.quarovo.tdstock.Http.bean.dto.GuocoCommentary;
import cc.quarovo.tdstock.Http.bean.dto.MIBCommentary;

import java.util.List;

/**
 * Renders the list selected by CommonContentActivity.listIndex from a FinanceInterestRateBean as
 * HTML into the activity's body text (t).
 */
class CommonContentCallback2 extends ResponseHandler<FinanceInterestRateBean> {

    public final CommonContentActivity activity;

    public CommonContentCallback2(CommonContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        FinanceInterestRateBean financeInterestRateBean = (FinanceInterestRateBean) data;
        Logger2.log("CommonContentActivity", "onResponse: " + appExecutors + ", " + financeInterestRateBean);
        // When isUIActive is false the response is only logged: no text or message is set.
        if (!activity.isUIActive) {
            return;
        }
        // The code is compared untrimmed, so only exactly "0" succeeds; it must hold a String or
        // the cast throws.
        if (((String) appExecutors.code).equals("0")) {
            int index = CommonContentActivity.listIndex;
            List<FinancialData> financialData = financeInterestRateBean.getFinancialData();
            List<MIBCommentary> mibCommentary = financeInterestRateBean.getMIBCommentary();
            GuocoCommentary guocoCommentary = financeInterestRateBean.getGuocoCommentary();
            FirstshCommentary firstshCommentary = financeInterestRateBean.getFirstshCommentary();
            // number stays 0 unless the selected list exists; times counts loop passes from 1 and
            // numbers the headings.
            int number = 0, times = 0;
            StringBuffer sb = new StringBuffer();
            // Any other index, or a null list, writes the fallback string at once with number left
            // at 0, so the loop is skipped.
            if (index == 1 && financialData != null)
                number = financialData.size();
            else if (index == 2 && mibCommentary != null)
                number = mibCommentary.size();
            else if (index == 5 && guocoCommentary != null && guocoCommentary.getCommentary() != null)
                number = guocoCommentary.getCommentary().size();
            else if (index == 6 && firstshCommentary != null && firstshCommentary.getCommentary() != null)
                number = firstshCommentary.getCommentary().size();
            else
                sb.append(activity.getResources().getString(2131886993));
            for (int i = 0; i < number; i++) {
                times++;
                // Index 1 entries with a null message add nothing, not even spacing.
                if (index == 1 && financialData.get(i).getMessage() != null) {
                    sb.append(financialData.get(i).getMessage());
                    sb.append("<br><br>");
                } else if (index == 2) {
                    sb.append("<b>" + mibCommentary.get(i).getDesc() + "</b>");
                    sb.append("<br>");
                    sb.append(mibCommentary.get(i).getMessage());
                    sb.append("<br><br>");
                } else if (index == 5 || index == 6) {
                    // Index 5 and 6 headings are times zero-padded to two digits, so the third
                    // entry reads 03 and the twelfth 12.
                    sb.append("<h2>\u3016");
                    sb.append(String.format("%02d", times));
                    sb.append("\u3017</h2>");
                    if (index == 5) sb.append(((Commentary) guocoCommentary.getCommentary().get(i)).getMessage());
                    else if (index == 6) sb.append(((Commentary) firstshCommentary.getCommentary().get(i)).getMessage());
                    sb.append("<br><br>");
                }
            }
            // Covers a list that produced no text, such as index 1 with every message null, so the
            // fallback still shows.
            if (sb.length() < 1)
                sb.append(activity.getResources().getString(2131886993));
            // Parsing as HTML turns the b, h2 and br tags into styled text and line breaks.
            activity.t.setText(Html.fromHtml(sb.toString()));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }
}
