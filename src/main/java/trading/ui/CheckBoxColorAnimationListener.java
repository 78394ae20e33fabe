/*
 * Animation callback that, when an animation ends, resets the text colour of one check box on the
 * modify-order keypad. The holder's payload must be that activity. Mode 0 resets the quantity box,
 * and any other mode resets the price box. The start and repeat callbacks do nothing.
 */
package trading.ui;

import android.view.animation.Animation;
import android.widget.CheckBox;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;

public final class CheckBoxColorAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final IndexedHolder holder;

    public CheckBoxColorAnimationListener(IndexedHolder indexedHolder, int i) {
        this.mode = i;
        this.holder = indexedHolder;
    }

    private final void ignoreAnimation(Animation animation) {
    }

    private final void ignoreAnimationEnd(Animation animation) {
    }

    private final void ignoreAnimationRepeat(Animation animation) {
    }

    private final void ignoreAnimationStart(Animation animation) {
    }


    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int i = this.mode;
        Object obj = this.holder.payload;
        // The mode is fixed at construction, so one listener instance always restores the same
        // box.
        switch (i) {
            case 0:
                Trade_ModifyKeypadActivity trade_ModifyKeypadActivity = (Trade_ModifyKeypadActivity) obj;
                ((CheckBox) trade_ModifyKeypadActivity.contentView.findViewById(R.id.numBox)).setTextColor(trade_ModifyKeypadActivity.context.getResources().getColor(R.color.text_white));
                return;
            default:
                CheckBox checkBox = (CheckBox) ((Trade_ModifyKeypadActivity) obj).contentView.findViewById(R.id.priceBox);
                String str = ((Trade_ModifyKeypadActivity) obj).currentOrder.currency;
                // The price box colour depends on the order currency: "CNY" and "USD" both give
                // rmb_red, and anything else gives text_white. The currency must be non-null,
                // because equals is called on it.
                checkBox.setTextColor(str.equals("CNY") ? ((Trade_ModifyKeypadActivity) obj).getResources().getColor(R.color.rmb_red) : str.equals("USD") ? ((Trade_ModifyKeypadActivity) obj).getResources().getColor(R.color.rmb_red) : ((Trade_ModifyKeypadActivity) obj).getResources().getColor(R.color.text_white));
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        int i = this.mode;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int i = this.mode;
    }
}
