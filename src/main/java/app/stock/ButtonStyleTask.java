/*
 * Runnable that restyles the fragment's server time text. Mode 0 paints black text on a green
 * background. Every other mode removes the background and sets white text, so running the two
 * modes in turn switches a highlight on and off.
 */
package app.stock;

import android.graphics.Color;

public final class ButtonStyleTask implements Runnable {

    public final StreamingStockFragment chart;
    public final int mode;

    public ButtonStyleTask(StreamingStockFragment host, int type) {
        this.mode = type;
        this.chart = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                 StockFragment fragment = this.chart;
                 (fragment.binding.serverTimeText).setBackgroundColor(Color.GREEN);
                 (fragment.binding.serverTimeText).setTextColor(Color.BLACK);
                 return;
            } default: {
                StockFragment fragment = this.chart;
            (fragment.binding.serverTimeText).setBackgroundDrawable(null);
            (fragment.binding.serverTimeText).setTextColor(Color.WHITE);
            }
        }
    }
}
