/*
 * Offers account suggestions whatever has been typed: filtering is always allowed, runs again on
 * focus, and the dropdown opens on every touch.
 */
package cc.quarovo.tdstock.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.widget.AutoCompleteTextView;

public class LoginAccAutoCompleteTextView extends AutoCompleteTextView {

    public LoginAccAutoCompleteTextView(Context context) {
        super(context, null);
    }

    public LoginAccAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginAccAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {

        // Only the argument passed on becomes a space; the field's own text stays empty.
        if (text.length() == 0)
            text = " ";

        // Keeps the caret at the end after every change.
        setSelection(getText().length());

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (focused && (getAdapter() != null)) {
            // Filters on the current text as soon as focus arrives, so suggestions are ready
            // before typing.
            performFiltering(getText(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showDropDown();
        return super.onTouchEvent(event);
    }

}
