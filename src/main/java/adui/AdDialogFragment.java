/*
 * Shows a web page in a centered, titleless dialog whose size follows the static refWidth and
 * refHeight, with a close button and a JavaScript bridge for the page. The static url and
 * dimensions are read when the dialog is built, so they must be set before it is shown, and holder
 * must be set before the page calls the bridge. Dismissing tears down the WebView and clears the
 * static instance if it points here.
 */
package adui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

import listeners.ActionClickListener;

import logging.Logger2;

import app.transport.SoapTransport;

import util.ViewUtils;

public class AdDialogFragment extends DialogFragment {
    public ProgressWebView webView;
    /**
     * Read by AccountRedirectJsBridge, which casts its first value to an AdDialogFragment and its
     * second to a Context.
     */
    public SoapTransport holder;
    public FrameLayout container;
    /**
     * Aspect-ratio source for the dialog height; if either is zero the height falls back to 1.2
     * times the width and the back key does not cancel the dialog.
     */
    public static int refWidth;
    public static int refHeight;
    public static String url;
    public static volatile AdDialogFragment instance;

    public AdDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final boolean validDimensions = refWidth != 0 && refHeight != 0;
        dialog.setCancelable(validDimensions);
        dialog.setCanceledOnTouchOutside(false);
        // DialogFragment applies its own cancelable flag to its dialog, so the flag is set on
        // both.
        setCancelable(validDimensions);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ui_ad_webview, null);
        dialog.setContentView(view);

        webView = new ProgressWebView(getContext());
        container = view.findViewById(R.id.dialog_content);
        container.removeAllViews();
        ImageView closeButton = view.findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(new ActionClickListener(this, 15));

        WebSettings s = webView.getSettings();
        webView.setScrollBarStyle(0);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        s.setBlockNetworkImage(false);
        s.setLoadsImagesAutomatically(true);
        // Mode 2 is LOAD_NO_CACHE, so the ad is fetched from the network rather than the cache.
        s.setCacheMode(2);
        s.setUseWideViewPort(true);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        s.setTextZoom(100);
        s.setDomStorageEnabled(true);
        s.setLoadWithOverviewMode(true);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        AccountRedirectJsBridge bridge = new AccountRedirectJsBridge(this);
        webView.addJavascriptInterface(bridge, "TradeAndroidJS");
        webView.setWebViewClient(new RedirectWebViewClient(this, 1));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        container.addView(webView);

        View closeButtonMeasure = view.findViewById(R.id.dialog_close);
        // A zero (UNSPECIFIED) measure spec gives the close button's natural height before layout.
        closeButtonMeasure.measure(0, 0);
        int buttonHeight = closeButtonMeasure.getMeasuredHeight();
        int variable = ViewUtils.dpToPx(20);
        int maxScreenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int contentMaxHeight = 0;
        int showWidth = 0;
        int showHeight = 0;

        try {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            showWidth = (int) (ViewUtils.getScreenWidth() * 0.9);
            // Example: a 1080 px wide screen gives showWidth 972 and a default height of 1166;
            // with refWidth 600 and refHeight 800 the height becomes 972 * 800 / 600 = 1296.
            showHeight = (int) ((float) showWidth * 1.2F);
            int scaledHeight;
            if (refWidth != 0 && refHeight != 0) {
                showHeight = (int) ((float) showWidth * (float) refHeight / (float) refWidth);
                scaledHeight = showHeight;
            } else {
                scaledHeight = showHeight;
            }

            Logger2.log("getAd", "showWidth : " + showWidth + " , showHeight : " + scaledHeight);
            contentMaxHeight = buttonHeight + scaledHeight + variable;
            // Button height, ad height and a 20 dp margin are summed, then capped at the screen
            // height.
            contentMaxHeight = Math.min(contentMaxHeight, maxScreenHeight);
            params.width = showWidth;
            params.height = contentMaxHeight;
            // Gravity 17 is CENTER.
            params.gravity = 17;
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the registered instance clears the static slot, so dismissing an older one leaves a
        // newer one in place.
        if (instance == this) {
            instance = null;
        }
        if (webView != null) {
            // Clients are detached first so no callbacks reach this fragment while the page is
            // blanked and the WebView destroyed.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            container.removeView(webView);
            webView = null;
        }
    }

    public AdDialogFragment(int i) {
    }
}
