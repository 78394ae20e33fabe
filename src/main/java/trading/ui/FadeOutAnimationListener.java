/*
 * When a fade-out animation ends, the code hides the animated view. If asked, it first puts back
 * the IPO detail time label's text from the value kept in that label's tag.
 */
package trading.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;

public final class FadeOutAnimationListener implements Animation.AnimationListener {
    public final Trade_NewIPODetailActivity activity;
    public final boolean showText;
    public final View view;

    public FadeOutAnimationListener(Trade_NewIPODetailActivity trade_NewIPODetailActivity, boolean z, View view) {
        this.activity = trade_NewIPODetailActivity;
        this.showText = z;
        this.view = view;
    }


    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        if (this.showText) {
            TextView textView = (TextView) this.activity.detailView.findViewById(R.id.time);
            // The time view's tag must be set before the animation ends, because a null tag makes
            // toString throw.
            textView.setText(textView.getTag().toString());
        }
        // GONE is used rather than INVISIBLE, so the view stops taking layout space once faded.
        this.view.setVisibility(View.GONE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
