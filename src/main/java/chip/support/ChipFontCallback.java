/*
 * Receives the outcome of a font request for one of two targets, chosen by kind. For kind 0 the
 * target is a Chip: a retrieved font makes it set its text again and then relayout and redraw, and
 * a failure is ignored. For any other kind the target is a LoadTarget: it is marked dirty and the
 * ChangeCallback from its callbackRef, if get() returns one, is told of the change. For a
 * LoadTarget this happens on every failure, but on success only when z is false.
 */
package chip.support;

import font.FontRequestCallback;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import text.ChangeCallback;
import text.LoadTarget;

public final class ChipFontCallback extends FontRequestCallback {
    /** 0 when the target is a Chip; any other value means a LoadTarget. */
    public final int kind;
    public final Object target;

    /**
     * obj must match kind, or the casts in the callbacks throw ClassCastException.
     */
    public ChipFontCallback(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                Navigator onClickListener = chip.e;
                // The text comes from the Navigator when showsText is set and is otherwise the
                // chip's current text; requestLayout and invalidate then make the chip measure and
                // draw again.
                chip.setText(onClickListener.showsText ? onClickListener.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // When z is true, success changes nothing, so the dirty flag stays as it was.
                if (!z) {
                    LoadTarget fontCallback = (LoadTarget) this.target;
                    fontCallback.dirty = true;
                    // If get() returns null, the dirty flag is still set and there is simply no
                    // one to notify.
                    ChangeCallback text = (ChangeCallback) fontCallback.callbackRef.get();
                    if (text != null) {
                        text.onChange();
                        break;
                    } else {
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (this.kind) {
            case 0:
                break;
            default:
                LoadTarget fontCallback = (LoadTarget) this.target;
                fontCallback.dirty = true;
                ChangeCallback text = (ChangeCallback) fontCallback.callbackRef.get();
                if (text != null) {
                    text.onChange();
                    return;
                }
                return;
        }
    }

    private final void onSelected(int i) {
    }
}
