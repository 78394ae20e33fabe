package app.callback2;

import android.animation.ValueAnimator;

/** Stand-in for recyclerview's fast scroller: its hide animator and animation state (3 = hiding). */
public class k_2 {
    public final ValueAnimator z = ValueAnimator.ofFloat(0.0F, 1.0F);
    public int A;
}
