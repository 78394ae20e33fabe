/*
 * Wraps an EditText's input connection so that delete requests from the input method go first to
 * EmojiDeleteHelper, which may consume them. When the helper doesn't handle a request, the wrapped
 * connection does. The constructor also writes the EmojiCompat metadata version and a replaceAll
 * flag of false into the EditorInfo extras, but only once an EmojiCompat instance exists and has
 * finished loading.
 */
package emoji.widget;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import emojidata.EmojiMetadataList;

import emojirepo.EmojiMetadataRepo;

import emojisupport.EmojiCompatInternal;
import emojisupport.EmojiDeleteHelper;

import flatbuffer.FlatTable;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final EmojiDeleteHelper helper;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // With mutable set to false, the wrapped target is fixed for the life of this wrapper.
        super(inputConnection, false);
        EmojiDeleteHelper deleteHelper = new EmojiDeleteHelper(7);
        this.editText = editText;
        this.helper = deleteHelper;
        Object obj = EmojiCompat.sInstance;
        if (obj != null) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            // Load state 1 means loading succeeded; in any other state, or with no EmojiCompat
            // instance, no extras are written.
            if (emojiCompat.getLoadState() == 1) {
                // A null EditorInfo stops here; the fields above are already set.
                if (editorInfo == null) {
                    return;
                }
                // The editor may supply null extras, so a Bundle is created before values are put.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                EmojiCompatInternal compatInternal = emojiCompat.mHelper;
                compatInternal.getClass();
                // Version field of the flatbuffer metadata list, 0 when it is absent
                FlatTable metadataList = (EmojiMetadataList) ((EmojiMetadataRepo) compatInternal.metadataRepo).metadataList;
                // The version is read as an int at the table position plus this field offset.
                int versionOffset = metadataList.fieldOffset(4);
                editorInfo.extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0 ? ((ByteBuffer) metadataList.buffer).getInt(versionOffset + metadataList.position) : 0);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Each delete works on the EditText's current Editable; a true result means the helper
        // already edited the text, and the wrapped connection is bypassed.
        Editable editableText = this.editText.getEditableText();
        this.helper.getClass();
        if (EmojiDeleteHelper.handleDeleteSurroundingText(this, editableText, beforeLength, afterLength, false)) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editableText = this.editText.getEditableText();
        this.helper.getClass();
        // The last argument, true, tells the helper the lengths count code points rather than
        // UTF-16 units, matching the method it overrides.
        if (EmojiDeleteHelper.handleDeleteSurroundingText(this, editableText, beforeLength, afterLength, true)) {
            return true;
        }
        return super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
