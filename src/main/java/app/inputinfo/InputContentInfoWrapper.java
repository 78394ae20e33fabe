package app.inputinfo;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** The content that an input method commits, wrapping the platform's InputContentInfo. */
public final class InputContentInfoWrapper {
    public final InputContentInfo info;

    public InputContentInfoWrapper(InputContentInfo info) {
        this.info = info;
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    public void requestPermission() {
        info.requestPermission();
    }

    public Object unwrap() {
        return info;
    }
}
