/*
 * Animation callbacks whose target and effect depend on kind. Kind 0 expects the stock-selection
 * adapter: it shows the filter container when the animation starts, and at the end clears the code
 * input and hides the bottom and empty containers. Any other kind expects a checkbox and resets it
 * when the animation ends. The target is cast without a check, so a kind that does not match its
 * target throws ClassCastException.
 */
package app.diary;

import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;

import cc.quarovo.tdstock.R;

public final class FadeAnimationListener implements Animation.AnimationListener {

    public final Object target;
    public final int kind;

    public FadeAnimationListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {

        switch (this.kind) {
            case 0: {
                final StockSelectionAdapter owner = (StockSelectionAdapter) this.target;
                owner.codeInput.setText("");
                owner.bottomContainer.setVisibility(View.INVISIBLE);
                owner.emptyContainer.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                final CheckBox box = (CheckBox) this.target;
                box.setBackgroundResource(R.drawable.checkbox_empty);
                // performClick toggles the box and runs its click handling. setChecked(false) then
                // forces it unchecked, whatever state the toggle left.
                box.performClick();
                box.setChecked(false);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        switch (this.kind) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        switch (this.kind) {
            case 0: {
                final StockSelectionAdapter owner = (StockSelectionAdapter) this.target;
                owner.filterContainer.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
