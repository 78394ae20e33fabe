/*
 * Shows a small bitmap spinning in place, either as an ordinary view or as one shared overlay
 * window. showInScreenCenter builds the shared instance, starts its animation thread and adds it
 * through the window manager; hide stops the thread and removes the window. The thread advances
 * angle and requests redraws, while onDraw rotates the canvas about the centre x,y. onSizeChanged
 * feeds changeSize, which sets that centre and shrinks the bitmap to fit.
 */
package cc.quarovo.tdstock.view;

import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import cc.quarovo.tdstock.R;
import app.util2.CommonUtils;
import app.util2.TrackedThread;

/**
 * 透明無邊框view,用於显示旋轉向日花圖片
 */
public class SunFlowerView extends View {

    /**
     * Target edge passed to the sampled decode; each constructor then replaces bmWidth and
     * bmHeight with the decoded bitmap's real size.
     */
    private final int DEFAULT_IMG_SIZE = 35;
    private int bmWidth = DEFAULT_IMG_SIZE;
    private int bmHeight = DEFAULT_IMG_SIZE;

	/**
	 * angle is written by the animation thread and read by onDraw; starting at 0 with 30-degree
	 * steps modulo 360, it only takes the values 0, 30, … 330.
	 */
	private float x,y,angle;
	private Paint paint;
	private PaintFlagsDrawFilter pfd;
	private TrackedThread    sunflowerThread;
	/**
	 * True while no animation loop is running; only the thread sets it false, and stopAnimation or
	 * an exception in the loop sets it back.
	 */
	private boolean stopFlag = true;
	private Bitmap bm;
	/**
	 * At 30 degrees per 133 ms tick, a full turn takes 12 ticks, about 1.6 seconds.
	 */
	private final int SUNFLOWER_SLEEP_TIME = 133;
	private final int SUNFLOWER_ROTATE_ANGLE_STEP = 30;
	private boolean isScaleTooSmall = false;

	private static SunFlowerView instance=null;

	public SunFlowerView(Context context) {
		super(context);
		bm = CommonUtils.decodeSampledBitmap(context.getResources(), R.drawable.sunflower,DEFAULT_IMG_SIZE);
		bmWidth = bm.getWidth();
		bmHeight = bm.getHeight();

		paint = new Paint();
		paint.setAntiAlias(true);
		pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public SunFlowerView(Context context, AttributeSet attrs) {
		super(context, attrs);
        bm = CommonUtils.decodeSampledBitmap(context.getResources(),R.drawable.sunflower,DEFAULT_IMG_SIZE);
        bmWidth = bm.getWidth();
        bmHeight = bm.getHeight();

		paint = new Paint();
		paint.setAntiAlias(true);
		pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}
	
	/**
	 * Fits the bitmap into 80% of the view, width first and then height, always as a square.
	 * Example: a 35-pixel bitmap in a 30x100 view is larger than 24, so it becomes 24x24, which
	 * then passes the height test against 80. The old bitmap is recycled only after the scaled
	 * copy exists.
	 */
	public void changeSize(int w,int h){
		this.x = w/2f;
		this.y = h/2f;
		
		final float SHOW_IMAGE_ZOOM_RATIO=0.8f;
		
		if(bm.getWidth()>w*SHOW_IMAGE_ZOOM_RATIO
			){
			//縮放bitmap
			//比較寬高,取較寬的邊大於view設置的zoom boundary時,縮放它
				bmWidth = (int)(w*SHOW_IMAGE_ZOOM_RATIO);
				bmHeight = bmWidth;
				// A width of 0 or 1 gives zero here; the bitmap is kept as it is, and the flag
				// stops startAnimation from starting a thread.
				if(bmWidth<=0){
					isScaleTooSmall = true;
					return;//不繼續了
				}
				isScaleTooSmall = false;
				Bitmap tmp= bm;
				bm=Bitmap.createScaledBitmap(bm, bmWidth, bmHeight, false);//zoom it
				tmp.recycle();
						
		}
		

		if(bm.getHeight()>h*SHOW_IMAGE_ZOOM_RATIO
				){
				//縮放bitmap
				//比較寬高,取較寬的邊大於view設置的zoom boundary時,縮放它
					bmHeight = (int)(h*SHOW_IMAGE_ZOOM_RATIO);
					bmWidth = bmHeight;
					if(bmHeight<=0){
						isScaleTooSmall = true;
						return;//不繼續了
					}
					isScaleTooSmall = false;
					Bitmap tmp= bm;
					bm=Bitmap.createScaledBitmap(bm, bmWidth, bmHeight, false);//zoom it
					tmp.recycle();
							
			}
		
		
	}

    public static WindowManager.LayoutParams getWMLayoutParams(){
       WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.x=0;
        wmParams.y=0;
        wmParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.width= WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.flags = 408; // FLAG_LAYOUT_IN_SCREEN | FLAG_KEEP_SCREEN_ON | FLAG_NOT_TOUCHABLE | FLAG_NOT_FOCUSABLE

        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.windowAnimations =0;// windowManager.removeViewImmediate(v)这里会有个动画效果 设置0没有动画效果


        return wmParams;
    }
    public static  void hide(Context context){
        try {
            if(instance!=null) {
                instance.setVisibility(View.GONE);
                instance.stopAnimation();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    if(instance!=null) {
                        wm.removeView(instance);
                        instance = null;
                    }
                }
            }
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            instance=null;
        }
    }
    /**
     * A new instance starts its thread before it is attached; this works because isScaleTooSmall
     * stays false until the first size change.
     */
    public static void showInScreenCenter(Context context){
        if (instance == null) {
            instance=new SunFlowerView(context);
            instance.startAnimation();
            instance.setVisibility(View.VISIBLE);
        }
        try {
            WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(instance, getWMLayoutParams());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public boolean isRunning() {
		return !stopFlag;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The filter enables bitmap filtering, so the rotated image is smoothed; rotating about
		// the centre and then drawing the bitmap centred on it spins the image in place.
		canvas.setDrawFilter(pfd);
		canvas.rotate(angle, x, y);
		canvas.drawBitmap(bm, x-bmWidth/2f, y-bmHeight/2f, paint);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.changeSize(w,h);
		Logger2.log("SunFlower","sunflowerview   w:"+w+"  \th:"+h);
	}

	public void startAnimation() {
		Logger2.log("SunFlower", "start");
		if (stopFlag && !isScaleTooSmall) {
			// A live thread blocks a second one, even while stopFlag is still true because that
			// thread has not yet cleared it.
			if ((sunflowerThread==null) || !sunflowerThread.isAlive()) {
				sunflowerThread = new TrackedThread(){
					@Override
					public void run(){
						super.run();
						Logger2.log("SunFlower", "start");
						stopFlag = false;
						// An interrupted sleep lands in the catch, which sets the flag and ends
						// the loop.
						while (!stopFlag && !Thread.interrupted() ) {
							angle = (angle + SUNFLOWER_ROTATE_ANGLE_STEP)% 360;
							try {
								postInvalidate();
								Thread.sleep(SUNFLOWER_SLEEP_TIME);
							}catch (Exception e) {
								stopFlag = true;
							}
						}
						stopFlag = true;
						this.interrupt();
					}
				};
				sunflowerThread.setName("sunflowerThread");
				sunflowerThread.start();
			}
		}
	}

	public void stopAnimation() {
		// Only raises the flag; the thread sees it after its current sleep, at most 133 ms, and
		// then exits.
		stopFlag = true;
		Logger2.log("SunFlower", "stop");
	}
	
}
