/*
 * Shows the launcher icon spinning in 30-degree steps every 100 ms while attached to a window. A
 * self-reposting Runnable advances the angle and redraws, and onDraw rotates the canvas about its
 * centre. Detaching or any setVisibility call clears the flag, which stops the reposting.
 */
package cc.quarovo.tdstock.view;

import logging.Logger2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import cc.quarovo.tdstock.R;

public class LoadingView extends ImageView {

    private final int degreeStep = 30;
    private int rotateDegree = 0;
    private boolean mNeedRotate = false;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.mipmap.ic_launcher);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.verbose("SunFlowerLoading", "onAttachedToWindow: "+getContext().getClass().getSimpleName());
        mNeedRotate = true;
        post(new Runnable() {
            @Override
            public void run() {
                rotateDegree = rotateDegree + degreeStep;
                // The angle runs 30, 60 through 360, then 390 resets to 0, so the upright pose is
                // drawn twice per turn.
                rotateDegree = rotateDegree <= 360 ? rotateDegree : 0;
                invalidate();
                if(mNeedRotate){
                    // Once the flag is cleared the loop ends, and only reattaching starts it
                    // again, even after setVisibility(VISIBLE).
                    postDelayed(this, 100);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.verbose("SunFlowerLoading", "onDetachedFromWindow: "+getContext().getClass().getSimpleName());
        mNeedRotate = false;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mNeedRotate = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.rotate(rotateDegree, getWidth()/2 , getHeight()/2 );
        super.onDraw(canvas);
    }
}
