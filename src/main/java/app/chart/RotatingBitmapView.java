package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.base.BaseActivity;

/**
 * Animation view to display a rotating bitmap while data is loading.
 */
public final class RotatingBitmapView extends ScaledImageView {

	private static final int COLOR_BG = 0xFF0F2255;

	private static final int COLOR_BUTTON_BORDER = 0xFF0D1E4C;

	// 0 draws the plain box, any other value also the border strip
	public final int mode;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.setDrawFilter(drawFilter);

		if (showBackground) {
			canvas.drawColor(Color.BLACK);
			paint.setColor(COLOR_BG);
			canvas.drawRect(paddingLeft, paddingTop, viewWidth - paddingRight,
					viewHeight - paddingBottom, paint);
			if (mode != 0) {
				paint.setColor(COLOR_BUTTON_BORDER);
				canvas.drawRect(viewWidth - paddingRight, 0.0F, paddingLeft,
						paddingTop, paint);
			}
		}

		// cellSize is the rotation in degrees around (gridSize, offsetY), and the bitmap is
		// centred on that point.
		canvas.rotate(cellSize, gridSize, offsetY);
		canvas.drawBitmap(bitmap, gridSize - (bitmap.getWidth() / 2), offsetY
				- (bitmap.getHeight() / 2), null);

		// Advance 30 degrees per frame, wrapping at 360, so one turn takes 12 frames.
		cellSize = (cellSize + 30) % 360;
	}

	@Override
	public void layoutContent(int w, int h) {

		// Same proportions as ButtonView's margins, with the bottom depending on mode.
		this.paddingLeft = w / 10;
		this.paddingRight = w / 25;
		this.paddingTop = h / 8;
		this.paddingBottom = mode == 0 ? h / 15 : h / 8;

	}

	/**
	 * Rotating bitmap is inherited from the scaled image view.
	 * 
	 * @param context
	 * @param bitmap
	 * @param mode
	 * 
	 */
	public RotatingBitmapView(final BaseActivity context, final Bitmap bitmap,final int mode) {
		super(context, bitmap);
		this.mode = mode;
	}
}
