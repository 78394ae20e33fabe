package ad.banner;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import logging.Logger2;

import trading.ui.BaseTradeActivity;

/**
 * Work of a trade screen: kind 0 (on start, off the UI thread) loads the client certificate for
 * the trading web pages; kind 1 (on the UI thread, once the stock code is saved) opens the
 * realtime quote page on its first tab.
 */
public final class SettingsRunnable implements Runnable {
    public final BaseTradeActivity activity;
    public final int kind;

    public SettingsRunnable(BaseTradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                activity.loadClientCertificate();
            } catch (Exception e) {
                Logger2.warn("BaseTradeActivity", "loadClientCertificate: " + e);
            }
            return;
        }
        RealtimeStockActivity.selectTab(0);
        activity.switchForward(RealtimeStockActivity.class);
    }
}
