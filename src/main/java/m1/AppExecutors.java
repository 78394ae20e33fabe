package m1;

import android.content.ClipDescription;
import android.net.Uri;

/** Content committed by a keyboard, on platforms before API 25: its uri, type and link. */
public final class AppExecutors {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int kind;

    public AppExecutors(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }
}
