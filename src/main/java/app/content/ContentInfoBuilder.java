package app.content;

import android.net.Uri;
import android.os.Bundle;

/** Builds the content handed to a view's receive-content listener. */
public interface ContentInfoBuilder {
    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    Object build();
}
