/*
 * Drag callback that lets a SwipeDismissBehavior swipe a view sideways to dismiss it.
 * onViewCaptured records the pointer in activePointerId and the view's starting left edge in
 * startX, and every later callback measures from startX. Motion is clamped to one view width in
 * the directions allowed by behavior.d and the layout direction. The view fades as it moves, and
 * on release it either settles back or is sent a full width away through a ButtonTask.
 */
package widget.swipe;

import viewcompat.AnimationHelper;
import viewcompat.InputContentCompat;
import viewcompat.LayoutDirectionHelper;

import app.event.ButtonTask;

import viewdrag.FileChooserState;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDragCallback extends FileChooserState {
    public int startX;
    public final SwipeDismissBehavior behavior;
    public SwipeDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        // -1 means no pointer is captured, so tryCaptureView accepts any pointer until one is
        // recorded.
        activePointerId = -1;
    }

    public int activePointerId;
    @Override
    public final void onViewPositionChanged(View view, int left, int dx) {
        // Alpha is 1 up to behavior.e widths away, 0 from behavior.f widths on, and linear in
        // between; for example, width 200, e 0.1 and f 0.6 give 20 and 120, so a distance of 70
        // gives 1 - 50/100 = 0.5.
        float startDistance = behavior.e * view.getWidth();
        float endDistance = behavior.f * view.getWidth();
        float distance = Math.abs((float) (left - startX));
        if (distance <= startDistance) {
            view.setAlpha(1.0f);
        } else if (distance >= endDistance) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - startDistance) / (endDistance - startDistance))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        boolean dismiss;
        int targetLeft;
        this.activePointerId = -1;
        int width = view.getWidth();
        // With a fling, behavior.d decides: 2 dismisses either way, 0 only toward the end side
        // (rightward in left-to-right, leftward in right-to-left), 1 only toward the start side,
        // and any other value never dismisses.
        if (xVelocity != 0.0f) {
            WeakHashMap viewMap = InputContentCompat.viewMap;
            boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
            int direction = this.behavior.d;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction == 1) {
                dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            // Without velocity, the view must have moved at least half its width: a width of 300
            // needs 150 pixels in either direction.
            int offset = view.getLeft() - this.startX;
            dismiss = Math.abs(offset) >= Math.round(((float) view.getWidth()) * 0.5f);
        }
        if (!dismiss) {
            targetLeft = this.startX;
        } else if (xVelocity < 0.0f || view.getLeft() < this.startX) {
            targetLeft = this.startX - width;
        } else {
            targetLeft = this.startX + width;
        }
        // The animation task is posted only when behavior.a.o accepts the target; otherwise a
        // dismissed view is hidden at once.
        if (behavior.a.o(targetLeft, view.getTop())) {
            ButtonTask task = new ButtonTask(behavior, view, dismiss);
            WeakHashMap viewMap = InputContentCompat.viewMap;
            AnimationHelper.postOnAnimation(view, task);
        } else if (dismiss) {
            new ButtonTask(behavior, view, true).run();
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int capturedId = activePointerId;
        // A second pointer is refused while another one holds the view, and behavior.s must also
        // accept the view.
        return (capturedId == -1 || capturedId == pointerId) && behavior.s(view);
    }

        @Override
    public final void onViewDragStateChanged(int state) {
    }



    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        WeakHashMap viewMap = InputContentCompat.viewMap;
        boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
        int direction = behavior.d;
        int min;
        int max;
        // For example, direction 0 in left-to-right with startX 0 and width 200 allows 0 to 200,
        // so a left of -50 clamps to 0; direction 1 mirrors this, and other values allow both
        // sides.
        if (direction == 0) {
            if (isRtl) {
                min = this.startX - view.getWidth();
                max = this.startX;
            } else {
                min = this.startX;
                max = view.getWidth() + min;
            }
        } else if (direction != 1) {
            min = this.startX - view.getWidth();
            max = view.getWidth() + this.startX;
        } else if (!isRtl) {
            min = this.startX - view.getWidth();
            max = this.startX;
        } else {
            min = this.startX;
            max = view.getWidth() + min;
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // Keeping the current top makes the drag purely horizontal.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.startX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // behavior.c is true only while the requestDisallowInterceptTouchEvent call runs.
            this.behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.c = false;
        }
    }
}
