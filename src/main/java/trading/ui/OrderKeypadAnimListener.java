/*
 * Runs one keypad action when an animation ends, chosen by mode: focus the password field, clear
 * it, or reset the stock code row background to pureWhite. The start and repeat callbacks do
 * nothing.
 */
package trading.ui;

import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;

/**
 * Animation callbacks of the order keypad; {@code mode} selects what happens when the animation ends.
 */
public final class OrderKeypadAnimListener implements Animation.AnimationListener {

    public final int mode;
    public final Trade_OrderKeypadActivity activity;

    public OrderKeypadAnimListener(Trade_OrderKeypadActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        switch (mode) {
            case 0:
                // KeypadClickListener2 attaches mode 0 to the slide-in of the confirmation page,
                // so the password field gets focus only once the page has fully arrived.
                activity.contentView.findViewById(R.id.trade_private_password).requestFocus();
                break;
            case 1:
                ((EditText) activity.contentView.findViewById(R.id.trade_private_password)).setText("");
                break;
            default:
                ((LinearLayout) activity.contentView.findViewById(R.id.stock_code_v)).setBackgroundResource(R.color.pureWhite);
                break;
        }
    }

    private void onFocusAnimationStart(Animation a) {
    }

    private void onClearAnimationStart(Animation a) {
    }

    private void onBackgroundAnimationStart(Animation a) {
    }

    private void onFocusAnimationRepeat(Animation a) {
    }

    private void onClearAnimationRepeat(Animation a) {
    }

    private void onBackgroundAnimationRepeat(Animation a) {
    }

}
