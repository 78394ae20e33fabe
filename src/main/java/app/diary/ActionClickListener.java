/*
 * Dispatches clicks for the stock-selection panel by an action code fixed at construction. Code 0
 * copies the typed code into the shared static stockCode and starts an add. Code 1 hides the
 * bottom container with an animation. Code 2 hides it at once and animates the empty container in.
 * Any other code animates the empty container out. Each animated branch first switches the owner's
 * animation listeners, then starts the animation.
 */
package app.diary;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final StockSelectionAdapter owner;

    public final int action;

    public ActionClickListener(final StockSelectionAdapter owner, final int action) {

        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {

        switch (this.action) {
            case 0:
                StockSelectionAdapter.stockCode = this.owner.codeInput.getText().toString();
                StockSelectionAdapter.onAddClicked(this.owner, true);
                break;
            case 1:
                StockSelectionAdapter.setAnimationListeners(this.owner, true);
                this.owner.bottomContainer.startAnimation(this.owner.hideAnimation);
                break;
            case 2:
                this.owner.bottomContainer.setVisibility(View.INVISIBLE);
                StockSelectionAdapter.setAnimationListeners(this.owner, false);
                this.owner.emptyContainer.startAnimation(this.owner.showAnimation);
                break;
            default:
                StockSelectionAdapter.setAnimationListeners(this.owner, false);
                this.owner.emptyContainer.startAnimation(this.owner.hideAnimation);
        }
    }
}
