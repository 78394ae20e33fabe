/*
 * Picks a text size from the length of the text each time the text changes. Sizes step up from a
 * base value read from an integer resource, so longer text gets a smaller size.
 */
package cc.quarovo.tdstock.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cc.quarovo.tdstock.R;

/**
 * 固定text size view.內建的GUI proportion fit
 */
public class TextFitTextView extends TextView {

    private Paint testPaint;
    private float minTextSize;
    private float maxTextSize;

    public TextFitTextView(final Context context) {
        super(context);
        initialise();
    }

    public TextFitTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    private void initialise() {
        testPaint = new Paint();
        testPaint.set(this.getPaint());
        minTextSize = this.getResources().getInteger(R.integer.textsize_default);
    }


    /* Sets the font size from the length of the text;
     * the shorter the text, the larger the size.
     */
    private void refitText(String text, int textWidth) {

        // Checked from the top down: 9 or more characters get the base size, 7–8 add 2, 6 adds 3,
        // 4–5 add 5, and 0–3 add 6. For example, "12345" has length 5, so its size is the base
        // plus 5 dip.
        if(text.length()>=9) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, minTextSize);
        }else if(text.length()>=7){
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, minTextSize+2f);
        }else if(text.length()>=6){
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, minTextSize+3f);
        }else if(text.length()>=4){
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, minTextSize+5f);
        }else {
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, minTextSize + 6f);
        }

    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // Because this runs on every text change, a new value from setMinTextSize only takes
        // effect at the next change.
        refitText(text.toString(), this.getWidth());

    }

    public void setMaxTextSize(int i) {
        maxTextSize=i;
    }


    public void setMinTextSize(int i) {
        minTextSize=i;
    }
}
