/*
 * Thin front for EmojiTransformationHelper that checks whether an EmojiCompat instance exists
 * before each call. Without one, setEnabled only records the flag, getFilters returns the array
 * unchanged and refreshTransformation does nothing, so no emoji filter or transformation is
 * installed until EmojiCompat exists.
 */
package emoji.widget;

import android.text.InputFilter;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import app.cache2.ActivityLaunchers;

public final class EmojiTextViewHelper extends ActivityLaunchers {
    public final EmojiTransformationHelper helper;

    public EmojiTextViewHelper(TextView textView) {
        this.helper = new EmojiTransformationHelper(textView);
    }

    @Override // app.cache2.ActivityLaunchers
    public final void setEnabled(boolean enabled) {
        EmojiTransformationHelper emojiTransformationHelper = this.helper;
        Object obj = EmojiCompat.sInstance;
        if (obj == null) {
            // The flag is recorded without touching the view; a later refreshTransformation(true),
            // made once EmojiCompat exists, applies it to the transformation.
            emojiTransformationHelper.enabled = enabled;
            return;
        }
        emojiTransformationHelper.setEnabled(enabled);
    }

    @Override // app.cache2.ActivityLaunchers
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        Object obj = EmojiCompat.sInstance;
        return (obj == null) ? inputFilterArr : this.helper.getFilters(inputFilterArr);
    }

    @Override // app.cache2.ActivityLaunchers
    public final void refreshTransformation(boolean enabled) {
        Object obj = EmojiCompat.sInstance;
        if (obj == null) {
            return;
        }
        this.helper.refreshTransformation(enabled);
    }
}
