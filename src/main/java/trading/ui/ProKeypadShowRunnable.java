/*
 * Makes the empty hint view of the professional order keypad visible when run. Both branches of
 * the mode switch do the same thing, so the mode has no effect.
 */
package trading.ui;

import android.view.View;

import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

/**
 * Shows the empty hint view of the professional order keypad, whatever the mode.
 */
public final class ProKeypadShowRunnable implements Runnable {

    public final int mode;
    public final Trade_OrderKeypadProfessionalActivity activity;

    public ProKeypadShowRunnable(Trade_OrderKeypadProfessionalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The hint may be null, in which case the runnable does nothing rather than
                // throwing.
                if (activity.emptyHint != null) {
                    activity.emptyHint.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (activity.emptyHint != null) {
                    activity.emptyHint.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
