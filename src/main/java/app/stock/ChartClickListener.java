/*
 * Each instance holds a fragment and a mode fixed at construction, and on click it reads and
 * changes that fragment's view bindings and quote. The chart path passes the quote's code and
 * price length to the chart activity as intent extras and sets an application flag. The extra
 * panel path tells the fragment's callback the current code and hands a ChartRefreshTask to a
 * worker thread.
 */
package app.stock;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.error.AppConfig;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.chart.StkChartActivity;
import stock.keypad.KeypadEvent;

import java.util.concurrent.Executors;

public final class ChartClickListener implements View.OnClickListener {

    public final int mode;
    public final StreamingStockFragment chart;

    public ChartClickListener(StreamingStockFragment holder, int variant) {
        this.mode = variant;
        this.chart = holder;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {       // 0, 1 = flip animation; 2 = expand or collapse the top rows;
            case 0: {        // 3 = open the chart activity; default = toggle the extra panel

            chart.playFlipAnimation(-1, -90.0F);
            return;

            } case 1: {

            chart.playFlipAnimation(0, 90.0F);
            return;

            }  case 2: {
             var sFragment = chart;
                // When versionEnhancementEnabled is set, this mode does nothing at all.
                if (!AppConfig.versionEnhancementEnabled) {
                    // A click on the expand frame only expands, and only when the panel is
                    // currently gone; a click from any other view collapses both rows and shows
                    // the expand icon again.
                    if(view == sFragment.streamSideBinding.expandFrame) {
                        if (((LinearLayout) sFragment.streamTopBinding.expandedPanel).getVisibility() == View.GONE) {
                            ((LinearLayout) sFragment.streamTopBinding.expandedPanel).setVisibility(View.VISIBLE);
                            ((LinearLayout) sFragment.streamTopBinding.expandedPanelExtra).setVisibility(View.VISIBLE);
                            sFragment.streamSideBinding.expandIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((LinearLayout) sFragment.streamTopBinding.expandedPanel).setVisibility(View.GONE);
                        ((LinearLayout) sFragment.streamTopBinding.expandedPanelExtra).setVisibility(View.GONE);
                        sFragment.streamSideBinding.expandIcon.setVisibility(View.VISIBLE);
                    }
                }
             return;
            } case 3: {
            var fragment = chart;
               Intent orderDetailIntent = new Intent();
               orderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
               KeypadEvent ac = fragment._stockQuote;
               orderDetailIntent.putExtra("ITEM.CODE", ac.code);
               ac = fragment._stockQuote;
                // Price length falls back to 5 when priceLength cannot be parsed, for example null
                // or "abc"; a value of "3" would send 3.
                int priceLen = 5;
                try {
                    priceLen = Integer.parseInt(ac.priceLength);
                } catch (Exception ignored) {
                }
                orderDetailIntent.putExtra("PRICE_LEN", priceLen);
                fragment.openActivity(StkChartActivity.class, orderDetailIntent);
               ITDLApplication.instance.chartOpened = true;
                return;
            } default: {
            var fragment = chart;

                // isShown is true only if the panel and all its ancestors are visible, so a hidden
                // parent also sends this click down the opening branch.
                if (!(fragment.extraBinding.panel.isShown())) {
                     fragment.extraBinding.panel.setVisibility(View.VISIBLE);
                    ((TextView) fragment.streamTopBinding.extraLabel).setVisibility(View.VISIBLE);
                     var callback = fragment.callback;
                     // The callback is cast to StockPageListener and told the code stored under
                     // current.stock.ascode; with no callback this step is skipped.
                     if (callback != null) {
                        ((StockPageListener) callback).onCodeChanged((String) ITDLApplication.stockInfo.get("current.stock.ascode"));
                     }
                  // ChartRefreshTask mode 2 runs on a pool thread; it sets the time view's code
                  // from the current quote and requests a redraw.
                  Executors.newCachedThreadPool().execute(new ChartRefreshTask(fragment, 2));
                } else {
                    fragment.extraBinding.panel.setVisibility(View.GONE);
                    ((TextView) fragment.streamTopBinding.extraLabel).setVisibility(View.GONE);
                }
                  // Runs on both paths with the panel's new visibility so the chart width matches
                  // it.
                  fragment.adjustChartWidth(fragment.extraBinding.panel.isShown());
                     return;
            }
        }
    }
}
