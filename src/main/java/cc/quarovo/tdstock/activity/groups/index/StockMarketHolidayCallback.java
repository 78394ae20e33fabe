/*
 * Handles the reply to a market-holiday request for IndexOptionContentActivity. If the screen is
 * still active and the reply code is "0", the holiday text is stored on the activity and rendered
 * as HTML in its content view. A missing bean or missing content shows a no-data string instead,
 * and any other code shows the server's message.
 */
package cc.quarovo.tdstock.activity.groups.index;

import android.text.Html;

import app.dialog.ResponseHandler;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.StockMarketHolidayBean;
import cc.quarovo.tdstock.R;

import app.core.AppExecutors;

class StockMarketHolidayCallback extends ResponseHandler<StockMarketHolidayBean> {
    public final IndexOptionContentActivity activity;

    public StockMarketHolidayCallback(IndexOptionContentActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final void onResponse(AppExecutors response, Object response_) {
        StockMarketHolidayBean result = (StockMarketHolidayBean) response_;
        Logger2.log("IndexOptionContentActivity", "StockMarketHolidayBean,response---" + response + ",instance---" + result);
        IndexOptionContentActivity a = this.activity;
        // A reply that arrives after the screen is no longer active is dropped without touching
        // any view.
        if (!a.isUIActive) {
            return;
        }
        if (((String) response.code).equals("0")) {
            if (result == null || result.getContent() == null) {
                a.contentView.setText(R.string.market_holiday_nodata);
                return;
            }
            String originalStr = result.getContent();
            // The raw server text is kept before the HTML conversion below, so contentText never
            // holds the converted form.
            a.contentText = originalStr;
            // Line breaks become <br> and escaped tags are restored before rendering as HTML
            a.contentView.setText(Html.fromHtml(originalStr.replaceAll("[\n\r]", "<br>").replaceAll("&lt;", "<").replaceAll("&gt;", ">")));
            return;
        }
        a.showMessage((String) response.message);
    }
}
