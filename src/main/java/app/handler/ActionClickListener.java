package app.handler;

import android.content.Intent;
import android.view.View;

import cc.quarovo.tdstock.activity.groups.more.InstantMarketActivity;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketContextActivity;

/** A screen's button action, by kind: 5 the instant-market content screen's back, to its list. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        InstantMarketContextActivity activity = (InstantMarketContextActivity) target;
        activity.SwitchForwardActivity(InstantMarketActivity.class, new Intent());
    }
}
