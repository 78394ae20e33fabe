/*
 * Holds the paints, colors and path used to draw shadows. The ambient, penumbra and umbra colors
 * differ only in the alpha argument passed to ColorHelper.withAlpha. A fill paint, a stroke paint
 * copied from it, a transparent paint and a reusable path complete the set. The static color
 * arrays start zeroed and each is sized to match the stop array of the same length.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorHelper;

public final class ShadowPaints {
    public static final int[] shadowColors = new int[3];
    public static final int[] spotColors = new int[4];
    public static final float[] spotStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final float[] shadowStops = {0.0f, 0.5f, 1.0f};
    public final int ambientColor;
    public final Paint ambientPaint;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint transparentPaint = new Paint();
    public final Path path = new Path();
    public final int penumbraColor;
    public final int umbraColor;

    public ShadowPaints() {
        Paint paint = new Paint();
        this.ambientPaint = paint;
        // The three colors start from the same base value and pass alphas 68, 20 and 0 to
        // withAlpha; only the ambient one is applied to a paint here.
        int iSetAlpha = ColorHelper.withAlpha(-16777216, 68);
        this.ambientColor = iSetAlpha;
        int iSetAlpha2 = ColorHelper.withAlpha(-16777216, 20);
        this.penumbraColor = iSetAlpha2;
        int iSetAlpha3 = ColorHelper.withAlpha(-16777216, 0);
        this.umbraColor = iSetAlpha3;
        paint.setColor(iSetAlpha);
        this.transparentPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG. The stroke paint copies the fill paint after its style is
        // set, so it is dithered and also uses FILL until its style is changed.
        Paint paint2 = new Paint(4);
        this.fillPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint(paint2);
    }
}
