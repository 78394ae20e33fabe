/*
 * Runnable that performs one static action picked by kind and holds no other state: kind 1 calls
 * AdManager.fetchMktgProfile, kind 2 selects tab 1 of RealtimeStockActivity, and kinds 0, 3, 4 and
 * all other values use a member of a library class.
 */
package app.dispatch2;

import ad.banner.AdManager;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import io.crossbar.autobahn.wamp.Session;

import org.web3j.protocol.websocket.WebSocketService;
import org.web3j.utils.Async;

public final class SwitchRunnable implements Runnable {
    // Selects which action run() performs.
    public final int kind;

    public SwitchRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 only reads the static field and returns.
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 1:
                AdManager.fetchMktgProfile();
                return;
            case 2:
                RealtimeStockActivity.selectTab(1);
                return;
            case 3:
                Session.n();
                return;
            case 4:
                WebSocketService.h();
                return;
            // Every kind above 4, and any negative kind, lands here.
            default:
                Async.b();
                return;
        }
    }
}
