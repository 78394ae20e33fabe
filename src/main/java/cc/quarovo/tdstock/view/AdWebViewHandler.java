package cc.quarovo.tdstock.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that hides the ad web view on request.
 */
class AdWebViewHandler extends Handler {
    final AdWebView adWebView;

    /**
     * Default constructor.
     *
     * @param adWebView AdWebView that is using this handler.
     */
    public AdWebViewHandler(AdWebView adWebView) {
        super();
        this.adWebView = adWebView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only EVENT_HIDE_AD_WEBVIEW is handled; any other message code is ignored.
        switch (msg.what) {
            case AdWebView.EVENT_HIDE_AD_WEBVIEW:
                adWebView.hideAdWebView();
                break;

        }
    }
}
