package app.dialog2;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Passes touch events which occur outside of the dialog's content view to it so that the dialog
 * will dismiss. This avoids the dialog eating the touch events.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
  public final Dialog dialog;
  public final int left;
  public final int top;
  public final int touchSlop;

  /**
   * Only the window's left and top are kept; they shift the content view's position before touches
   * are hit-tested.
   */
  public OutsideTouchListener(Dialog dialog, Rect originalWindowBounds) {
    this.dialog = dialog;
    left = originalWindowBounds.left;
    top = originalWindowBounds.top;
    ViewConfiguration vc = ViewConfiguration.get(dialog.getContext());
    touchSlop = vc.getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    View contentView = v.findViewById(android.R.id.content);
    int contentLeft = left + contentView.getLeft();
    int contentRight = contentLeft + contentView.getWidth();
    int contentTop = top + contentView.getTop();
    int contentBottom = contentTop + contentView.getHeight();
    // Touches inside the content rectangle return false, so the view handles them as usual.
    if (new RectF(contentLeft, contentTop, contentRight, contentBottom)
        .contains(event.getX(), event.getY())) {
      return false;
    }

    // A copy is forwarded so the caller's event stays unchanged.
    MotionEvent forwarded = MotionEvent.obtain(event);

    // Outside of the content, an ACTION_UP is turned into an ACTION_OUTSIDE event.
    if (forwarded.getAction() == MotionEvent.ACTION_UP) {
      forwarded.setAction(MotionEvent.ACTION_OUTSIDE);
    }

    // Before Android P, dispatch a fake ACTION_DOWN event just beyond the touch slop boundary of
    // the dialog.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      forwarded.setAction(MotionEvent.ACTION_DOWN);
      // With a touch slop of 16 the event lands at (-17, -17), outside the dialog's area.
      forwarded.setLocation(-touchSlop - 1, -touchSlop - 1);
    }
    // Pass the event over to the Dialog's onTouchEvent method.
    v.performClick();

    // Returns whether the dialog consumed the forwarded event.
    return dialog.onTouchEvent(forwarded);
  }
}
