package app.task;

import android.net.Uri;

/** The result of a font request: 0 is OK, any other status code a failure; uri is the font file. */
public final class FontRequestResult {
    public final int statusCode;
    public final Uri uri;

    public FontRequestResult(int statusCode, Uri uri) {
        this.statusCode = statusCode;
        this.uri = uri;
    }
}
