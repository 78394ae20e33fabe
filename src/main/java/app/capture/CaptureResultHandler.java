package app.capture;

import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultCallback;

import app.filechooser.FileChooserState;

/**
 * The answer to the web page's file chooser: the image that the camera took (kind 9 from the
 * chrome client, 10 from the picker dialog) or the one picked from the content (11). The waiting
 * chooser callback gets the image's uri, or null when none came back, and is cleared.
 */
public final class CaptureResultHandler implements ActivityResultCallback {
    public final int kind;

    public CaptureResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        ValueCallback callback = FileChooserState.filePathCallback;
        if (callback == null) {
            return;
        }
        FileChooserState.filePathCallback = null;
        callback.onReceiveValue(result == null ? null : new Uri[]{(Uri) result});
    }
}
