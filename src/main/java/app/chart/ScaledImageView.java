/*
 * Abstract View that holds a bitmap and, on each size change, records the view size, lets the
 * subclass lay out its content, finds the centre of the padded area and rescales the bitmap to a
 * square one sixteenth of the view width. The constructor keeps the initial bitmap and builds an
 * anti-aliased, filtering paint and draw filter for subclasses to draw with. layoutContent runs
 * before the centre is computed, so any padding it assigns is counted.
 */
package app.chart;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import app.base.BaseActivity;
import logging.Logger2;

public abstract class ScaledImageView extends View {
    public final Paint paint;
    public final PaintFlagsDrawFilter drawFilter;
    public boolean showBackground;
    public int gridSize = 35;
    public Bitmap bitmap;
    public int viewWidth;
    public int viewHeight;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public float scaleX;
    public float offsetX;
    public float offsetY;
    public int cellSize = 35;
    public boolean hasNoSize = false;
    private Bitmap sourceBitmap;
    private Bitmap scaledBitmap;

    public ScaledImageView(BaseActivity context, Bitmap state) {
        super(context);
        showBackground = true;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.paint = paint;
        paint.setAntiAlias(true);
        // Clears no flags and sets bitmap filtering and anti-aliasing on any canvas it is applied
        // to.
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Reads the bitmap's size here, so the constructor needs a non-null bitmap.
        Logger2.log("Print_Info", "width: " + state.getWidth() + "Height: " + state.getHeight());

        this.bitmap = state;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        layoutContent(w, h);
        // Centre of the area inside the padding, e.g. w = 320 with paddingLeft 10 and paddingRight
        // 30 gives 10 + 280 / 2 = 150.
        this.offsetX = paddingLeft + ((w - paddingLeft - paddingRight) / 2f);
        this.offsetY = paddingTop + ((h - paddingTop - paddingBottom) / 2f);
        // Integer division: a 320 px wide view gives a 20 x 20 bitmap, and any width under 16
        // gives 0.
        int temp = (w / 16);
        this.gridSize = temp;
        // A zero size sets hasNoSize and leaves bitmap and cellSize as they were.
        if (temp <= 0) {
            hasNoSize = true;
            return;
        }
        hasNoSize = false;
        cellSize = temp;
        // Each resize rescales the last bitmap assigned to this view, not the copy from the
        // previous resize.
        if (bitmap != scaledBitmap) {
            sourceBitmap = bitmap;
        }
        // Filtered scaling to a temp x temp square, so the aspect ratio is not kept.
        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, temp, temp, true);
        bitmap = scaledBitmap;
    }

    public abstract void layoutContent(int width, int height);

    public void setIsShowBackground(boolean show) {
        showBackground = show;
    }
}
