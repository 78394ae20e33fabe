package app.imageload;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/** One image wanted for a view: shown at once from the cache, else loaded through the loader. */
public final class ImageLoadRequest {
    public final ImageLoader loader;
    public final ImageRequest request;

    public ImageLoadRequest(ImageLoader loader, Uri uri, int resourceId) {
        this.loader = loader;
        this.request = new ImageRequest(uri, resourceId, 0);
    }

    public final void into(ImageView view) {
        // With no uri and no resource there is nothing to load: any load still pending for the
        // view is cancelled.
        if (this.request.uri == null && this.request.resourceId == 0) {
            this.loader.cancel(view);
            return;
        }
        String key = this.request.toString();
        Bitmap bitmap = this.loader.fromCache(key);
        if (bitmap != null) {
            this.loader.cancel(view);
            view.setImageDrawable(new FadingBitmapDrawable(this.loader.context, bitmap, null, 1));
            return;
        }
        this.loader.enqueue(new ImageAction(this.loader, this.request, view, key, null));
    }
}
