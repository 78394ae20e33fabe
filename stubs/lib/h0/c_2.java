// Stand-in for recyclerview's remove animation listener: when the fade ends the view is reset and the holder leaves the running list.
package h0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import app.callback2.h_2;

public final class c_2 extends AnimatorListenerAdapter {
    private final h_2 owner;
    private final W_2 holder;
    private final ViewPropertyAnimator animator;
    private final View view;

    public c_2(h_2 owner, W_2 holder, ViewPropertyAnimator animator, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.setListener(null);
        view.setAlpha(1.0F);
        owner.q.remove(holder);
    }
}
