/*
 * Serves many web screens through one WebViewClient, with the kind fixed at construction choosing,
 * per callback, which class the untyped host is cast to and what happens. Navigation either loads
 * the link in place, hands it to an external viewer, checks connectivity first, or, for kind 1,
 * asks the server for a token URL through HttpRequestHelper with an ActivationResponseHandler.
 * Load errors go either to a dialog or to the host's own message display. Kind 13 answers
 * client-certificate requests from the host's key material, and kind 16 refreshes navigation
 * buttons as pages change. A kind not handled in a callback falls back to the WebViewClient
 * default.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.async.DismissOnCancelListener;
import app.async.ResultCode;
import app.diary.StockSelectionAdapter;
import app.dispatch4.OlympicWebController;
import app.http.HttpRequestHelper;
import app.util2.CommonUtils;
import logging.ErrorLogger;
import logging.Logger2;
import cc.quarovo.tdstock.activity.AdvertisementActivity;
import cc.quarovo.tdstock.activity.OlympicWebViewActivity;
import cc.quarovo.tdstock.activity.WebViewActivityN;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageContentActivity;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageRecordListActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreVCMRecordActivity;
import cc.quarovo.tdstock.activity.groups.more.NewStockIPOActivity;
import cc.quarovo.tdstock.activity.groups.more.TDStockProIntroductionActivity;
import cc.quarovo.tdstock.activity.groups.stock.StockChiNameActivity;
import cc.quarovo.tdstock.activity.groups.stock.StockTradeTickerAnalysisActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrder_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctPortfolio_SubActivity;
import cc.quarovo.tdstock.trading.Trade_Transaction_recordActivity;
import cc.quarovo.tdstock.trading.Trade_USStockWebViewActivity;
import cc.quarovo.tdstock.trading.Trade_UsrMsgURLActivity;

// WebViewClient shared by several screens; the kind selects the behaviour for the host.
public final class ActivityWebViewClient extends WebViewClient {

    /**
     * Host types by kind: 0 AdvertisementActivity, 1 OlympicWebViewActivity, 2 BaseWebActivity, 3
     * WebViewActivityN, 4 BaseWebContentActivity, 5 C2DMMessageRecordListActivity, 6
     * OlympicWebController, 7 MoreVCMRecordActivity, 8 NewStockIPOActivity, 9
     * TDStockProIntroductionActivity, 10 StockChiNameActivity, 11
     * StockTradeTickerAnalysisActivity, 12 StockSelectionAdapter, 13 Trade_AcctOrder_SubActivity,
     * 14 Trade_AcctPortfolio_SubActivity, 15 Trade_Transaction_recordActivity, 16
     * Trade_USStockWebViewActivity, 17 Trade_UsrMsgURLActivity.
     */
    public final int kind;
    /**
     * Typed as Object and cast per kind, so a host that does not match its kind throws
     * ClassCastException in the first callback that casts it.
     */
    public final Object host;

    public ActivityWebViewClient( Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Kind 16 refreshes its navigation buttons on every history change instead of calling the
        // default handler.
        switch (kind) {
            case 16:
                Trade_USStockWebViewActivity.updateNavButtons((Trade_USStockWebViewActivity) host);
                return;
            default:
                super.doUpdateVisitedHistory(view, url, isReload);
                return;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 1:
                super.onPageFinished(view, url);
                Logger2.info("p", "onPageFinished: " + url);
                // Sends the page's full HTML, wrapped in head tags, to window.HTMLOUT.processHTML.
                // This only works when the WebView has JavaScript enabled and an object exposed
                // under the name HTMLOUT.
                view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Kind 16 refreshes its buttons again at page start, so back and forward state follows
        // both the start of a load and the history update.
        switch (kind) {
            case 16:
                Trade_USStockWebViewActivity.updateNavButtons((Trade_USStockWebViewActivity) host);
                return;
            default:
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        switch (kind) {
            case 13:
                Trade_AcctOrder_SubActivity a = (Trade_AcctOrder_SubActivity) host;
                // Every path ends in proceed or cancel. Proceeding needs a non-null private key
                // and a non-empty certificate chain; a missing part or any exception cancels the
                // request.
                try {
                    a.loadClientCertificate();
                    Logger2.verbose(a.getClassName(),
                            " mPrivateKey ==>" + (a.clientPrivateKey != null) + "mX509Certificates ==>" + a.clientCertChain);

                    if (a.clientPrivateKey != null && a.clientCertChain != null && a.clientCertChain.length != 0) {
                        request.proceed(a.clientPrivateKey, a.clientCertChain);
                    } else {
                        request.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    request.cancel();
                }

                // Logged after the request has been answered, whichever way it went.
                Logger2.verbose(a.getClassName(),
                        "onReceivedClientCertRequest: " + request.getHost() + ":" + request.getPort());
                return;
            default:
                super.onReceivedClientCertRequest(view, request);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        // Kinds 0, 2, 3, 14, 15 and 16 show a simple dialog whose DismissOnCancelListener code
        // differs per host. Kinds 1 and 4 to 12 pass the description to the host's own display.
        // Kinds 13 and 17 get the default handling.
        switch (kind) {
            case 0: {
                Logger2.error("AdvertisementActivity",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);

                AdvertisementActivity a = (AdvertisementActivity) host;
                CommonUtils.showSimpleDialog(a, description,
                        a.getString(2131886919), null, true,
                        new DismissOnCancelListener(3));
            }
                return;
            case 1: {
                OlympicWebViewActivity a = (OlympicWebViewActivity) host;
                Logger2.error(a.tag,
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                a.showErrorMessage(description);
            }
                return;
            case 2: {
                Logger2.error("J",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);

                BaseWebActivity a = (BaseWebActivity) host;
                CommonUtils.showSimpleDialog(a, description,
                        a.getString(2131886919), null, true,
                        new DismissOnCancelListener(9));
            }
                return;
            case 3: {
                Logger2.error("WebViewActivityN",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);

                WebViewActivityN a = (WebViewActivityN) host;
                CommonUtils.showSimpleDialog(a, description,
                        a.getString(2131886919), null, true,
                        new DismissOnCancelListener(10));
            }
                return;
            case 4:
                Logger2.error("TAG",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                ((BaseWebContentActivity) host).showMessage(description);
                return;
            case 5:
                Logger2.error("C2DMMessageRecordListActivity",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                ((C2DMMessageRecordListActivity) host).showMessage(description);
                return;
            case 6:
                Logger2.error("d",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                ((OlympicWebController) host).showMessage(description);
                return;
            case 7:
                Logger2.error("MoreVCMRecordActivity",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                ((MoreVCMRecordActivity) host).showMessage(description);
                return;
            case 8:
                Logger2.error("NewStockIPOActivity",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                ((NewStockIPOActivity) host).showMessage(description);
                return;
            case 9:
                Logger2.error("TAG",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                ((TDStockProIntroductionActivity) host).showMessage(description);
                return;
            case 10:
                Logger2.error("StockChiNameActivity",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                ((StockChiNameActivity) host).showMessage(description);
                return;
            case 11:
                Logger2.error("L",
                        "onReceivedError: errorCode: " + errorCode
                                + "\ndescription: " + description
                                + "\nfailingUrl: " + failingUrl);
                ((StockTradeTickerAnalysisActivity) host).showMessage(description);
                return;
            case 12:
                ((StockSelectionAdapter) host).showMessage(description);
                return;
            case 14: {
                Trade_AcctPortfolio_SubActivity a = (Trade_AcctPortfolio_SubActivity) host;
                CommonUtils.showSimpleDialog(a, description,
                        a.getString(2131886919), null, true,
                        new DismissOnCancelListener(18));
            }
                return;
            case 15: {
                Trade_Transaction_recordActivity a = (Trade_Transaction_recordActivity) host;
                CommonUtils.showSimpleDialog(a, description,
                        a.getString(2131886919), null, true,
                        new DismissOnCancelListener(19));
            }
                return;
            case 16: {
                Trade_USStockWebViewActivity a = (Trade_USStockWebViewActivity) host;
                CommonUtils.showSimpleDialog(a, description,
                        a.getString(2131886919), null, true,
                        new DismissOnCancelListener(20));
            }
                return;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (kind) {
            // Kind 13 only logs the certificate and the failing URL; the outcome of the SSL error
            // is left to the default handler.
            case 13: {
                Trade_AcctOrder_SubActivity a = (Trade_AcctOrder_SubActivity) host;
                if (error != null && error.getCertificate() != null) {
                    Logger2.verbose(a.getClassName(),
                            "onReceivedSslError Certificate :"+ error.getCertificate().toString());
                }
                super.onReceivedSslError(view, handler, error);
                Logger2.error(a.getClassName(),
                        "onReceivedSslError: " + error.getUrl() + ", error: "
                                + error.toString());
            }
                return;
            default:
                super.onReceivedSslError(view, handler, error);
                return;
        }
    }

    /**
     * The String overload used by older platforms. Returning true means the WebView does not load
     * the URL itself, so every branch that returns true either loads the URL with view.loadUrl or
     * sends it elsewhere.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (kind) {
            case 0: {
                ErrorLogger.logWithValue("shouldOverrideUrlLoading: ", url, "AdvertisementActivity");
                AdvertisementActivity a = (AdvertisementActivity) host;
                Intent intent = new Intent();
                // Kind 0 opens every link outside the WebView through an ACTION_VIEW intent.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                a.startActivity(intent);
                return true;
            }
            case 1: {
                OlympicWebViewActivity a = (OlympicWebViewActivity) host;
                Logger2.verbose(a.tag,
                        "shouldOverrideUrlLoading: " + url);

                // Kind 1 checks in this order: a URL containing "enroll" loads in place, "tel:"
                // opens the dialer, and the page's current URL returns false so the WebView loads
                // it normally. Anything else goes through the token request.
                if (url.contains("enroll")) {
                    view.loadUrl(url);
                } else if (url.startsWith("tel:")) {
                    Uri number = Uri.parse(url);
                    Intent dial = new Intent(Intent.ACTION_DIAL, number);
                    a.startActivity(dial);
                } else {
                    if (url.equals(a.webView.getUrl())) {
                        return false;
                    }
                    String[] s = new String[1];
                    s[0] = url;
                    // A link tapped while the session is paused is dropped, not queued.
                    if (a.session.paused) {
                        return true;
                    }

                    // The response handler's onStatus casts its owner to OlympicWebViewActivity,
                    // matching the host passed here.
                    ResultCode resultCode = HttpRequestHelper.sendWebViewTokenRequest(
                            a, s[0], new ActivationResponseHandler(a, 3));
                    // NONE ends with no visible feedback. OK or SYSTEM_BUSY shows the progress
                    // indicator that onStatus later dismisses, and any other code shows that
                    // code's message.
                    if (resultCode == ResultCode.NONE) {
                        return true;
                    }
                    if (resultCode == ResultCode.OK
                            || resultCode == ResultCode.SYSTEM_BUSY) {
                        a.showProgress();
                    } else {
                        a.showErrorMessage(resultCode.getMessage());
                    }
                }
                return true;
            }
            case 2: {
                Logger2.debug("J",
                        "shouldOverrideUrlLoading: " + url);
                // Rule shared by kinds 2, 3, 4, 6 and 9: links stay in the view unless the URL
                // contains ".pdf" in any letter case or a case-sensitive tobrowser=true query
                // parameter. Those links go to an external viewer.
                if (!url.toLowerCase().contains(".pdf") && !url.contains("?tobrowser=true")
                        && !url.contains("&tobrowser=true")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Strips the marker so the external viewer gets the plain URL. For example,
                    // "/a?tobrowser=true&id=5" becomes "/a?id=5" through the first replace, and
                    // "/a?id=5&tobrowser=true" becomes "/a?id=5" through the third.
                    intent.setData(Uri.parse(url.replace("?tobrowser=true&", "?").replace("?tobrowser=true", "").replace("&tobrowser=true", "")));
                    ((BaseWebActivity) host).startActivity(intent);
                }
                return true;
            }
            case 3: {
                Logger2.debug("WebViewActivityN",
                        "shouldOverrideUrlLoading: " + url);
                if (!url.toLowerCase().contains(".pdf") && !url.contains("?tobrowser=true")
                        && !url.contains("&tobrowser=true")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url.replace("?tobrowser=true&", "?").replace("?tobrowser=true", "").replace("&tobrowser=true", "")));
                    ((WebViewActivityN) host).startActivity(intent);
                }
                return true;
            }
            case 4: {
                Logger2.debug("TAG",
                        "shouldOverrideUrlLoading: " + url);
                if (!url.toLowerCase().contains(".pdf") && !url.contains("?tobrowser=true")
                        && !url.contains("&tobrowser=true")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url.replace("?tobrowser=true&", "?").replace("?tobrowser=true", "").replace("&tobrowser=true", "")));
                    ((BaseWebContentActivity) host).startActivity(intent);
                }
                return true;
            }
            case 5: {
                ErrorLogger.logWithValue("shouldOverrideUrlLoading: ", url,
                        "C2DMMessageRecordListActivity");
                C2DMMessageRecordListActivity a = (C2DMMessageRecordListActivity) host;

                // Offline, kind 5 only shows a dialog on the parent activity. Online, a URL with a
                // message_id query parameter opens the content screen, and any other URL loads in
                // place.
                if (CommonUtils.isNetworkConnected(a)) {
                    if (url.indexOf("?message_id=") != -1
                            || url.indexOf("&message_id=") != -1) {
                        // The analytics event is best-effort: a parse or logging failure is
                        // printed and navigation still proceeds.
                        try {
                            Uri uriDemo = Uri.parse(url);
                            String message_id = uriDemo.getQueryParameter("message_id");
                            Bundle para = Logger2.createEventBundle(a);
                            para.putString("message_id", message_id);
                            Logger2.logEvent(a, "get_notifyMessage", para);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger2.debug(
                                "C2DMMessageRecordListActivity",
                                "ForwardContentActivity");
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("Come.From",
                                "C2DMMessageRecordListActivity");
                        intent.putExtra("_detail_url", url);
                        // Static field set on the class before the switch, so it is already in
                        // place when the content screen is started.
                        C2DMMessageContentActivity.viewType = 2;
                        a.SwitchForwardActivity(C2DMMessageContentActivity.class, intent);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    CommonUtils.showMessageDialog(a.getParent(),
                            a.getString(2131887034), null, false, null);
                }
                return true;
            }
            case 6: {
                Logger2.debug("d",
                        "shouldOverrideUrlLoading: " + url);
                if (!url.toLowerCase().contains(".pdf") && !url.contains("?tobrowser=true")
                        && !url.contains("&tobrowser=true")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url.replace("?tobrowser=true&", "?").replace("?tobrowser=true", "").replace("&tobrowser=true", "")));
                    ((OlympicWebController) host).startActivity(intent);
                }
                return true;
            }
            case 7: {
                ErrorLogger.logWithValue("shouldOverrideUrlLoading: ", url, "MoreVCMRecordActivity");
                MoreVCMRecordActivity a = (MoreVCMRecordActivity) host;

                // Kinds 7, 8, 10 and 11 behave alike: they load in place only when connected,
                // otherwise show a dialog on the parent activity, and return true either way.
                if (CommonUtils.isNetworkConnected(a)) {
                    view.loadUrl(url);
                } else {
                    CommonUtils.showMessageDialog(a.getParent(),
                            a.getString(2131887034), null, false, null);
                }
                return true;
            }
            case 8: {
                ErrorLogger.logWithValue("shouldOverrideUrlLoading: ", url,
                        "NewStockIPOActivity");
                NewStockIPOActivity a = (NewStockIPOActivity) host;

                if (CommonUtils.isNetworkConnected(a)) {
                    view.loadUrl(url);
                } else {
                    CommonUtils.showMessageDialog(a.getParent(),
                            a.getString(2131887034), null, false, null);
                }
                return true;
            }
            case 9: {
                Logger2.debug("TAG",
                        "shouldOverrideUrlLoading: " + url);
                if (!url.toLowerCase().contains(".pdf") && !url.contains("?tobrowser=true")
                        && !url.contains("&tobrowser=true")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url.replace("?tobrowser=true&", "?").replace("?tobrowser=true", "").replace("&tobrowser=true", "")));
                    ((TDStockProIntroductionActivity) host).startActivity(intent);
                }
                return true;
            }
            case 10: {
                ErrorLogger.logWithValue("shouldOverrideUrlLoading: ", url,
                        "StockChiNameActivity");
                StockChiNameActivity a = (StockChiNameActivity) host;

                if (CommonUtils.isNetworkConnected(a)) {
                    view.loadUrl(url);
                } else {
                    CommonUtils.showMessageDialog(a.getParent(),
                            a.getString(2131887034), null, false, null);
                }
                return true;
            }
            case 11: {
                ErrorLogger.logWithValue("shouldOverrideUrlLoading: ", url, "L");
                StockTradeTickerAnalysisActivity a = (StockTradeTickerAnalysisActivity) host;

                if (CommonUtils.isNetworkConnected(a)) {
                    view.loadUrl(url);
                } else {
                    CommonUtils.showMessageDialog(a.getParent(),
                            a.getString(2131887034), null, false, null);
                }
                return true;
            }
            // Kinds 12, 14, 15 and 16 load every link in place without further checks.
            case 12:
                view.loadUrl(url);
                return true;
            case 14:
                view.loadUrl(url);
                return true;
            case 15:
                view.loadUrl(url);
                return true;
            case 16:
                view.loadUrl(url);
                return true;
            case 17: {
                Trade_UsrMsgURLActivity a = (Trade_UsrMsgURLActivity) host;
                Logger2.verbose(a.getClassName(), "shouldOverrideUrlLoading: " + url);
                view.loadUrl(url);
                return true;
            }
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Kind 17 handles this overload the same way as the String overload. Other kinds go to the
        // platform default, which forwards to the String overload above, so their rules there
        // still apply.
        switch (kind) {
            case 17: {
                String url = request.getUrl().toString();
                Trade_UsrMsgURLActivity a = (Trade_UsrMsgURLActivity) host;
                Logger2.verbose(a.getClassName(), "shouldOverrideUrlLoading: " + url);
                view.loadUrl(url);
                return true;
            }
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
