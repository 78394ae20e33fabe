/*
 * Restores a check box's text colour when an animation ends on the professional order keypad page.
 * The host activity comes from the IndexedHolder's payload, so that payload must be the activity.
 * Mode 0 resets the first check box to a fixed colour; any other mode colours the second box by
 * the order's currency.
 */
package trading.ui;

import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

/**
 * <p>訂單頁複選框動畫監聽器 — 動畫結束后恢復複選框的文字顏色。</p>
 */
public final class CheckBoxAnimationListener implements Animation.AnimationListener {
    /**
     * Picks which check box is restored. Only 0 is told apart; every other value takes the
     * second-box branch.
     */
    public final int mode;
    public final IndexedHolder owner;

    public CheckBoxAnimationListener(IndexedHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override public void onAnimationStart(Animation animation) {}

    /** {@inheritDoc} */
    @Override public void onAnimationRepeat(Animation animation) {}

    /**
     * {@inheritDoc}
     *
     * <p>模式 0 恢復第一個複選框的文字色；其餘按當前幣種設置第二個複選框的文字色。</p>
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        switch(mode) {
            case 0: {
                Trade_OrderKeypadProfessionalActivity act = (Trade_OrderKeypadProfessionalActivity) owner.payload;
                ((CheckBox) act.rootView.findViewById(2131297967)).setTextColor(
                        act.topActivity.getResources().getColor(2131099664));
                break;
            }
            default: {
                Trade_OrderKeypadProfessionalActivity act = (Trade_OrderKeypadProfessionalActivity) owner.payload;
                TextView box = (CheckBox) act.rootView.findViewById(2131297966);
                String currency = act.orderRequest.currency;
                // CNY and USD both map to the same colour resource. Any other currency, including
                // null, gets the colour that mode 0 uses.
                box.setTextColor("CNY".equals(currency)
                        ? act.getResources().getColor(2131099652)
                        : "USD".equals(currency)
                        ? act.getResources().getColor(2131099652)
                        : act.getResources().getColor(2131099664));
                break;
            }
        }
    }
}
