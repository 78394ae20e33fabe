/*
 * Finishes one of two animations, chosen by the constructor used. A listener built with a row view
 * and a TouchListView resets the row's background when the animation ends and redraws both. One
 * built with the IPO detail activity reveals the detail view, attaches click listeners to its
 * fields and button, and posts a scroll task. The start and repeat callbacks do nothing for either
 * kind.
 */
package app.bookmark2;

import app.dispatch2.TaskDispatcher;
import app.monitor.portfolio.MultiActionClickListener;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;
import cc.quarovo.tdstock.view.TouchListView;

public final class IpoAnimationListener implements Animation.AnimationListener {
    // 0: list row highlight, 1: IPO detail panel
    public final int kind;
    public final View view;
    /**
     * Typed as KeyEvent.Callback because both a View and an Activity implement it, so one field
     * holds either target; onAnimationEnd casts it back according to kind.
     */
    public final KeyEvent.Callback target;

    public IpoAnimationListener(View view, TouchListView target) {
        this.kind = 0;
        this.target = target;
        this.view = view;
    }

    public IpoAnimationListener(Trade_NewIPODetailActivity trade_NewIPODetailActivity, View view) {
        this.kind = 1;
        this.view = view;
        this.target = trade_NewIPODetailActivity;
    }

    private final void onFadeIn(Animation animation) {
    }

    private final void onFadeOut(Animation animation) {
    }

    private final void onHold(Animation animation) {
    }

    private final void onReset(Animation animation) {
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationEnd(Animation animation) {
        View detailView;
        switch(this.kind) {
            // Runs once the highlight animation ends; invalidating the list as well as the row
            // makes both redraw with the new background.
            case 0: {
                View rowView = this.view;
                rowView.setBackgroundResource(0x7F080247);
                rowView.invalidate();
                ((TouchListView)this.target).invalidate();
                return;
            }
            default: {
                // The detail view is made visible only when the animation has ended, before its
                // listeners are attached.
                this.view.setVisibility(View.VISIBLE);
                detailView = this.view;
                Trade_NewIPODetailActivity activity = (Trade_NewIPODetailActivity)this.target;
                // The value is read from the activity's newIpoFilter, so that filter must already
                // be set when the animation ends.
                String code = activity.newIpoFilter.maxMarginRatio;
                TextView first_stock_name = (TextView)activity.detailView.findViewById(0x7F090641);
                // One shared listener serves all the detail fields. It carries the stock name view
                // and the IPO's maximum margin ratio as the upper limit.
                MultiActionClickListener clickListener = new MultiActionClickListener(first_stock_name, code, 4);
                detailView.findViewById(0x7F09068D).setOnClickListener(clickListener);
                detailView.findViewById(0x7F09068E).setOnClickListener(clickListener);
                detailView.findViewById(0x7F09068F).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090690).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090691).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090692).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090693).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090694).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090695).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090696).setOnClickListener(clickListener);
                detailView.findViewById(0x7F0906A3).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090697).setOnClickListener(clickListener);
                detailView.findViewById(0x7F090698).setOnClickListener(clickListener);
                // The left button gets its own listener, built with mode 5 and the activity, which
                // replaces the click handler it had before.
                Button trade_newipo_btn_left_detail = (Button)detailView.findViewById(0x7F090699);
                trade_newipo_btn_left_detail.setText(0x7F120348);
                MultiActionClickListener okClickListener = new MultiActionClickListener(5, activity, first_stock_name);
                detailView.findViewById(0x7F090699).setOnClickListener(okClickListener);
                // The scroll task is queued with post, so it runs on the UI thread after this
                // callback returns rather than inside it.
                ScrollView scrollView = (ScrollView)activity.findViewById(0x7F09064D);
                scrollView.post(new TaskDispatcher(scrollView, 27));
                return;
            }
        }
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch(this.kind) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch(this.kind) {
            case 0: {
                return;
            }
            default: {
            }
        }
    }
}
