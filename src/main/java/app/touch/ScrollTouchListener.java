package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.stock.StockFragment;

/**
 * Touches on the quote page's scrolling content: a touch that starts there closes the code
 * keypad and takes the focus off the code input. The touch itself is not consumed, so the page
 * still scrolls.
 */
public final class ScrollTouchListener implements View.OnTouchListener {
    public final StockFragment fragment;
    public final int kind;

    public ScrollTouchListener(StockFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.keypad != null && fragment.keypad.isKeypadVisible()) {
                fragment.keypad.hideKeypad();
            }
            if (fragment.binding != null && fragment.binding.codeInput.isFocused()) {
                fragment.binding.codeInput.clearFocus();
            }
        }
        return false;
    }
}
