package app.stock;

import cc.quarovo.tdstock.view.TextFitTextView;

/**
 * Writes one trade of the ticker into its row: time, shares, price and trade type, in that cell
 * order.
 */
public final class TickerUpdateTask implements Runnable {
    public final TextFitTextView[] views;
    public final String time;
    public final String shares;
    public final String price;
    public final String tradeType;

    public TickerUpdateTask(TextFitTextView[] views, String time, String shares, String price, String tradeType) {
        this.views = views;
        this.time = time;
        this.shares = shares;
        this.price = price;
        this.tradeType = tradeType;
    }

    @Override
    public void run() {
        String[] texts = {time, shares, price, tradeType};
        for (int i = 0; i < views.length && i < texts.length; i++) {
            if (views[i] != null) {
                views[i].setText(texts[i]);
            }
        }
    }
}
