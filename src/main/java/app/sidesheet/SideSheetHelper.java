package app.sidesheet;

import android.view.View;

import app.dispatch2.TaskDispatcher;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Moves a side sheet to targetState on the next frame (TaskDispatcher code 1 runs it). */
public final class SideSheetHelper {
    public final Object behavior;
    public int targetState;
    public boolean posted;

    public SideSheetHelper(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /** Posts the state change to the sheet's view, once, for the next animation frame. */
    public void hideSheet(int state) {
        View sheet = ((SideSheetBehavior) behavior).n.get();
        if (sheet == null) {
            return;
        }
        targetState = state;
        if (!posted) {
            sheet.postOnAnimation(new TaskDispatcher(this, 1));
            posted = true;
        }
    }
}
