/*
 * Runs delayed UI resets for the stock fragment, with `type` choosing the reset.
 */
package app.stock;

import android.graphics.Color;

public final class QuoteHighlightTask implements Runnable {
    
    public final int type;
    public final StockFragment owner;
    
    public QuoteHighlightTask(StockFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        switch (type) {
        case 0:
            StockFragment owner0 = owner;
            owner0.binding.netPercentText.setBackground(null);
            owner0.binding.netText.setBackground(null);
            owner0.binding.lastPriceText.setBackground(null);
            // A net text containing "-", such as "-0.35", turns red; anything else, such as
            // "+0.20", turns green. The last price then copies that color.
            if (!((String) owner0.binding.netText.getText().toString()).contains("-")) {
                owner0.binding.netText.setTextColor(Color.GREEN);
            } else {
                owner0.binding.netText.setTextColor(Color.RED);
            }
            owner0.binding.lastPriceText.setTextColor(owner0.binding.netText.getTextColors());
            break;
        default:
            owner.streamSideBinding.statusText.setText("");
        }
    }
}
