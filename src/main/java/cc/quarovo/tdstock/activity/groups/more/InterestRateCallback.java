/*
 * Handles the interest rate response for InterestRateActivity: a success code posts a UiUpdateTask
 * tagged 5 with the bean, and any other code shows the response message.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.FinanceInterestRateBean;

class InterestRateCallback extends ResponseHandler<FinanceInterestRateBean> {

    public final InterestRateActivity activity;

    public InterestRateCallback(InterestRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        FinanceInterestRateBean financeInterestRateBean = (FinanceInterestRateBean) data;
        Logger2.log("InterestRateActivity", "onResponse: " + appExecutors + ", " + financeInterestRateBean);
        // Nothing is updated or shown once isUIActive is false.
        if (!activity.isUIActive) {
            return;
        }
        // Compared untrimmed, so only exactly "0" succeeds.
        if (((String) appExecutors.code).equals("0")) {
            activity.handler.post(new UiUpdateTask(this, financeInterestRateBean, 5));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }

}
