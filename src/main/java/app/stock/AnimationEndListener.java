/*
 * Reacts only to the end of an animation, by posting a HighlightTask with the stored action, the
 * constant 6 and the fragment onto the fragment's content frame.
 */
package app.stock;

import android.view.animation.Animation;

import app.task.HighlightTask;

public final class AnimationEndListener implements Animation.AnimationListener {

    public final int action;
    public final StreamingStockFragment chart;

    public AnimationEndListener(StreamingStockFragment host, int mode) {
        this.chart = host;
        this.action = mode;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting to the view queues the task instead of running it inside this callback.
        var fragment = chart;
        (fragment.contentFrame).post(new HighlightTask(action, 6, fragment));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
