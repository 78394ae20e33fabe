/*
 * Wraps another KeyListener and intercepts only DEL and FORWARD_DEL key-downs. Each is offered to
 * f1_2.m with a direction flag; if that returns true, the meta-key state is adjusted and the event
 * counts as handled. Every other call, and any delete it doesn't handle, goes to the wrapped
 * listener unchanged.
 */
package emoji.widget;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import app.codec.Codec;

import com.google.android.gms.internal.measurement.f1_2;

public final class EmojiKeyListener implements KeyListener {
    public final KeyListener keyListener;
    public final Codec helper;

    public EmojiKeyListener(KeyListener keyListener) {
        Codec codec = new Codec(7);
        this.keyListener = keyListener;
        this.helper = codec;
    }

    @Override // android.text.method.KeyListener
    public final void clearMetaKeyState(View view, Editable editable, int i) {
        this.keyListener.clearMetaKeyState(view, editable, i);
    }

    @Override // android.text.method.KeyListener
    public final int getInputType() {
        return this.keyListener.getInputType();
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        boolean handled;
        this.helper.getClass();
        // DEL passes false and FORWARD_DEL passes true; any other key code skips the helper
        // entirely. For example, KEYCODE_A gives handled false and goes straight to the wrapped
        // listener.
        if (keyCode != KeyEvent.KEYCODE_DEL ? keyCode != KeyEvent.KEYCODE_FORWARD_DEL ? false : f1_2.m(editable, keyEvent, true) : f1_2.m(editable, keyEvent, false)) {
            // Handled deletes adjust the meta state just as a normal key press would.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            handled = true;
        } else {
            handled = false;
        }
        return handled || this.keyListener.onKeyDown(view, editable, keyCode, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.keyListener.onKeyOther(view, editable, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
        return this.keyListener.onKeyUp(view, editable, keyCode, keyEvent);
    }
}
