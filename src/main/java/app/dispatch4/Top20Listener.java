/*
 * Serves the Top 20 screen as both the trigger for showing an ad and the receiver of
 * connection-state changes.
 */
package app.dispatch4;

import ad.banner.ShowAdListener;
import ad.banner.AdManager;
import app.error.DisconnectListener;

import cc.quarovo.tdstock.activity.groups.more.Top20Activity;

public final class Top20Listener
implements ShowAdListener,
DisconnectListener {
    public final Top20Activity activity;

    public Top20Listener(Top20Activity top20Activity) {
        this.activity = top20Activity;
    }

    @Override
    public void onShowAd() {
        int n = Top20Activity.INITIAL_INDEX;
        AdManager.showAd(this.activity.getParent());
    }

    @Override
    public void onDisconnectChanged(boolean bl) {
        // A true flag re-subscribes the ranking. A false flag only redraws rows that are already
        // loaded, and does nothing when the list is empty.
        if (bl) {
            int n = Top20Activity.INITIAL_INDEX;
            this.activity.subscribeTop20();
            return;
        }
        if (this.activity.items.isEmpty()) return;
        this.activity.adapter.notifyDataSetChanged();
    }
}
