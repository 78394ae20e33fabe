/*
 * Logs WebView loading events under the tag RedirectURLDialog and keeps every link navigation
 * inside the same WebView. Each callback hands the event to the default WebViewClient handling and
 * then logs it. Resource loads and errors whose URL ends in /favicon.ico skip both steps, so
 * missing icons neither reach default handling nor fill the log. The mode given at construction
 * picks a switch branch in each method, and both branches load, defer and log in the same way.
 */
package adui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class RedirectWebViewClient extends WebViewClient {

    /**
     * Picks the switch branch in every callback; 0 and any other value give the same WebView
     * actions.
     */
    public final int mode;

    public RedirectWebViewClient(Object owner, int mode) {
        this.mode = mode;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        switch (mode) {
            case 0:
                // Favicon fetches are neither passed on nor logged.
                if (!url.endsWith("/favicon.ico")) {
                    super.onLoadResource(view, url);
                    Log.d("RedirectURLDialog", "onLoadResource............ url = " + url);
                }
                return;
            default:
                if (!url.endsWith("/favicon.ico")) {
                    super.onLoadResource(view, url);
                    Log.d("RedirectURLDialog", "onLoadResource............ url = " + url);
                }
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0:
                // Default handling runs first, then the finished URL is logged.
                super.onPageFinished(view, url);
                Log.d("RedirectURLDialog", "onPageFinished............ url = " + url);
                return;
            default:
                super.onPageFinished(view, url);
                Log.d("RedirectURLDialog", "onPageFinished............ url = " + url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (mode) {
            case 0:
                // The favicon bitmap is passed through untouched, and only the URL is logged.
                super.onPageStarted(view, url, favicon);
                Log.d("RedirectURLDialog", "onPageStarted............ url = " + url);
                break;
            default:
                super.onPageStarted(view, url, favicon);
                Log.d("RedirectURLDialog", "onPageStarted............ url = " + url);
                break;
        }
    }

    @Override
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        switch (mode) {
            case 0:
                // The default handling cancels the certificate request, so a page that asks for a
                // client certificate continues without one.
                super.onReceivedClientCertRequest(view, request);
                Log.d("RedirectURLDialog", "onReceivedClientCertRequest............");
                return;
            default:
                super.onReceivedClientCertRequest(view, request);
                Log.d("RedirectURLDialog", "onReceivedClientCertRequest............");
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (mode) {
            case 0:
                // The request-based error callback. Favicon errors are ignored; other errors go to
                // default handling, and their description is logged.
                if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                    super.onReceivedError(view, request, error);
                    Log.d("RedirectURLDialog", "onReceivedError............ error = " + error.getDescription().toString());
                }
                return;
            default:
                if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                    super.onReceivedError(view, request, error);
                    Log.d("RedirectURLDialog", "onReceivedError............ error = " + error.getDescription().toString());
                }
                return;
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        switch (mode) {
            case 0:
                // The default handling cancels the authentication request, so no credentials are
                // sent for the host or realm.
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                Log.d("RedirectURLDialog", "onReceivedHttpAuthRequest............");
                return;
            default:
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                Log.d("RedirectURLDialog", "onReceivedHttpAuthRequest............");
                return;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        switch (mode) {
            case 0:
                // Covers HTTP status errors. The response object is logged through toString, not
                // through its status code.
                if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                    super.onReceivedHttpError(view, request, error);
                    Log.d("RedirectURLDialog", "onReceivedHttpError............ error = " + error.toString());
                }
                return;
            default:
                if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                    super.onReceivedHttpError(view, request, error);
                    Log.d("RedirectURLDialog", "onReceivedHttpError............ error = " + error.toString());
                }
                return;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            case 0:
                // The default handling cancels the load on an SSL error, so a page whose
                // certificate fails does not load.
                super.onReceivedSslError(view, handler, error);
                Log.d("RedirectURLDialog", "onReceivedSslError............ error = " + error.toString());
                return;
            default:
                super.onReceivedSslError(view, handler, error);
                Log.d("RedirectURLDialog", "onReceivedSslError............ error = " + error.toString());
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true tells the WebView the navigation was handled. The URL is then loaded into
        // this same view with loadUrl, so a tapped link to another page stays in the WebView, and
        // its URL is logged.
        boolean result = false;
        switch (mode) {
            case 0:
                Log.d("RedirectURLDialog", "shouldOverrideUrlLoading , url = " + request.getUrl().toString());
                String url = request.getUrl().toString();
                view.loadUrl(url);
                if (url != null) {
                    result = true;
                }
                return result;

            default:
                Log.d("RedirectURLDialog", "shouldOverrideUrlLoading , url = " + request.getUrl().toString());
                url = request.getUrl().toString();
                MeanLineCallback current = MeanLineCallback.instance;
                view.loadUrl(url);
                if (url != null) {
                    result = true;
                }
                return result;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;

        switch (mode) {
            case 0:
                Log.d("RedirectURLDialog", "shouldOverrideUrlLoading , url = " + url);
                view.loadUrl(url);
                if (url != null) {
                    result = true;
                }
                return result;
            default:
                Log.d("RedirectURLDialog", "shouldOverrideUrlLoading , url = " + url);
                MeanLineCallback current = MeanLineCallback.instance;
                view.loadUrl(url);
                if (url != null) {
                    result = true;
                }
                return result;
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 0:
                if (!failingUrl.endsWith("/favicon.ico")) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Log.d("RedirectURLDialog", "onReceivedError............ error = " + description);
                }
                return;
            default:
                if (!failingUrl.endsWith("/favicon.ico")) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Log.d("RedirectURLDialog", "onReceivedError............ error = " + description);
                }
                return;
        }
    }
}
