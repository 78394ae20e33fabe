/*
 * Resets the text colour of one of the order keypad's entry boxes when an animation ends, reaching
 * the activity through holder.payload. Mode 0 targets the quantity box; any other mode targets the
 * price box, whose colour follows the order currency.
 */
package trading.ui;

import android.view.animation.Animation;
import android.widget.CheckBox;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;

/**
 * Restores the text colour of the quantity (mode 0) or price (other modes) field once its animation ends.
 */
public final class KeypadColorAnimListener implements Animation.AnimationListener {

    public final int mode;
    /**
     * Its payload must be a Trade_OrderKeypadActivity; any other object fails the casts in
     * onAnimationEnd.
     */
    public final IndexedHolder holder;

    public KeypadColorAnimListener(IndexedHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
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
            case 0: {
                Trade_OrderKeypadActivity this2 = (Trade_OrderKeypadActivity) holder.payload;
                CheckBox btnQuantity = (CheckBox) this2.contentView.findViewById(R.id.numBox);
                // The quantity box always returns to caribbeanGreen, whatever the currency.
                btnQuantity.setTextColor(this2.context.getResources().getColor(R.color.caribbeanGreen));
                break;
            }
            default: {
                CheckBox btnAmount = (CheckBox) ((Trade_OrderKeypadActivity) holder.payload).contentView.findViewById(R.id.priceBox);
                String currency = ((Trade_OrderKeypadActivity) holder.payload).orderRequest.currency;
                // CNY and USD get chineseRed and every other currency caribbeanGreen, matching the
                // confirmation page colours.
                if ("CNY".equals(currency)) {
                    btnAmount.setTextColor(((Trade_OrderKeypadActivity) holder.payload).getResources().getColor(R.color.chineseRed));
                } else if ("USD".equals(currency)) {
                    btnAmount.setTextColor(((Trade_OrderKeypadActivity) holder.payload).getResources().getColor(R.color.chineseRed));
                } else {
                    btnAmount.setTextColor(((Trade_OrderKeypadActivity) holder.payload).getResources().getColor(R.color.caribbeanGreen));
                }
                break;
            }
        }
    }

    private void colorPhaseA(Animation a) {
    }

    private void colorPhaseB(Animation a) {
    }

    private void colorPhaseC(Animation a) {
    }

    private void colorPhaseD(Animation a) {
    }

}
