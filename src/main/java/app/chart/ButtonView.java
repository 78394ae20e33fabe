/*
 * Draws a label centred in a filled rectangle inset from the view's edges. The insets are
 * recomputed from the view size each time it changes, and draw reads the sizes stored there, so a
 * size must have been set first. A nonzero mode adds a second, darker rectangle spanning from the
 * top inset to the top edge and uses a larger bottom inset.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * View for drawing buttons.
 * 
 */
public final class ButtonView extends View {

	private static final int COLOR_BG = 0xFF0F2255;

	private static final int COLOR_BUTTON_BORDER = 0xFF0D1E4C;

	private static final int COLOR_TEXT = 0xFFFFFFFF;

	public final String label;

	public final int textSize;

	// 0 draws the plain box, any other value also the top strip
	public final int mode;

	public int width, height;

	public int leftMargin, rightMargin, topMargin, bottomMargin;
	
	public ButtonView(Context context, String label, int textSize,final int mode) {
		super(context);
		this.mode = mode;
		this.label = label;
		this.textSize = textSize;
	}

	/**
	 * Ensures that content is sized correctly for each view.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		// Insets are fractions of the size: for w = 250 and h = 120, left is 25, right 10 and top
		// 15, and bottom is 8 in mode 0 or 15 otherwise (integer division).
		this.leftMargin = w / 10;
		this.rightMargin = w / 25;
		this.topMargin = h / 8;
		this.bottomMargin = mode == 0 ? h / 15 : h / 8;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		final Paint paint = new Paint();

		// Anchors the text at the centre of the inset box: with the example insets, x = 25 + 215 /
		// 2 = 132 and y = 15 + 97 / 2 = 63. Since drawText takes y as the baseline, the glyphs sit
		// just above that centre.
		final float xText = leftMargin
				+ ((width - leftMargin - rightMargin) / 2), yText = topMargin
				+ ((height - topMargin - bottomMargin) / 2);

		paint.setAntiAlias(true);
		paint.setColor(COLOR_BG);

		canvas.drawRect(leftMargin, topMargin, width - rightMargin, height
				- bottomMargin, paint);

		if (mode != 0) {
			paint.setColor(COLOR_BUTTON_BORDER);
			canvas.drawRect(leftMargin, topMargin, width - rightMargin, 0.0F, paint);
		}

		paint.setColor(COLOR_TEXT);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(label, xText, yText, paint);
	}
}
