/*
 * Holds the source of an image load, either a URI or a resource id, together with a target size,
 * and renders it as text through toString.
 */
package app.imageload;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ImageRequest {
	
	public final List transformations;
	
    static {
        TimeUnit.SECONDS.toNanos(5L);
    }
    
    public final Uri uri;
    public final int resourceId;
    public final int targetSize;

	public ImageRequest(Uri paramUri, int paramInt1, int paramInt2) {
	    this.uri = paramUri;
	    this.resourceId = paramInt1;
	    this.transformations = null;
	    this.targetSize = paramInt2;
	}

	@Override
	public final String toString(){
		StringBuilder localStringBuilder = new StringBuilder("Request{");
	    // A positive resource id is shown in place of the URI, as in Request{42}; a zero or
	    // negative id falls back to showing the URI.
	    if (this.resourceId > 0) {
	      localStringBuilder.append(this.resourceId);
	    } else {
	      localStringBuilder.append(this.uri);
	    }
	    if ((this.transformations != null) && (!this.transformations.isEmpty())){
	      Iterator localIterator = this.transformations.iterator();
	      if (localIterator.hasNext()){
	        if (localIterator.next() == null) {
	          localStringBuilder.append(' ');
	          throw new NullPointerException();
	        }
	        throw new ClassCastException();
	      }
	    }

	    return localStringBuilder.append('}').toString();
	}
}
