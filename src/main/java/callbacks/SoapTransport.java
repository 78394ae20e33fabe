package callbacks;

import app.http.ResponseCallback;
import app.http.ResponseData;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import logging.ErrorLogger;

/**
 * HTTP reply of PortfolioActivity's plain quote requests. Kind 7: the USD index, whose first entry
 * holds the fields registered in requestUsdIndex, goes to onUsdIndexUpdate under code.
 */
public final class SoapTransport implements ResponseCallback {
    public final PortfolioActivity activity;
    public final String code;
    public final int kind;
    public final boolean flag;

    public SoapTransport(PortfolioActivity activity, String code, int kind, boolean flag) {
        this.activity = activity;
        this.code = code;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onResponse(ResponseData response) {
        if (kind != 7) return;
        try {
            activity.onUsdIndexUpdate(code, (String[]) response.entries.get(0));
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("SendUsdIndexRequest Response=>Exception: "), "PortfolioActivity");
        }
    }
}
