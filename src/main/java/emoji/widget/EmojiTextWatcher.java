/*
 * Processes newly typed text with EmojiCompat as an EditText changes. onTextChanged handles only
 * changes that don't shrink the text: it processes the inserted range at once when EmojiCompat is
 * loaded, or registers one EmojiSpanWatcher to be called back when loading finishes.
 * reprocessEditText reprocesses the whole text of an attached EditText and restores the selection;
 * it acts only when given state 1.
 */
package emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled;
    public EmojiSpanWatcher spanWatcher;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    public static void reprocessEditText(EditText editText, int emojiCompatState) {
        if (emojiCompatState != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable editableText = editText.getEditableText();
        int selectionStart = Selection.getSelectionStart(editableText);
        int selectionEnd = Selection.getSelectionEnd(editableText);
        EmojiCompat emojiCompat = EmojiCompat.get();
        // The selection is read before processing the full text and reapplied afterwards.
        emojiCompat.process(editableText, 0, editableText == null ? 0 : editableText.length());
        // If both ends are valid, the range is restored; if only one is valid, the caret goes
        // there; if neither is, nothing is set. For example, start 3 and end -1 puts the caret at
        // 3.
        if (selectionStart < 0 || selectionEnd < 0) {
            if (selectionStart >= 0) {
                Selection.setSelection(editableText, selectionStart);
            } else if (selectionEnd < 0) {
            } else {
                Selection.setSelection(editableText, selectionEnd);
            }
        } else {
            Selection.setSelection(editableText, selectionStart, selectionEnd);
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditText editText = this.editText;
        if (editText.isInEditMode() || !this.enabled) {
            return;
        }
        Object obj = EmojiCompat.sInstance;
        // before <= count keeps out deletions and shrinking replacements. For example, typing 2
        // characters at offset 5 gives start 5, before 0 and count 2, so the range 5 to 7 is
        // processed.
        if (obj != null && before <= count && (charSequence instanceof Spannable)) {
            int loadState = EmojiCompat.get().getLoadState();
            // State 1 processes right away; states 0 and 3 wait for the init callback
            if (loadState != 0) {
                if (loadState == 1) {
                    EmojiCompat.get().process((Spannable) charSequence, start, start + count);
                    return;
                }
                if (loadState != 3) {
                    return;
                }
            }
            EmojiCompat emojiCompat = EmojiCompat.get();
            // One span watcher per TextWatcher, created on first need and reused for later
            // registrations.
            if (this.spanWatcher == null) {
                this.spanWatcher = new EmojiSpanWatcher(editText);
            }
            emojiCompat.registerInitCallback(this.spanWatcher);
        }
    }
}
