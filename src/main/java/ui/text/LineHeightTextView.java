/*
 * Text view that, on each setTextAppearance call, also reads a line-height dimension from the
 * applied style and sets it, guarded by a theme boolean that defaults to true. resolveDimension
 * checks attribute indexes in order and stops at the first one that gives a non-negative pixel
 * size.
 */
package ui.text;

import logging.Logger2;

import styles.StyleAttributes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public final class LineHeightTextView extends AppCompatTextView {

    // Returns the first dimension found among the given attribute indexes,
    // resolving theme references; -1 if none is set.
    public static int resolveDimension(Context context, TypedArray typedArray, int... iArr) {
        int i = -1;
        // The loop stops as soon as i is non-negative; with indexes 1 and 2 where 1 is unset,
        // index 1 gives -1 and index 2 is tried.
        for (int i2 = 0; i2 < iArr.length && i < 0; i2++) {
            int i3 = iArr[i2];
            TypedValue typedValue = new TypedValue();
            // TypedValue type 2 is a theme attribute reference, so its data is resolved through
            // the context's theme instead of being read as a dimension directly.
            if (typedArray.getValue(i3, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                i = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                i = typedArray.getDimensionPixelSize(i3, -1);
            }
        }
        return i;
    }

    // Also applies the line height of the text appearance when the theme flag allows it.
    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        if (Logger2.getThemeBoolean(context, 2130969651, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, StyleAttributes.LINE_HEIGHT_ATTRS);
            // Indexes 1 and 2 of LINE_HEIGHT_ATTRS are tried in that order, and the first one that
            // is set wins.
            int resolveDimension = resolveDimension(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            // A -1 result means neither attribute was set, so the current line height is kept.
            if (resolveDimension >= 0) {
                setLineHeight(resolveDimension);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

}
