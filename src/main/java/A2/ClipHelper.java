/*
 * Static wrappers around the platform's ContentInfo.Builder. One method makes a builder from a
 * clip and its source, and the others set the link URI, extras or flags on the builder they are
 * given, which the caller then builds.
 */
package A2;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** Builds the platform's ContentInfo (API 31+). */
public final class ClipHelper {
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private ClipHelper() {
    }

    /**
     * source is passed to ContentInfo.Builder unchanged, and the builder keeps the clip given
     * here.
     */
    public static ContentInfo.Builder buildClipInfo(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
