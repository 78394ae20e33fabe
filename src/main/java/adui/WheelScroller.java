/*
 * Runs wheel scrolling: scrollBy stops any running animation, starts a 400 ms scroll of offset
 * pixels from 0, resets flingOffset and restarts the handler loop with message 0, the same loop
 * FlingGestureListener starts. notifyListeners then marks the WheelView held by wheelHolder for
 * redraw and walks its changing listeners, doing so at most once while scheduled stays true.
 */
package adui;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.widget.Scroller;

import cc.quarovo.tdstock.trading.widget.WheelView;

import app.callback2.ForwardingCallback;

import app.trade.TradeUiHandler;

import trading.ui.IndexedHolder;

public final class WheelScroller {
    public GestureDetector gestureDetector;
    public ForwardingCallback wheelHolder;
    public float lastTouchY;
    public int flingOffset;
    public boolean scheduled;
    public Context context;
    public TradeUiHandler handler;
    public Scroller scroller;

    public final void scrollBy(int offset) {
        scroller.forceFinished(true);
        flingOffset = 0;
        scroller.startScroll(0, 0, 0, offset, 400);
        Handler h = handler;
        h.removeMessages(0);
        h.removeMessages(1);
        h.sendEmptyMessage(0);
        notifyListeners();
    }

    public final void notifyListeners() {
        if (scheduled) return;
        scheduled = true;

        // wheelHolder.target must be a WheelView, or the cast throws.
        WheelView wheelView = (WheelView) wheelHolder.target;
        wheelView.needsRedraw = true;

        for (IndexedHolder holder : wheelView.changingListeners) {
            IndexedHolder ctx = holder;
            // null check on each listener
            ctx.getClass();
        }
    }
}
