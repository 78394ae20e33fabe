package app.util2;

import android.view.View;

/**
 * A click handler whose work is performAction(): list-row buttons (chart, watch-list, diary,
 * COP quote) set one up with the row's data and register it as the button's listener.
 */
public abstract class ActionClickListener implements View.OnClickListener {
    public ActionClickListener() {
    }

    public abstract void performAction();

    @Override
    public void onClick(View view) {
        performAction();
    }
}
