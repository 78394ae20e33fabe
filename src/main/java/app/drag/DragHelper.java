package app.drag;

import android.view.View;

/** Moves a dragged view by an offset from its laid-out place (ActionRunnable kind 18 resets it). */
public final class DragHelper {
    public final View view;
    public int offset;

    public DragHelper(View view) {
        this.view = view;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        view.setTranslationY(offset);
    }
}
