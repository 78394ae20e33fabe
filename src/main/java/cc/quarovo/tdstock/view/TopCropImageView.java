/*
 * Scales its drawable evenly so it covers the area inside the padding. The image is centred
 * horizontally and keeps its top edge, so any extra height is cut from the bottom. The matrix is
 * rebuilt each time the frame is set and after each layout pass, unless applyScale is false.
 */
package cc.quarovo.tdstock.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 對圖片等比縮放至適合裝入view,且裁剪多餘的部分
 */
public class TopCropImageView extends androidx.appcompat.widget.AppCompatImageView {

    public boolean applyScale=true;

    public TopCropImageView(Context context){
        super(context,null);
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }
    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void recomputeImgMatrix(){

        Drawable d = getDrawable();
        if(d == null) {
            return;
        }

        Matrix matrix = getImageMatrix();
        float  scaleFactor = 1.0f;

        int dwidth = d.getIntrinsicWidth();
        int dheight = d.getIntrinsicHeight();
        int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Comparing cross products avoids division, and the side with the larger ratio is cropped.
        // Example: a 200x100 drawable in a 100x100 area scales by 1 and is shifted 50 to the left
        // to centre it; a 100x200 drawable also scales by 1 and loses its bottom 100 pixels.
        if( (dwidth * vheight) > (dheight * vwidth)) {
            // Width limited
            scaleFactor = (float) vheight / (float) dheight;

        } else {
            // Height limited
            scaleFactor = (float) vwidth / (float) dwidth;
        }
        // setScale replaces the whole matrix, so a shift left from an earlier pass does not add
        // up.
        matrix.setScale(scaleFactor,scaleFactor);

        if(dwidth*scaleFactor>vwidth){
            matrix.postTranslate(-(dwidth*scaleFactor-vwidth)/2,0);
        }

        setImageMatrix(matrix);

    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if(applyScale) {
            // getWidth and getHeight here still report the previous frame; the recompute in
            // onLayout runs with the new bounds.
            recomputeImgMatrix();
        }
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(applyScale) {
            recomputeImgMatrix();
        }
    }
}
