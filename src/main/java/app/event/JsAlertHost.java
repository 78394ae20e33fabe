package app.event;

import android.webkit.JsResult;

/** A page's JavaScript alert that is open: call is its result, cancelled by ActionRunnable kind 20. */
public final class JsAlertHost {
    public final JsResult call;

    public JsAlertHost(JsResult call) {
        this.call = call;
    }
}
