/*
 * Routes WebView callbacks through a switch on a fixed mode number, so that one client class
 * serves six screens: 0 is the stock news fragment, 1 to 4 are four trading activities, and 5 is
 * the US account-opening activity, which the default branch of the logging callbacks also assumes.
 * Most branches call the framework default and add logging under the screen's tag, skipping
 * favicon requests. A few do real work: answering client certificate requests, recovering from a
 * killed renderer, updating the title and close icon after a load, and sending PDF, dial and
 * browser-flagged links out of the WebView. The owner object is cast to the concrete screen type
 * that matches the mode, so the pair given to the constructor must agree. Some framework defaults
 * forward to the older String-based overloads, which is how request-based callbacks reach the
 * handling for modes that only implement the older ones.
 */
package app.stock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import app.async.DismissOnCancelListener;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_AcctPortfolio_SubActivity_NEW;
import cc.quarovo.tdstock.trading.Trade_FoundsInOutActivity;
import cc.quarovo.tdstock.trading.Trade_MessageNotificationActivity;
import cc.quarovo.tdstock.trading.Trade_MyAccountActivity;
import cc.quarovo.tdstock.trading.Trade_OpenUSAccountActivity;

import java.util.Locale;
import java.util.Map;

import logging.ErrorLogger;
import logging.Logger2;
import app.util2.CommonUtils;

/**
 * Holds no state beyond mode and owner. All per-screen data lives on the owner and is reached
 * through casts inside each branch.
 */
public final class ModeWebViewClient extends WebViewClient {
    /**
     * Chooses the branch in every callback. It is fixed at construction, so an instance always
     * behaves as the same screen. Values outside 0 to 5 fall into the default branches, and
     * several of those still cast owner to the account-opening activity.
     */
    public final int mode;
    /**
     * Each branch casts this to the type that matches mode, and a mismatch throws
     * ClassCastException the first time such a branch runs. Branches read and write the owner's
     * fields directly, such as its WebView, container, title view and client key material.
     */
    public final Object owner;

    /**
     * Precondition: owner must be the StockNewsFragment for mode 0 and the matching activity for
     * modes 1 to 5. Nothing here checks the pair, so a wrong combination only fails later, inside
     * a callback.
     */
    public ModeWebViewClient(final Object owner, final int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    // <editor-fold defaultstate="collapsed" desc="onLoadResource">
    @Override
    public final void onLoadResource(final WebView view, final String url) {
        // Only logs: each branch calls super and records the resource URL under the owner's tag.
        // Modes 1 to 4 skip URLs ending in /favicon.ico, so the icon fetch WebView makes for a
        // page does not fill the log.
        switch (mode) {
        case 0:
            super.onLoadResource(view, url);
            Logger2.debug("StockNewsFragment", "onLoadResource: " + url);
            return;
        case 1:
            super.onLoadResource(view, url);
            if (!url.endsWith("/favicon.ico")) {
                Logger2.debug("Trade_AcctPortfolio_SubActivity", "onLoadResource: " + url);
            }
            return;
        case 2:
            super.onLoadResource(view, url);
            if (!url.endsWith("/favicon.ico")) {
                Logger2.debug("Trade_FoundsInOutActivity", "onLoadResource: " + url);
            }
            return;
        case 3:
            super.onLoadResource(view, url);
            if (!url.endsWith("/favicon.ico")) {
                Logger2.debug("MessageNotificationActivity", "onLoadResource: " + url);
            }
            return;
        case 4:
            super.onLoadResource(view, url);
            if (!url.endsWith("/favicon.ico")) {
                Logger2.debug("Trade_MyAccountActivity", "onLoadResource: " + url);
            }
            return;
        default:
            super.onLoadResource(view, url);
            // Mode 5 and any unknown mode land here. This branch logs view.getUrl(), the page
            // being shown, rather than the resource URL passed in, so every resource of one page
            // produces the same entry.
            final Trade_OpenUSAccountActivity activity = (Trade_OpenUSAccountActivity) owner;
            Logger2.info(activity.getClassName(), "onLoadResource: " + view.getUrl());
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onReceivedError">
    @Override
    public final void onReceivedError(
        final WebView view, final WebResourceRequest request, final WebResourceError error) {
        // The framework default for this overload passes main-frame errors on to the older
        // four-argument overload below. Because each branch calls super, a failed main page is
        // handled twice: it is logged here and again by that overload, which in mode 0 also shows
        // a dialog. Subresource errors stop here.
        switch (mode) {
        case 0:
            super.onReceivedError(view, request, error);
            // Tags the warning with the fragment's label field. The cast runs on every error in
            // mode 0, so owner must be the fragment.
            Log.w("StockNewsFragment", "onReceivedError " + ((StockNewsFragment) owner).label + ", " + request.getUrl());
            return;
        case 1:
            super.onReceivedError(view, request, error);
            final String url = request.getUrl().toString();
            if (!url.endsWith("/favicon.ico")) {
                // WebResourceError.getErrorCode needs API 23 (M), so 0 is logged in its place on
                // older builds. For example, a failed host lookup logs
                // WebViewClient.ERROR_HOST_LOOKUP on M and later, and 0 before.
                Logger2.error("Trade_AcctPortfolio_SubActivity", "onReceivedError: " + url +
                    ", error: " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getErrorCode() : 0));
            }
            return;
        case 2:
            super.onReceivedError(view, request, error);
            if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                Logger2.error("Trade_FoundsInOutActivity", "onReceivedError: " + request.getUrl().toString() + ", error: " +
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getErrorCode() : 0));
            }
            return;
        case 3:
            super.onReceivedError(view, request, error);
            if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                Logger2.error("MessageNotificationActivity", "onReceivedError: " + request.getUrl().toString() + ", error: " +
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getErrorCode() : 0));
            }
            return;
        case 4:
            super.onReceivedError(view, request, error);
            if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                Logger2.error("Trade_MyAccountActivity", "onReceivedError: " + request.getUrl().toString() + ", error: " +
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? error.getErrorCode() : 0));
            }
            return;
        default:
            super.onReceivedError(view, request, error);
            // Covers mode 5 and any unknown mode, and logs the error's description text rather
            // than its numeric code. The cast throws if owner is not the account-opening activity.
            final Trade_OpenUSAccountActivity activity = (Trade_OpenUSAccountActivity) owner;
            Logger2.error(activity.getClassName(), "onReceivedError: " + request.getUrl() + ", " + error.getDescription());
        }
    }

    @Override
    public void onReceivedError(
        final WebView view, final int errorCode, final String description, final String failingUrl) {
        // Reached directly on old platforms, and also through the framework's forwarding for
        // main-frame errors raised by the overload above. Mode 0 is the only branch that skips
        // super and shows the error to the user instead; modes 1 to 4 log the code, description
        // and URL.
        switch (mode) {
        case 0:
            Logger2.error("StockNewsFragment", "onReceivedError: errorCode: " + errorCode + "\ndescription: " + description + "\nfailingUrl: " + failingUrl);
            // The dialog text is the raw description string from WebView, so what the user sees
            // depends on the platform's wording. The true flag and the listener are passed as
            // given.
            CommonUtils.showMessageDialog(
                ((StockNewsFragment) owner).c().getParent(), description, null, true,
                new DismissOnCancelListener(17)
            );
            return;
        case 1:
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed site-icon fetch would otherwise log an error for each such page, so these
            // URLs are skipped.
            if (!failingUrl.endsWith("/favicon.ico")) {
                Logger2.error("Trade_AcctPortfolio_SubActivity", "onReceivedError: errorCode: " + errorCode +
                    "\n description: " + description + "\nfailingUrl: " + failingUrl);
            }
            return;
        case 2:
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!failingUrl.endsWith("/favicon.ico")) {
                Logger2.error("Trade_FoundsInOutActivity", "onReceivedError: errorCode: " + errorCode +
                    "\n description: " + description + "\nfailingUrl: " + failingUrl);
            }
            return;
        case 3:
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!failingUrl.endsWith("/favicon.ico")) {
                Logger2.error("MessageNotificationActivity", "onReceivedError: errorCode: " + errorCode +
                    "\n description: " + description + "\nfailingUrl: " + failingUrl);
            }
            return;
        case 4:
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!failingUrl.endsWith("/favicon.ico")) {
                Logger2.error("Trade_MyAccountActivity", "onReceivedError: errorCode: " + errorCode +
                    "\n description: " + description + "\nfailingUrl: " + failingUrl);
            }
            return;
        default:
            // Only calls super, so mode 5 and unknown modes keep the framework behaviour and log
            // nothing for this overload.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onReceivedHttpError">
    @Override
    public final void onReceivedHttpError(
        final WebView view, final WebResourceRequest request, final WebResourceResponse response) {
        // Called for responses with status 400 or higher. Each branch calls the framework default
        // and then logs. Modes 1 to 4 log the status code and reason phrase, mode 0 logs only the
        // fragment's label and the URL, and the default branch logs only the reason phrase.
        switch (mode) {
        case 0:
            super.onReceivedHttpError(view, request, response);
            Log.w("StockNewsFragment", "onReceivedHttpError " + ((StockNewsFragment) owner).label + ", " + request.getUrl());
            return;
        case 1:
            super.onReceivedHttpError(view, request, response);
            final String url = request.getUrl().toString();
            if (!url.endsWith("/favicon.ico")) {
                Logger2.error("Trade_AcctPortfolio_SubActivity",
                    "onReceivedHttpError: " + url + ", error: " + response.getStatusCode() + " " + response.getReasonPhrase());
            }
            return;
        case 2:
            super.onReceivedHttpError(view, request, response);
            if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                Logger2.error("Trade_FoundsInOutActivity", "onReceivedHttpError: " + request.getUrl() + ", error: " +
                    response.getStatusCode() + " "  + response.getReasonPhrase());
            }
            return;
        case 3:
            super.onReceivedHttpError(view, request, response);
            if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                Logger2.error("MessageNotificationActivity", "onReceivedHttpError: " + request.getUrl() + ", error: " +
                    response.getStatusCode() + " "  + response.getReasonPhrase());
            }
            return;
        case 4:
            super.onReceivedHttpError(view, request, response);
            if (!request.getUrl().toString().endsWith("/favicon.ico")) {
                Logger2.error("Trade_MyAccountActivity", "onReceivedHttpError: " + request.getUrl() + ", error: " +
                    response.getStatusCode() + " "  + response.getReasonPhrase());
            }
            return;
        default:
            super.onReceivedHttpError(view, request, response);
            final Trade_OpenUSAccountActivity activity = (Trade_OpenUSAccountActivity) owner;
            // The cast throws unless owner is the account-opening activity, which holds for mode 5
            // and any unknown mode that reaches here.
            Logger2.error(activity.getClassName(), "onReceivedHttpError: " + request.getUrl() + ", " + response.getReasonPhrase());
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onReceivedSslError">
    @Override
    public final void onReceivedSslError(
        final WebView view, final SslErrorHandler handler, final SslError sslError) {
        // Modes 1 to 4 reject the connection by calling handler.cancel() themselves; mode 0 and
        // the default call super, whose default also cancels. No branch calls proceed, so a page
        // with a certificate problem never loads through this client.
        switch (mode) {
        case 0:
            super.onReceivedSslError(view, handler, sslError);
            Log.w("StockNewsFragment", "onReceivedSslError " + ((StockNewsFragment) owner).label + ", " + sslError.getUrl());
            return;
        case 1:
            // The certificate is logged at verbose level only when one is present. The error log
            // written after the cancel records the URL and the SslError's string form.
            if (sslError != null && sslError.getCertificate() != null) {
                Logger2.v("Trade_AcctPortfolio_SubActivity",
                    "onReceivedSslError Certificate :" + sslError.getCertificate().toString());
            }
            // The handler must be answered with either cancel or proceed; cancel aborts the load
            // of this resource.
            handler.cancel();
            Logger2.error("Trade_AcctPortfolio_SubActivity",
                "onReceivedSslError: " + sslError.getUrl() + ", error: " + sslError.toString());
            return;
        case 2:
            if (sslError != null && sslError.getCertificate() != null) {
                Logger2.v("Trade_FoundsInOutActivity", "onReceivedSslError Certificate :" + sslError.getCertificate().toString());
            }
            handler.cancel();
            Logger2.error("Trade_FoundsInOutActivity",
                "onReceivedSslError: " + sslError.getUrl() + ", error: " + sslError.toString());
            return;
        case 3:
            if (sslError != null && sslError.getCertificate() != null) {
                Logger2.v("MessageNotificationActivity", "onReceivedSslError Certificate :" + sslError.getCertificate().toString());
            }
            handler.cancel();
            Logger2.error("MessageNotificationActivity",
                "onReceivedSslError: " + sslError.getUrl() + ", error: " + sslError.toString());
            return;
        case 4:
            if (sslError != null && sslError.getCertificate() != null) {
                Logger2.v("Trade_MyAccountActivity", "onReceivedSslError Certificate :" + sslError.getCertificate().toString());
            }
            handler.cancel();
            Logger2.error("Trade_MyAccountActivity", "onReceivedSslError: " + sslError.getUrl() + ", error: " + sslError.toString());
            return;
        default:
            super.onReceivedSslError(view, handler, sslError);
            final Trade_OpenUSAccountActivity activity = (Trade_OpenUSAccountActivity) owner;
            Logger2.error(activity.getClassName(), "onReceivedSslError: " + sslError.getUrl() + ", " + sslError.toString());
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="shouldInterceptRequest">
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        // Never substitutes content. Every branch returns either null or super's result, which by
        // default is null, so WebView always fetches the resource itself and the branches only add
        // verbose logging. WebView calls this on a background thread, so this logging runs off the
        // UI thread.
        switch (mode) {
        case 1: {
            final WebResourceResponse response;
            // Favicon requests return null at once, which leaves them to WebView and keeps them
            // out of the log.
            if (request.getUrl().toString().endsWith("/favicon.ico")) {
                response = null;
            } else {
                final Uri uri = request.getUrl();
                request.getRequestHeaders();
                Logger2.v("URI", "Uri: " + uri.toString());
                Logger2.v("URI", "Scheme: " + uri.getScheme());
                Logger2.v("URI", "Host: " + uri.getHost());
                Logger2.v("URI", "Path: " + uri.getPath());
                Logger2.v("URI", "PathSegments: " + uri.getPathSegments());
                Logger2.v("URI", "LastPathSegment: " + uri.getLastPathSegment());
                response = super.shouldInterceptRequest(view, request);
            }
            return response;
        }
        case 2: {
            final WebResourceResponse response;
            if (request.getUrl().toString().endsWith("/favicon.ico")) {
                response = null;
            } else {
                final Uri uri = request.getUrl();
                final Map<String, String> headers = request.getRequestHeaders();
                // Mode 2 alone also logs every request header. Each header name, with five dashes
                // appended, is passed together with its value to ErrorLogger.appendAndLog under
                // the Headers tag.
                for (final Map.Entry<String, String> entry : headers.entrySet()) {
                    ErrorLogger.appendAndLog(new StringBuilder().append(entry.getKey()).append("-----"), entry.getValue(), "Headers");
                }
                Logger2.v("URI", "Uri: " + uri.toString());
                Logger2.v("URI", "Scheme: " + uri.getScheme());
                Logger2.v("URI", "Host: " + uri.getHost());
                Logger2.v("URI", "Path: " + uri.getPath());
                Logger2.v("URI", "PathSegments: " + uri.getPathSegments());
                Logger2.v("URI", "LastPathSegment: " + uri.getLastPathSegment());
                response = super.shouldInterceptRequest(view, request);
            }
            return response;
        }
        case 3: {
            final WebResourceResponse response;
            if (request.getUrl().toString().endsWith("/favicon.ico")) {
                response = null;
            } else {
                final Uri uri = request.getUrl();
                request.getRequestHeaders();
                Logger2.v("URI", "Uri: " + uri.toString());
                Logger2.v("URI", "Scheme: " + uri.getScheme());
                Logger2.v("URI", "Host: " + uri.getHost());
                Logger2.v("URI", "Path: " + uri.getPath());
                Logger2.v("URI", "PathSegments: " + uri.getPathSegments());
                Logger2.v("URI", "LastPathSegment: " + uri.getLastPathSegment());
                response = super.shouldInterceptRequest(view, request);
            }
            return response;
        }
        case 4: {
            final WebResourceResponse response;
            if (request.getUrl().toString().endsWith("/favicon.ico")) {
                response = null;
            } else {
                final Uri uri = request.getUrl();
                request.getRequestHeaders();
                Logger2.v("URI", "Uri: " + uri.toString());
                Logger2.v("URI", "Scheme: " + uri.getScheme());
                Logger2.v("URI", "Host: " + uri.getHost());
                Logger2.v("URI", "Path: " + uri.getPath());
                Logger2.v("URI", "PathSegments: " + uri.getPathSegments());
                Logger2.v("URI", "LastPathSegment: " + uri.getLastPathSegment());
                response = super.shouldInterceptRequest(view, request);
            }
            return response;
        }
        default:
            // Modes 0, 5 and unknown modes get the framework default, which returns null, so
            // nothing is intercepted or logged for them.
            return super.shouldInterceptRequest(view, request);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onRenderProcessGone">
    @Override
    public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
        // Returning true tells WebView the app has dealt with the lost renderer. Returning false,
        // as every branch does when the renderer crashed, lets the framework end the app process.
        // Mode 0, mode 5 and unknown modes use the default, which also returns false.
        switch (mode) {
        case 1: {
            final Trade_AcctPortfolio_SubActivity_NEW activity = (Trade_AcctPortfolio_SubActivity_NEW) owner;
            // Renderer killed by the system rather than crashed: drop the dead WebView and keep the app running.
            if (!detail.didCrash()) {
                // The null check covers a WebView that has already been torn down. The view is
                // taken out of its container before destroy, and the field is cleared so the owner
                // holds no reference to the dead instance.
                if (activity.webView != null) {
                    activity.container.removeView(activity.webView);
                    activity.webView.destroy();
                    activity.webView = null;
                }
                return true;
            }
            return false;
        }
        case 2: {
            final Trade_FoundsInOutActivity activity = (Trade_FoundsInOutActivity) owner;
            // Renderer killed by the system rather than crashed: drop the dead WebView and keep the app running.
            if (!detail.didCrash()) {
                if (activity.webView != null) {
                    // This is the same teardown as the other modes, except that this activity
                    // keeps its WebView in webContainer rather than container.
                    activity.webContainer.removeView(activity.webView);
                    activity.webView.destroy();
                    activity.webView = null;
                }
                return true;
            }
            return false;
        }
        case 3: {
            final Trade_MessageNotificationActivity activity = (Trade_MessageNotificationActivity) owner;
            // Renderer killed by the system rather than crashed: drop the dead WebView and keep the app running.
            if (!detail.didCrash()) {
                if (activity.webView != null) {
                    activity.container.removeView(activity.webView);
                    activity.webView.destroy();
                    activity.webView = null;
                }
                return true;
            }
            return false;
        }
        case 4: {
            final Trade_MyAccountActivity activity = (Trade_MyAccountActivity) owner;
            // Renderer killed by the system rather than crashed: drop the dead WebView and keep the app running.
            if (!detail.didCrash()) {
                if (activity.webView != null) {
                    activity.container.removeView(activity.webView);
                    activity.webView.destroy();
                    activity.webView = null;
                }
                return true;
            }
            return false;
        }
        default:
            return super.onRenderProcessGone(view, detail);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onPageFinished">
    @Override
    public void onPageFinished(final WebView view, final String url) {
        // Modes 1 and 2 have no branch here, so they only get the framework default. The other
        // modes log, and some also refresh the owner's title or read the page back.
        switch (mode) {
        case 0:
            super.onPageFinished(view, url);
            Logger2.debug("StockNewsFragment", "onPageFinished: " + url);
            // Reads the whole document back into Java. The script calls processHTML on an object
            // exposed to JavaScript as HTMLOUT, passing the html element's inner markup wrapped in
            // head tags. If no such object is registered on this WebView, the script fails inside
            // the page and nothing reaches Java.
            view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            return;
        case 3:
            super.onPageFinished(view, url);
            ((Trade_MessageNotificationActivity) owner).titleView.setText(view.getTitle());
            Logger2.debug("MessageNotificationActivity", "onPageFinished: " + url);
            return;
        case 4: {
            super.onPageFinished(view, url);
            final Trade_MyAccountActivity that = (Trade_MyAccountActivity) owner;
            // Pages opened from an advertisement always show the page title. Otherwise, the first
            // page in history shows the activity's own title and later pages show theirs; for
            // example, after one link click canGoBack is true, so the page title is used.
            if (that.fromAdvertise) {
                that.titleView.setText(view.getTitle());
            } else {
                that.titleView.setText(that.webView.canGoBack() ? view.getTitle() : that.title);
            }
            ((ImageButton) that.findViewById(R.id.cancel_btn)).setImageDrawable(
                that.getDrawable(that.webView.canGoBack() ? R.drawable.close_back_left : R.drawable.btn_cancel)
            );
            Logger2.debug("Trade_MyAccountActivity", "onPageFinished: " + url);
            return;
        }
        case 5: {
            super.onPageFinished(view, url);
            final Trade_OpenUSAccountActivity activity = (Trade_OpenUSAccountActivity) owner;
            Logger2.info(activity.getClassName(), "onPageFinished: " + view.getUrl());
            return;
        }
        default:
            super.onPageFinished(view, url);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onPageStarted">
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap icon) {
        // Only logs. Mode 1 has no branch and falls into the default, which just calls super. Mode
        // 5 logs view.getUrl() rather than the url argument.
        switch (mode) {
        case 0:
            super.onPageStarted(view, url, icon);
            Logger2.debug("StockNewsFragment", "onPageStarted: " + url);
            return;
        case 2:
            super.onPageStarted(view, url, icon);
            Logger2.debug("Trade_FoundsInOutActivity", "onPageStarted: " + url);
            return;
        case 3:
            super.onPageStarted(view, url, icon);
            Logger2.debug("MessageNotificationActivity", "onPageStarted: " + url);
            return;
        case 4:
            super.onPageStarted(view, url, icon);
            Logger2.debug("Trade_MyAccountActivity", "onPageStarted: " + url);
            return;
        case 5:
            super.onPageStarted(view, url, icon);
            final Trade_OpenUSAccountActivity activity = (Trade_OpenUSAccountActivity) owner;
            Logger2.info(activity.getClassName(), "onPageStarted: " + view.getUrl());
            return;
        default:
            super.onPageStarted(view, url, icon);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onReceivedClientCertRequest">
    @Override
    public void onReceivedClientCertRequest(final WebView view, final ClientCertRequest request) {
        // Modes 1 to 3 answer the server's request for a client certificate with key material that
        // the owner loads on demand. Mode 4 and the default call super, whose default cancels the
        // request, so those screens never present a client certificate.
        switch (mode) {
        case 1: {
            final Trade_AcctPortfolio_SubActivity_NEW that = (Trade_AcctPortfolio_SubActivity_NEW) owner;
            Logger2.v("Trade_AcctPortfolio_SubActivity",
                "onReceivedClientCertRequest: " + request.getHost() + ":" + request.getPort());
            // After loadClientCertificate, proceed is called only when the owner's
            // clientPrivateKey is set and clientCertChain holds at least one certificate. A
            // missing key, a null chain or an empty chain all lead to cancel.
            try {
                // 获取秘钥和证书
                that.loadClientCertificate();
                // Logs only whether a key exists, not the key itself; the chain is logged in the
                // array's default string form.
                Logger2.v(that.getClassName(), " mPrivateKey ==>" + (that.clientPrivateKey != null) + "mX509Certificates ==>" + that.clientCertChain);
                if (that.clientPrivateKey != null && that.clientCertChain != null && that.clientCertChain.length != 0) {
                    request.proceed(that.clientPrivateKey, that.clientCertChain);
                } else {
                    request.cancel();
                }
            } catch (final Exception e) {
                // Any exception, whether from loading the key material or from proceed, also leads
                // to cancel, so a failure still answers the request; the exception is only
                // printed.
                request.cancel();
                e.printStackTrace();
            }
            return;
        }
        case 2: {
            final Trade_FoundsInOutActivity that = (Trade_FoundsInOutActivity) owner;
            try {
                // 获取秘钥和证书
                that.loadClientCertificate();
                Logger2.v("Trade_FoundsInOutActivity",
                    " mPrivateKey ==>" + (that.clientPrivateKey != null) + "mX509Certificates ==>" + that.clientCertChain);
                if (that.clientPrivateKey != null && that.clientCertChain != null && that.clientCertChain.length != 0) {
                    request.proceed(that.clientPrivateKey, that.clientCertChain);
                } else {
                    request.cancel();
                }
            } catch (final Exception e) {
                request.cancel();
                e.printStackTrace();
            }
            // Modes 2 and 3 log host and port after answering the request, while mode 1 logs them
            // before.
            Logger2.v("Trade_FoundsInOutActivity",
                "onReceivedClientCertRequest: " + request.getHost() + ":" + request.getPort());
            return;
        }
        case 3: {
            final Trade_MessageNotificationActivity that = (Trade_MessageNotificationActivity) owner;
            try {
                // 获取秘钥和证书
                that.loadClientCertificate();
                Logger2.v("MessageNotificationActivity",
                    " mPrivateKey ==>" + (that.clientPrivateKey != null) + "mX509Certificates ==>" + that.clientCertChain);
                if (that.clientPrivateKey != null && that.clientCertChain != null && that.clientCertChain.length != 0) {
                    request.proceed(that.clientPrivateKey, that.clientCertChain);
                } else {
                    request.cancel();
                }
            } catch (final Exception e) {
                request.cancel();
                e.printStackTrace();
            }
            Logger2.v("MessageNotificationActivity",
                "onReceivedClientCertRequest: " + request.getHost() + ":" + request.getPort());
            return;
        }
        case 4:
            super.onReceivedClientCertRequest(view, request);
            Logger2.v("Trade_MyAccountActivity",
                "onReceivedClientCertRequest: " + request.getHost() + ":" + request.getPort());
            return;
        default:
            super.onReceivedClientCertRequest(view, request);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onReceivedHttpAuthRequest">
    @Override
    public void onReceivedHttpAuthRequest(
        final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        // Every branch calls super, whose default cancels the authentication, so no screen
        // supplies credentials. Modes 1 to 4 then log the host, realm and current page URL as an
        // error.
        switch (mode) {
        case 1:
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Logger2.error("Trade_AcctPortfolio_SubActivity",
                "onReceivedHttpAuthRequest: " + host + ", error: " + realm + ", current: " + view.getUrl());
            return;
        case 2:
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Logger2.error("Trade_FoundsInOutActivity",
                "onReceivedHttpAuthRequest: " + host + ", error: " + realm + ", current: " + view.getUrl());
            return;
        case 3:
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Logger2.error("MessageNotificationActivity",
                "onReceivedHttpAuthRequest: " + host + ", error: " + realm + ", current: " + view.getUrl());
            return;
        case 4:
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            Logger2.error("Trade_MyAccountActivity",
                "onReceivedHttpAuthRequest: " + host + ", error: " + realm + ", current: " + view.getUrl());
            return;
        default:
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="shouldOverrideUrlLoading">
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        // On API 24 and later, WebView calls this overload. Modes 0 and 1 have no branch here; the
        // framework default forwards to the String overload below, which is where their link
        // handling lives.
        switch (mode) {
        case 2: {
            // Modes 2 and 3 load every link in this same WebView themselves. The URL comes from
            // Uri.toString, so the result is true, and WebView does not also start its own load of
            // the same URL.
            final String url = request.getUrl().toString();
            view.loadUrl(url);
            return url != null;
        }
        case 3: {
            final String url = request.getUrl().toString();
            view.loadUrl(url);
            return url != null;
        }
        case 4:
            // Mode 4 shares its routing with the String overload through handleUrl.
            return handleUrl(view, request.getUrl().toString());
        case 5: {
            final Trade_OpenUSAccountActivity activity = (Trade_OpenUSAccountActivity) owner;
            try {
                final String url = request.getUrl().toString();
                Logger2.v(activity.getClassName(), "shouldOverrideUrlLoading: " + url);
                // PDF links and links carrying tobrowser=true open outside the app, tel: links
                // open the dialer, and anything else stays in this WebView. Lowercasing with
                // Locale.ROOT keeps the .pdf check independent of the device language.
                if (url.toLowerCase(Locale.ROOT).endsWith(".pdf") || url.contains("tobrowser=true")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(
                        Uri.parse(url
                            .replace("?tobrowser=true&", "?")
                            .replace("?tobrowser=true", "")
                            .replace("&tobrowser=true", "")
                        )
                    );
                    // startActivity throws if no installed app can handle the intent. The catch
                    // then returns false, which lets WebView try the URL itself.
                    activity.startActivity(intent);
                } else {
                    // WebView cannot load tel: links, so they become an ACTION_DIAL intent, which
                    // opens the dialer with the number filled in but does not place the call.
                    if (url.startsWith("tel:")) {
                        final Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                }
            } catch (final Exception e) {
                return false;
            }
            // True tells WebView the navigation was handled here, whether the link went to another
            // app or was reloaded in this view.
            return true;
        }
        default:
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // This older entry point is called directly before API 24, and through the framework's
        // forwarding for modes that the request overload leaves to super.
        switch (mode) {
        case 0: {
            final StockNewsFragment that = (StockNewsFragment) owner;
            // With no network, mode 0 shows a message dialog built from a string resource and
            // still returns true, so the link is dropped rather than attempted.
            if (!CommonUtils.isNetworkConnected(that.e())) {
                CommonUtils.showMessageDialog(that.c().getParent(), that.i(R.string.ID_20006), null, false, null);
            } else {
                Logger2.info("StockNewsFragment", "shouldOverrideUrlLoading: "+url);
                if (url.toLowerCase().contains(".pdf") || url.contains("?tobrowser=true") || url.contains("&tobrowser=true")) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(
                        Uri.parse(url
                            .replace("?tobrowser=true&", "?")
                            .replace("?tobrowser=true", "")
                            .replace("&tobrowser=true", "")
                        )
                    );
                    // The intent goes through the fragment's J method rather than startActivity.
                    that.J(intent);
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }
        case 1: {
            final Trade_AcctPortfolio_SubActivity_NEW activity = (Trade_AcctPortfolio_SubActivity_NEW) owner;
            try {
                Logger2.v(activity.getClassName(), "shouldOverrideUrlLoading: " + url);
                // Follows the same rules as mode 5 in the request overload: PDF and flagged links
                // go to another app, tel: goes to the dialer, anything else loads in this view,
                // and the result is false if anything throws.
                if (url.toLowerCase(Locale.ROOT).endsWith(".pdf") || url.contains("tobrowser=true")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(
                        Uri.parse(url
                            .replace("?tobrowser=true&", "?")
                            .replace("?tobrowser=true", "")
                            .replace("&tobrowser=true", "")
                        )
                    );
                    activity.startActivity(intent);
                } else {
                    if (url.startsWith("tel:")) {
                        final Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                }
            } catch (final Exception e) {
                return false;
            }
            return true;
        }
        case 2:
            // Modes 2 and 3 load the link in place, as in the request overload.
            view.loadUrl(url);
            return url != null;
        case 3:
            view.loadUrl(url);
            return url != null;
        case 4:
            return handleUrl(view, url);
        default:
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Holds the navigation rule for mode 4 and is shared by both overloads; the owner cast throws
     * if a client built for another mode calls it. It first refreshes the cancel button from the
     * history that exists before the new page loads, then applies the same PDF, tobrowser and tel:
     * routing as modes 1 and 5.
     */
    public boolean handleUrl(final WebView view, final String url) {
        final Trade_MyAccountActivity that = (Trade_MyAccountActivity) owner;
        ((ImageButton) that.findViewById(R.id.cancel_btn)).setImageDrawable(
            that.getDrawable(that.webView.canGoBack() ? R.drawable.close_back_left : R.drawable.btn_cancel)
        );

        // Returning false from the catch lets WebView load the URL itself when, for example, no
        // installed app can view the PDF.
        try {
            Logger2.v(that.getClassName(), "shouldOverrideUrlLoading: " + url);
            if (url.toLowerCase(Locale.ROOT).endsWith(".pdf") || url.contains("tobrowser=true")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(
                    Uri.parse(url
                        .replace("?tobrowser=true&", "?")
                        .replace("?tobrowser=true", "")
                        .replace("&tobrowser=true", "")
                    )
                );
                that.startActivity(intent);
            } else {
                if (url.startsWith("tel:")) {
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    that.startActivity(intent);
                } else {
                    // Everything else loads in this WebView and the method returns true, so
                    // WebView does not start a second load of the same URL.
                    view.loadUrl(url);
                }
            }
        } catch (final Exception e) {
            return false;
        }
        return true;
    }
    // </editor-fold>
}
