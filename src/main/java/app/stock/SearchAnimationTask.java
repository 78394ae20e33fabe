package app.stock;

import android.graphics.drawable.AnimationDrawable;

import cc.quarovo.tdstock.activity.groups.stock.StockSearchActivity;

import java.util.TimerTask;

/**
 * TimerTask that starts the search icon's background animation in mode 0 and stops it in any other
 * mode; the icon's background must be an AnimationDrawable, or the cast throws ClassCastException.
 */
public final class SearchAnimationTask extends TimerTask {

    public final StockSearchActivity activity;
    public final int mode;

    public SearchAnimationTask(StockSearchActivity host, int type) {
        this.mode = type;
        this.activity = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ((AnimationDrawable) activity.searchIcon.getBackground()).start();
                return;
            } default: {
                ((AnimationDrawable) activity.searchIcon.getBackground()).stop();
            }
        }
    }
}
