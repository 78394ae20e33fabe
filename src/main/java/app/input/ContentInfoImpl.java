/*
 * Adapts the platform InputContentInfo to InputContentInfoWrapper by passing each call to one held
 * instance. It is built either from a content URI, description and link URI, or from an existing
 * object that is cast to InputContentInfo.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoImpl implements InputContentInfoWrapper{
    public final InputContentInfo info;

    public ContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo( contentUri,  description,  linkUri);
    }
    public ContentInfoImpl(Object inputContentInfo) {
        // An argument that is not an InputContentInfo fails here with ClassCastException.
        info = (InputContentInfo)inputContentInfo;
    }
    @Override public final Uri getContentUri() {
        return info.getContentUri();
    }

    @Override public final ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override public final Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override public final void requestPermission() {
        info.requestPermission();
    }

    @Override public final Object getRawInfo() {
        return info;
    }
}
