package app.ui.sheet;

import android.view.View;

/** A bottom sheet's callback: told after layout, on each drag and on each state change. */
public abstract class ProKeypadOnRefresh {
    public abstract void onViewLaidOut(View view);

    public abstract void onViewDragged(View view);

    public abstract void onViewStateChanged(View view, int newState);
}
