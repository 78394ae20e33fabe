package app.http;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The retry button of the dialog that a failed status request (the WebView token check) shows:
 * it sends the same request again to the same callback.
 */
public final class OilQuoteCallback implements DialogInterface.OnClickListener {
    public final Context context;
    public final String url;
    public final StatusCallback handler;
    public final String[] args;

    public OilQuoteCallback(Context context, String url, StatusCallback handler, String[] args) {
        this.context = context;
        this.url = url;
        this.handler = handler;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        HttpRequestHelper.sendWebViewTokenRequest(context, url, handler, args);
    }
}
