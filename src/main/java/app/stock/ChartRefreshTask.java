/*
 * Runnable whose mode picks one of three actions on a streaming stock fragment. Mode 0 starts the
 * top area's SunFlowerView animation if it is not running, and mode 1 stops it. Any other mode
 * points the extra panel's time view at the current quote's code and asks it to redraw.
 */
package app.stock;

import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.view.SunFlowerView;
import stock.keypad.KeypadEvent;

public final class ChartRefreshTask implements Runnable {

    public final StreamingStockFragment chart;
    public final int mode;

    public ChartRefreshTask(StreamingStockFragment host, int type) {
        this.mode = type;
        this.chart = host;
    }

    private void stopSunFlowerAnimation() {
        var fragment = chart;
        // Start and stop both lock the fragment, so the check-then-start in mode 0 cannot
        // interleave with a stop from another thread.
        synchronized (fragment) {
            ((SunFlowerView) fragment.streamTopBinding.sunFlowerView).stopAnimation();
            return;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                StockFragment stockFrag = chart;
                synchronized (stockFrag) {
                    if (!(((SunFlowerView)stockFrag.streamTopBinding.sunFlowerView).isRunning())) {
                    ((SunFlowerView)stockFrag.streamTopBinding.sunFlowerView).startAnimation();
                    return;
                    } else {
                    return;
                    }
                }
            }
            case 1: {
                stopSunFlowerAnimation();
                return;
            }
            default: {
                StreamingStockFragment stream = chart;
                KeypadEvent stockQuote = stream._stockQuote;
                // With no quote loaded yet, the redraw is skipped.
                if (stockQuote != null) {
                    StkTimeView timeView = stream.extraBinding.timeView;
                    timeView.aShareStockCode = stockQuote.code;
                    timeView.dirty = true;
                    timeView.requestRedraw();
                }
                return;
                }
        }
    }
}
