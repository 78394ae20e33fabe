/*
 * Handles taps on the stock quote page's buttons and tagged views, with `type` choosing the
 * action: opening a screen, switching a tab, showing a chart, or launching a link. Most actions
 * first check the application's trade flag. When it is on and the host is a BaseStockActivity, an
 * error dialog replaces the action. The trade ticker and dividend history actions log an analytics
 * event with the current stock code. They then pass the code typed in the fragment's input to the
 * next screen in an intent flagged FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.stock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.base.BaseTabActivity;
import logging.Logger2;
import app.notification.SharedPrefsManager;
import app.ui.BaseStockActivity;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AboutActivity;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.monitor.StockSectorActivity;
import cc.quarovo.tdstock.activity.groups.stock.StockDividendHistoryActivity;
import cc.quarovo.tdstock.activity.groups.stock.StockTradeTickerAnalysisActivity;

public final class ActionClickListener implements View.OnClickListener {
    
    /**
     * Fixed at construction. 0 opens About, 1 opens the trade ticker, 2 and 3 handle chart or
     * quote, 4 opens dividend history, 5 opens a sector tab, and any other value opens the address
     * held in the clicked view's tag.
     */
    public final int type;
    public final StockFragment owner;
    
    public ActionClickListener(StockFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View _v) {
        switch (type) {
        case 0:
            StockFragment owner0 = owner;
            owner0.openActivity(AboutActivity.class, new Intent());
            break;
        case 1:
            StockFragment owner1 = owner;
            // The rights check blocks only when the host activity is a BaseStockActivity; with
            // trade enabled under any other activity, the action still goes ahead.
            if (owner1.app.isTradeEnabled() && owner1.getActivity() instanceof BaseStockActivity) {
                ((BaseStockActivity) owner1.getActivity()).showErrorDialog(owner1.getString(R.string.trade_rights_message));
            } else {
                final Context context = owner1.requireContext();
                // The logged code comes from the application-wide current stock, while the intent
                // extra is whatever is typed in the code input, so the two can differ.
                final String code = ITDLApplication.getCurrentStockCode();
                final Bundle bundle = Logger2.createEventBundle(context);
                bundle.putString("stock_code", code);
                Logger2.logEvent(context, "get_tradeticker", bundle);
                final Intent intent = new Intent();
                intent.putExtra("current.stock.code", owner1.binding.codeInput.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Navigation happens only inside a BaseTabActivity; under any other host the event
                // is logged and nothing opens.
                if (owner1.getActivity() instanceof BaseTabActivity) {
                    ((BaseTabActivity) owner1.getActivity()).SwitchForwardActivity(StockTradeTickerAnalysisActivity.class, intent);
                }
            }

            break;
        case 2:
            // With the chart display method off, the status line shows a connecting message, and a
            // QuoteHighlightTask of type 1 blanks it 3000 ms later.
            if (!SharedPrefsManager.getMixInstance().isChartDisplayMethod()) {
                owner.streamSideBinding.statusText.setText(R.string.server_connecting);
                QuoteHighlightTask task0 = new QuoteHighlightTask(owner, 1);
                owner.handler.postDelayed(task0, 3000);
            } else {
                owner.openChart();
            }
            
            break;
        case 3:
            if (SharedPrefsManager.getMixInstance().isChartDisplayMethod()) {
                if (owner.app.isTradeEnabled() && owner.getActivity() instanceof BaseStockActivity) {
                    ((BaseStockActivity) owner.getActivity()).showErrorDialog(owner.getString(R.string.goto_chart_view_rights));
                } else {
                    owner.openChart();
                }
            } else {
                // With chart display off, the click goes to the fragment's quote listener with the
                // same view.
                owner.quoteListener.onClick(_v);
            }
            break;
        case 4:
            StockFragment owner4 = owner;
            CharSequence label = owner4.detailBinding.dividendLabel.getText();
            // Acts only while the dividend label shows the entitlement history text; with any
            // other label the click does nothing.
            if (!owner4.getString(R.string.stock_stkEntitlement_history).equals(label)) {
                return;
            }

            if (owner4.app.isTradeEnabled() && owner4.getActivity() instanceof BaseStockActivity) {
                ((BaseStockActivity) owner4.getActivity()).showErrorDialog(owner4.getString(R.string.stock_stock_info));
            } else {
                final Context context = owner4.requireContext();
                final String code = ITDLApplication.getCurrentStockCode();
                final Bundle bundle = Logger2.createEventBundle(context);
                bundle.putString("stock_code", code);
                Logger2.logEvent(context, "get_stkEntitlement_history", bundle);
                final Intent intent = new Intent();
                intent.putExtra("current.stock.code", owner4.binding.codeInput.getText().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner4.openActivity(StockDividendHistoryActivity.class, intent);
            }
            
            break;
        case 5:
            // The view's tag carries the sector name; a null tag, or one that is blank after
            // trimming, is ignored.
            Object sectorName = _v.getTag();
            if (sectorName != null && !"".equals(sectorName.toString().trim())) {
                StockFragment owner5 = owner;
                if (owner5.app.isTradeEnabled() && owner5.getActivity() instanceof BaseStockActivity) {
                    ((BaseStockActivity) owner5.getActivity()).showErrorDialog(owner5.getString(R.string.sector_selection_not_support));
                } else {
                    owner5.app.selectedCode = sectorName.toString();
                    // If the first switchTab returns false, tab 1 of the monitor group's tab host
                    // is selected (when that host exists) and the switch is tried once more.
                    if (owner5.getActivity() instanceof BaseTabActivity && !((BaseTabActivity) owner5.getActivity()).switchTab(1, MonitorGroup.groupHelper, StockSectorActivity.class)) {
                        if (MonitorGroup.tabHost != null) {
                            MonitorGroup.tabHost.setCurrentTab(1);
                        }

                        ((BaseTabActivity) owner5.getActivity()).switchTab(1, MonitorGroup.groupHelper, StockSectorActivity.class);
                    }
                }
            }
            
            break;
        default:
            StockFragment owner6 = owner;
            if (owner6.app.isTradeEnabled() && owner6.getActivity() instanceof BaseStockActivity) {
                ((BaseStockActivity) owner6.getActivity()).showErrorDialog(owner6.getString(R.string.search_warrant_button));
            } else {
                // The tag holds the address, which is parsed as a Uri and sent with ACTION_VIEW,
                // so any app handling that scheme may open it. A null or empty tag does nothing.
                Object url = _v.getTag();
                if (url != null && !TextUtils.isEmpty(url.toString())) {
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url.toString()));
                    owner6.startActivity(intent);
                }
            }
        }
    }
}
