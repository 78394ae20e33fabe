/*
 * Draws a bitmap that fades in over the previously shown drawable across 200 ms, counted from
 * construction on the uptime clock. draw() layers the old drawable under the bitmap at a rising
 * alpha until that time runs out, then drops the old drawable. Bounds, alpha and color filter are
 * also forwarded to the old drawable so both layers match.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class FadingBitmapDrawable extends BitmapDrawable {
    static {
        new Paint();
    }
    public int mAlpha = 255;
    public Drawable mPrevious;
    public boolean mTransitioning;
    public long mStartTimeMillis;
    public static final int NO_FLAGS = 0;
    
    public FadingBitmapDrawable(Context paramContext, Bitmap paramBitmap, Drawable paramDrawable, int drawableType){
	    super(paramContext.getResources(), paramBitmap);
	    
	    float density = paramContext.getResources().getDisplayMetrics().density;
	    // Type 1 skips the fade, and the previous drawable is then not kept.
	    if (drawableType != 1){
	    this.mPrevious = paramDrawable;
	    this.mTransitioning = true;
	    this.mStartTimeMillis = SystemClock.uptimeMillis();
	    }
    }
    

    @Override
    public final void draw(Canvas paramCanvas){
    	if (!this.mTransitioning) {
        	super.draw(paramCanvas);
        } else {
        	// Example: 100 ms after the start f is 0.5, so with an mAlpha of 255 the bitmap is
        	// drawn at alpha 127 over the old drawable.
        	float f = (float)(SystemClock.uptimeMillis() - this.mStartTimeMillis) / 200.0F;
            if (f >= 1.0F) {
                this.mTransitioning = false;
                this.mPrevious = null;
                super.draw(paramCanvas);
            } else {
                if (this.mPrevious != null) this.mPrevious.draw(paramCanvas);
                // Alpha is set through super so that mAlpha and the old drawable keep the caller's
                // value, and it is restored after drawing. draw() does not request another frame,
                // so the fade advances only as the host redraws.
                super.setAlpha((int)(f * this.mAlpha));
                super.draw(paramCanvas);
                super.setAlpha(this.mAlpha);
            }
        }
    }

    @Override
    public final void onBoundsChange(Rect paramRect){
    	if (this.mPrevious != null) this.mPrevious.setBounds(paramRect);
        super.onBoundsChange(paramRect);
    }

    @Override
    public final void setAlpha(int paramInt){
    	this.mAlpha = paramInt;
        if (this.mPrevious != null) this.mPrevious.setAlpha(paramInt);
        super.setAlpha(paramInt);
    }

    @Override
    public final void setColorFilter(ColorFilter paramColorFilter){
    	if (this.mPrevious != null) this.mPrevious.setColorFilter(paramColorFilter);
        super.setColorFilter(paramColorFilter);
    }
}
