/*
 * Reacts to keypad animations on the professional order screen, with mode choosing which view
 * changes when an animation ends. The start and repeat callbacks go to empty handlers, so only the
 * end callback has an effect. Each instance is bound to one activity and looks views up in its
 * rootView on every callback, so that view must already be inflated.
 */
package trading.ui;

import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

public final class KeypadAnimationListener implements Animation.AnimationListener {

    public final int mode;
    public final Trade_OrderKeypadProfessionalActivity activity;

    public KeypadAnimationListener(Trade_OrderKeypadProfessionalActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0: handleFirstAnim(animation); break;
            case 1: handleSecondAnim(animation); break;
            case 2: handleThirdAnim(animation); break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the animation finishes, mode 0 moves focus to numEditText, mode 1 empties it, and
        // any other mode changes the keypad body background.
        switch (mode) {
            case 0:
                activity.rootView.findViewById(R.id.numEditText).requestFocus();
                break;
            case 1:
                ((EditText) activity.rootView.findViewById(R.id.numEditText)).setText("");
                break;
            default:
                // color resource
                ((LinearLayout) activity.rootView.findViewById(R.id.keypad_body)).setBackgroundResource(2131099650);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 0: handleEndAnim(animation); break;
            case 1: handleStartAnim(animation); break;
            case 2: handleRepeatAnim(animation); break;
        }
    }

    private void handleFirstAnim(Animation animation) {
        // no-op
    }

    private void handleSecondAnim(Animation animation) {
        // no-op
    }

    private void handleThirdAnim(Animation animation) {
        // no-op
    }

    private void handleStartAnim(Animation animation) {
        // no-op
    }

    private void handleEndAnim(Animation animation) {
        // no-op
    }

    private void handleRepeatAnim(Animation animation) {
        // no-op
    }
}
