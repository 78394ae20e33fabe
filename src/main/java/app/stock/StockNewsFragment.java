/*
 * Shows one news page for the current stock in a WebView. The fragment receives a label and a URL
 * pattern as arguments. Each resume fills the pattern with the current stock code and sends a
 * token request, whose reply is handled by a MultiActionHandler bound to this fragment. The view
 * setup enables JavaScript, registers JsHtmlBridge so the page can report a session expiry, and
 * installs the alert and page clients.
 */
package app.stock;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import app.dispatch2.MultiActionHandler;
import app.http.HttpRequestHelper;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

public class StockNewsFragment extends Fragment {

    private static final String ARG_LABEL = "param_label";
    private static final String ARG_URL = "param_url";
    public ProgressWebView webView;
    public String url;
    public String label;

    public StockNewsFragment() {
    }

    /**
     * Arguments go into the bundle so they survive fragment re-creation; onCreate reads them back.
     */
    public static StockNewsFragment newInstance(String label, String url) {
        StockNewsFragment fragment = new StockNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LABEL, label);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /** The screen for this page's requests and dialogs: the activity's parent when it has one. */
    public final Context getActivityContext() {
        if (c() == null) {
            return e();
        }
        return c().getParent() == null ? c() : c().getParent();
    }

    public final String getStringRes(int resId) {
        return i(resId);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Without arguments, label and url stay null.
        if (getArguments() != null) {
            label = getArguments().getString(ARG_LABEL);
            url = getArguments().getString(ARG_URL);
        }

        Log.i("StockNewsFragment", "onCreate " + label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        Log.i("StockNewsFragment", "onCreateView " + label);
        return inflater.inflate(R.layout.stock_news_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        final String code = ITDLApplication.getCurrentStockCode();
        // url is a format pattern, so a pattern with %s gets the current code in that place. The
        // request is sent again on every resume.
        HttpRequestHelper.sendWebViewTokenRequest(getContext(), String.format(url, code), new MultiActionHandler(this, 29));
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        Log.i("StockNewsFragment", "onViewCreated " + label);
        webView = view.findViewById(R.id.stock_newsList);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        // Exposes JsHtmlBridge to page scripts as HTMLOUT, so they can pass page HTML to
        // processHTML.
        webView.addJavascriptInterface(new JsHtmlBridge(this), "HTMLOUT");
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        // No caching, plus clearCache(true) below, means each load fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new NewsWebChromeClient(this, webView.getProgressBar()));
        webView.setWebViewClient(new ModeWebViewClient(this, 0));
        webView.clearCache(true);
        webView.requestFocus();
    }

}
