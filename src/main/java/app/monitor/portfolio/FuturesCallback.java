/*
 * Receives a futures quote response and passes each entry of its map to
 * PortfolioActivity.updateFutures, after logging the name, last, net, previous and mm values. Each
 * entry is handled in its own try block, so an entry that throws is logged and the loop carries on
 * with the next key.
 */
package app.monitor.portfolio;

import app.http.ResponseCallback;
import app.http.ResponseData;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.utils.Futures;

import logging.Logger2;
import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Iterator;

public final class FuturesCallback implements ResponseCallback {

    /**
     * The screen whose futures rows are updated; it is set once in the constructor.
     */
    public final PortfolioActivity activity;

    public FuturesCallback(PortfolioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseData response) {
        Futures futuresRemote;
        HashMap<String, Futures> remoteCache = response.map;
        Iterator<String> keys = remoteCache.keySet().iterator();
        while(keys.hasNext()) {
            String next = keys.next();

            try {
                futuresRemote = remoteCache.get(next);
                Logger2.log("PortfolioActivity", "SendHKFuturesDelayHttpRequest=>"+futuresRemote.getName()+","+futuresRemote.getLast()+","+
                        futuresRemote.getNet()+","+futuresRemote.getPrev()+","+futuresRemote.getMm());
                PortfolioActivity.updateFutures(activity, futuresRemote);
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("SendHKFuturesDelayHttpRequest Response=>Exception: "),
                        "PortfolioActivity");
            }
        }
    }
}
