package cc.quarovo.tdstock.view;

import logging.Logger2;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Web View client to perform actions for the web view pages.
 */
class AdWebViewChromeClient extends WebChromeClient {
    final AdWebView adWebView;

    /**
     * Default constructor.
     *
     * @param adWebView AdWebView that is using this client.
     */
    public AdWebViewChromeClient(AdWebView adWebView) {
        super();
        this.adWebView = adWebView;
    }

    /**
     * Confirms the alert at once, so alerts passed here are not shown to the user.
     */
    public void ShowMessageDialog(String message, final JsResult result) {
        result.confirm();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.webkit.WebChromeClient#onJsAlert(android.webkit.WebView,
     * java.lang.String, java.lang.String, android.webkit.JsResult)
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        Logger2.warning(AdWebView.LOG_TAG, "onJsAlert: Url: " + url + '\n' + "Message: "
                + message);
        ShowMessageDialog(message, result);
        // Returning true tells the WebView the alert was handled, so no default dialog appears.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progressPercentage) {
        // At 95% or more the spinner is hidden. Below that it is shown only while the page URL
        // equals urlString, so loads of other pages show no spinner.
        if (progressPercentage >= 95)
            adWebView.HideWaitingDialog();
        else if (view != null && view.getUrl() != null
                && view.getUrl().equals(adWebView.urlString))
            adWebView.ShowWaitingDialog();
    }

}
