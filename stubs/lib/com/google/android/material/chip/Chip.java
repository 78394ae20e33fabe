// Stand-in for material Chip: a CheckBox with an optional close icon.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {
    /** the empty bounds */
    public static final Rect C = new Rect();
    /** the chip drawable */
    public Object e;
    /** close icon click listener */
    public OnClickListener h;
    /** checked change listener */
    public CompoundButton.OnCheckedChangeListener j;
    private CharSequence closeIconDescription;
    private boolean closeIconVisible;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener((button, checked) -> {
            if (j != null) {
                j.onCheckedChanged(button, checked);
            }
        });
    }

    /** bounds of the close icon: the right end of the chip, as tall as the chip */
    public static Rect a(Chip chip) {
        if (!chip.c()) {
            return C;
        }
        int h = chip.getHeight();
        return new Rect(chip.getWidth() - h, 0, chip.getWidth(), h);
    }

    /** has a visible close icon */
    public boolean c() {
        return closeIconVisible;
    }

    public void setCloseIconVisible(boolean visible) {
        closeIconVisible = visible;
        invalidate();
    }

    public void setOnCloseIconClickListener(OnClickListener listener) {
        h = listener;
    }

    public CharSequence getCloseIconContentDescription() {
        return closeIconDescription;
    }

    public void setCloseIconContentDescription(CharSequence description) {
        closeIconDescription = description;
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        j = listener;
    }
}
