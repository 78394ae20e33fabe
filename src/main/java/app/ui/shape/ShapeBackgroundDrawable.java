package app.ui.shape;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

/** A sheet's background shape; drawableState holds its fill colour. */
public class ShapeBackgroundDrawable extends GradientDrawable {
    /** The shape's drawing state. */
    public static final class DrawableState {
        public ColorStateList fillColor;
    }

    public final DrawableState drawableState = new DrawableState();
}
