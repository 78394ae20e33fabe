/*
 * Turns emoji handling on or off for a TextView by changing two things together: its
 * transformation method and its input filters. When enabled, the current transformation is wrapped
 * in EmojiTransformationMethod (password transformations are left alone) and this helper's own
 * EmojiInputFilter is appended. When disabled, the wrapper is unwrapped to its delegate and every
 * EmojiInputFilter is removed. setEnabled applies both changes; refreshTransformation reapplies
 * only the transformation, and only when passed true.
 */
package emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import app.cache2.ActivityLaunchers;

public final class EmojiTransformationHelper extends ActivityLaunchers {
    public final TextView textView;
    public boolean enabled;
    /**
     * The one filter instance getFilters appends; the identity check against it prevents adding it
     * twice.
     */
    public final EmojiInputFilter filter;

    public EmojiTransformationHelper(TextView textView) {
        this.textView = textView;
        this.enabled = true;
        this.filter = new EmojiInputFilter(textView);
    }

    @Override // app.cache2.ActivityLaunchers
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateTransformationMethod();
        TextView textView = this.textView;
        textView.setFilters(getFilters(textView.getFilters()));
    }

    public final void updateTransformationMethod() {
        TextView textView = this.textView;
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        if (this.enabled) {
            // An existing wrapper isn't wrapped again, and password transformations are left as
            // they are.
            if (!(transformationMethod instanceof EmojiTransformationMethod) && !(transformationMethod instanceof PasswordTransformationMethod)) {
                transformationMethod = new EmojiTransformationMethod(transformationMethod);
            }
        } else if (transformationMethod instanceof EmojiTransformationMethod) {
            // Disabling removes one level of wrapping; any other transformation is kept.
            transformationMethod = ((EmojiTransformationMethod) transformationMethod).delegate;
        }
        textView.setTransformationMethod(transformationMethod);
    }

    // Appends the emoji filter when enabled, strips every emoji filter otherwise
    @Override // app.cache2.ActivityLaunchers
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        int i = 0;
        if (!this.enabled) {
            // Indexes of the emoji filters are collected first, so the output array can be sized
            // exactly. For example, [A, E1, B, E2] with two EmojiInputFilters gives a 2-slot array
            // holding [A, B].
            SparseArray sparseArray = new SparseArray(1);
            for (int i2 = 0; i2 < inputFilterArr.length; i2++) {
                InputFilter inputFilter = inputFilterArr[i2];
                if (inputFilter instanceof EmojiInputFilter) {
                    sparseArray.put(i2, inputFilter);
                }
            }
            // With nothing to remove, the same array is returned rather than a copy.
            if (sparseArray.size() == 0) {
                return inputFilterArr;
            }
            int length = inputFilterArr.length;
            InputFilter[] inputFilterArr2 = new InputFilter[inputFilterArr.length - sparseArray.size()];
            int i3 = 0;
            while (i < length) {
                if (sparseArray.indexOfKey(i) < 0) {
                    inputFilterArr2[i3] = inputFilterArr[i];
                    i3++;
                }
                i++;
            }
            return inputFilterArr2;
        }
        int length2 = inputFilterArr.length;
        int i4 = 0;
        // Looks for this helper's own filter by identity; another EmojiInputFilter instance
        // doesn't count. If the filter is found, the array is returned unchanged; otherwise a copy
        // one slot longer gets it at the end, so [A, B] becomes [A, B, filter].
        while (true) {
            EmojiInputFilter emojiInputFilter = this.filter;
            if (i4 >= length2) {
                InputFilter[] inputFilterArr3 = new InputFilter[inputFilterArr.length + 1];
                System.arraycopy(inputFilterArr, 0, inputFilterArr3, 0, length2);
                inputFilterArr3[length2] = emojiInputFilter;
                return inputFilterArr3;
            } else if (inputFilterArr[i4] == emojiInputFilter) {
                return inputFilterArr;
            } else {
                i4++;
            }
        }
    }

    @Override // app.cache2.ActivityLaunchers
    public final void refreshTransformation(boolean enabled) {
        // false does nothing here, so a refresh never removes the wrapper.
        if (enabled) {
            updateTransformationMethod();
        }
    }
}
