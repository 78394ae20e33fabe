/*
 * Shows a web page in a centered, titleless dialog sized from the static refWidth and refHeight,
 * and passes data the page sends through its JavaScript bridge to callback. newInstance stores the
 * link and dimensions in static fields and returns one shared instance, creating it on first use.
 * The dialog-building method reads those statics, so a later newInstance call changes what the
 * same instance shows next. Dismissing destroys the WebView and frees the shared slot, so the next
 * newInstance call creates a fresh fragment.
 */
package adui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

import listeners.ActionClickListener;

import logging.AppLog;

import util.ViewUtils;

public class AdWebFragment extends DialogFragment {
    public ProgressWebView webView;
    /**
     * Set by the caller; FragmentJsBridge passes page data to it and does nothing while it is
     * null.
     */
    public WebResultCallback callback;
    public FrameLayout container;
    public static int refWidth;
    public static int refHeight;
    public static String url;
    public static volatile AdWebFragment instance;

    public AdWebFragment() {
    }

    public static AdWebFragment newInstance(int width, int height, String link) {
        // The statics are overwritten even when an instance already exists, so the last call's
        // values win.
        url = link;
        refWidth = width;
        refHeight = height;
        // Double-checked locking on the class; the volatile instance field lets the unsynchronized
        // first check see a fully built fragment.
        if (instance == null) {
            synchronized (AdWebFragment.class) {
                if (instance == null) {
                    instance = new AdWebFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public final Dialog M() {
        Dialog dialog = new Dialog(c());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both reference dimensions non-zero makes the dialog cancelable with the back key;
        // otherwise back does not cancel it, and touching outside never does.
        final boolean validDimensions = refWidth != 0 && refHeight != 0;
        dialog.setCancelable(validDimensions);
        dialog.setCanceledOnTouchOutside(false);
        // The same flag is written to h0 and, when m0 is non-null, applied to it too.
        h0 = validDimensions;
        if (this.m0 != null) {
            this.m0.setCancelable(validDimensions);
        }
        View view = LayoutInflater.from(c()).inflate(R.layout.ui_ad_webview, null);
        dialog.setContentView(view);

        webView = new ProgressWebView(E());
        container = view.findViewById(R.id.dialog_content);
        container.removeAllViews();
        ImageView closeButton = view.findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(new ActionClickListener(this, 14));

        WebSettings s = webView.getSettings();
        webView.setScrollBarStyle(0);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        s.setBlockNetworkImage(false);
        s.setLoadsImagesAutomatically(true);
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
        FragmentJsBridge bridge = new FragmentJsBridge(this);
        webView.addJavascriptInterface(bridge, "TradeAndroidJS");
        webView.setWebViewClient(new RedirectWebViewClient(this, 0));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        container.addView(webView);

        View closeButtonMeasure = view.findViewById(R.id.dialog_close);
        // A zero (UNSPECIFIED) measure spec yields the close button's natural height before
        // layout.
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
            // The default height is 1.2 times the width. Example: a 1000 px screen gives showWidth
            // 900 and height 1080, while refWidth 300 and refHeight 250 give 900 * 250 / 300 =
            // 750.
            showHeight = (int) ((float) showWidth * 1.2F);
            int scaledHeight;
            if (refWidth != 0 && refHeight != 0) {
                showHeight = (int) ((float) showWidth * (float) refHeight / (float) refWidth);
                scaledHeight = showHeight;
            } else {
                scaledHeight = showHeight;
            }

            AppLog.debug("getAd", "showWidth : " + showWidth + " , showHeight : " + scaledHeight);
            contentMaxHeight = buttonHeight + scaledHeight + variable;
            // The total of button, ad and 20 dp margin is capped at the screen height, so a tall
            // ad shrinks instead of overflowing.
            contentMaxHeight = Math.min(contentMaxHeight, maxScreenHeight);
            params.width = showWidth;
            params.height = contentMaxHeight;
            // 17 is Gravity.CENTER.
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
        // Only clears the slot it owns, so an instance that was already replaced cannot erase a
        // newer one.
        if (instance == this) {
            instance = null;
        }
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // The page is blanked and its history cleared before destroy, with the clients already
            // detached so no callbacks arrive during teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            container.removeView(webView);
            webView = null;
        }
    }
}
