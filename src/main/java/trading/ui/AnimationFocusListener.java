package trading.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;

/**
 * Animation listener for the modify keypad; the action selects what happens
 * when the animation ends.
 */

public final class AnimationFocusListener implements Animation.AnimationListener {

    public final int action;
    public final Trade_ModifyKeypadActivity activity;

    public AnimationFocusListener(Trade_ModifyKeypadActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 0 focuses the password field, 1 empties it, and any other action sets the modify
        // layout's background. All three read views from activity.contentView, which must already
        // be inflated.
        switch (action) {
            case 0 -> activity.contentView.findViewById(R.id.trading_passwd).requestFocus();
            case 1 -> ((EditText) activity.contentView.findViewById(R.id.trading_passwd)).setText("");
            default -> {
                // The background is a literal resource id, so it must stay in step with the
                // generated R values.
                View view = activity.contentView;
                activity.getClass();
                ((LinearLayout) view.findViewById(R.id.ll_stock_info_2)).setBackgroundResource(2131099650);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    private void onFadeOut(Animation animation) {}

    private void onFadeIn(Animation animation) {}

    private void onRestoreFocus(Animation animation) {}

    private void onHighlightBackground(Animation animation) {}

    private void onClearText(Animation animation) {}

    private void onFocusSearch(Animation animation) {}
}
