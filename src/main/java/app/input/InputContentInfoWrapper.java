package app.input;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Version-neutral view of committed content. getRawInfo hands back the platform object, which
 * ContentInfoImpl returns as its wrapped InputContentInfo.
 */
public interface InputContentInfoWrapper {
    /**
     * Returns the content URI.
     *
     * @return content URI
     */
    Uri getContentUri();

    /**
     * Returns the metadata that describes the content.
     *
     * @return metadata that describes the content.
     */
    ClipDescription getDescription();

    /**
     * Returns the link URI.
     *
     * @return link URI
     */
    Uri getLinkUri();

    /**
     * Requests access to the content.
     */
    void requestPermission();

    /**
     * The concrete implementation of this {@link app.input.InputContentInfoWrapper} instance
     *
     * @return The concrete implementation of this {@link app.input.InputContentInfoWrapper} instance
     */
    Object getRawInfo();
}
