/*
 * Hosts an ad banner WebView inside a FrameLayout, with a small progress bar created on demand, a
 * way to load either wrapped HTML text or a URL whose redirect is resolved on a worker thread
 * first, and helpers that hand tapped links to the dialer, a viewer or another app. The running
 * flag is shared with AdWebViewClient, which refuses ad-domain links while it is false;
 * pauseTimers and destroyWebView clear it and resumeTimers sets it. Construction and
 * SendWebViewLoading both finish by hiding the view. destroyWebView releases the web view, after
 * which every method that checks webViewObject for null does nothing.
 */
package cc.quarovo.tdstock.view;

import app.error.AppConfig;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cc.quarovo.tdstock.ITDLApplication;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.ErrorLogger;

/**
 * Container for the ad banner web view.
 */
public class AdWebView extends FrameLayout {
    private final static boolean DISABLE_AD_BANNER = true;
    public final static int EVENT_HIDE_AD_WEBVIEW = 1;
    /**
     * Substring that AdWebViewClient looks for in a link to decide that the link stays inside the
     * web view instead of going to another app.
     */
    static final String AD_LINK_DOMAIN;
    protected static String LOG_TAG = "AdWebView";
    protected Context actContext;
    protected ProgressBar progressBar;
    protected WebView webViewObject;
    protected Handler mHandler;
    String urlString;
    /**
     * Starts true; while false, AdWebViewClient blocks links to AD_LINK_DOMAIN.
     */
    boolean running = true;

    static {
        boolean IS_INTERNAL_BUILD = AppConfig.enabled;
        ITDLApplication application = ITDLApplication.instance;
        AD_LINK_DOMAIN = "ads.example/banner/";
    }


    /**
     * Constructors.
     *
     * @param context
     */
    public AdWebView(Context context) {
        super(context);
        // Every constructor ends in initAd, so actContext is set before any intent helper below
        // uses it.
        initAd(context);
    }

    /**
     * @param context
     * @param attrs
     */
    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAd(context);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAd(context);
    }

    final void CallApps(String url) {
        int iStartPos = url.indexOf("package=") + "package=".length();
        int iEndPos = url.indexOf("&", iStartPos);
        // Without a following "&" the package name runs to the end of the string.
        if (iEndPos < 0) iEndPos = url.length();

        int iStartPos2 = url.indexOf("uri=") + "uri=".length();
        String strPackage = url.substring(iStartPos, iEndPos);

        // The URI is everything after "uri=", so any parameters after it become part of that URI.
        forwardToApp(strPackage, url.substring(iStartPos2));
    }

    final void CallPDF(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        actContext.startActivity(intent);
    }

    final void ContactUSWithCallPhone(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        actContext.startActivity(intent);
    }

    /**
     * Returns at once; shutdown lets the single submitted task finish and then ends the thread.
     */
    public static void clearCache(final Context context, final int numDays) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                Logger2.verbose(LOG_TAG, String.format("Starting cache prune, deleting files older than %d days", numDays));
                int numFilesDeleted = clearCacheFolder(context.getCacheDir(), numDays);
                Logger2.verbose(LOG_TAG, String.format("Cache pruning completed, %d files deleted", numFilesDeleted));
            }
        });
        executor.shutdown();
    }

    /**
     * Counts deleted entries across the whole tree. The cutoff is now minus numDays days in long
     * arithmetic, because DAY_IN_MILLIS is a long; with numDays 7, anything last modified more
     * than 604,800,000 ms ago goes. A null or non-directory argument returns 0.
     */
    private static int clearCacheFolder(File dir, int numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            Logger2.verbose(LOG_TAG, "Dir: " + dir.getAbsolutePath());
            try {
                for (File child : dir.listFiles()) {
                    Logger2.debug(LOG_TAG, "Dir: " + dir.getAbsolutePath());
                    //first delete subdirectories recursively
                    if (child.isDirectory()) {
                        // Subdirectories are emptied before their own age is tested, because
                        // File.delete removes a directory only when it is empty.
                        deletedFiles += clearCacheFolder(child, numDays);
                    }

                    //then delete the files and subdirectories in this dir
                    //only empty directories can be deleted, so subdirs have been done first
                    if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including listFiles returning null, ends the scan of this
                // directory, but files already deleted still count.
                Logger2.error(LOG_TAG, "Failed to clean the cache, error " + e.getMessage());
            }
        }
        return deletedFiles;
    }

    /**
     * Uses the launch intent when the package is installed; otherwise it opens the URI with
     * ACTION_VIEW.
     */
    private void forwardToApp(String packageName, String url) {
        Intent intent = actContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        actContext.startActivity(intent);
    }

    /**
     * Does nothing until ShowWaitingDialog has created the bar.
     */
    public void HideWaitingDialog() {
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Makes sure the service plan is initialized before reading its banner flag, logs that flag,
     * and hides the view whatever its value.
     */
    public void SendWebViewLoading() {

        ITDLApplication application = ITDLApplication.instance;
        if (!application.initialized) {
            application.initServicePlan();
        }

        boolean localVar = application.SvcPlanEnableAdBanner;
        final boolean SvcPlanEnableAdBanner__S = localVar;

        Logger2.debug(LOG_TAG, "Refresh SendWebViewLoading: " + SvcPlanEnableAdBanner__S);

        hideAdWebView();

    }

    /**
     * Without a web view there is nothing to load, so the call is ignored.
     */
    public void SetWebTextContent(String strDisplay) {
        if (webViewObject == null) return;
        StringBuffer strBuf = new StringBuffer("<html><head></head><body>");
        strBuf.append(strDisplay);
        strBuf.append("</body></html>");
        webViewObject.loadDataWithBaseURL(null, strBuf.toString(), "text/html",
                "utf-8", null);
        Logger2.debug(LOG_TAG, "SetWebTextContent: " + strBuf);
    }

    /**
     * When a_2.d returns false for the context, a fixed message is shown and no request is made.
     */
    public void SetWebViewRequest(String iURL) {
        ErrorLogger.info("SetWebViewRequest: ", iURL, LOG_TAG);

        if (!android.support.v4.media.session.a_2.d(actContext)) {
            SetWebTextContent("暫時不能連接網絡，請檢查網絡並稍後再試。");
            return;
        }

        if (webViewObject != null) {
            try {
                new Thread() {
                    @Override
                    public void run() {
                        // A null or empty URL shows an error page instead of making a request.
                        if (iURL != null && !"".equals(iURL)) {
                            final String checkUrlToString = checkUrl(iURL);
                            ErrorLogger.info("checkUrlToString : ", checkUrlToString, LOG_TAG);
                            // checkUrl does blocking network work, so it runs on this thread and
                            // its result is posted to mHandler; a null result, or a web view
                            // destroyed meanwhile, hides the banner.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (checkUrlToString != null && webViewObject != null)
                                        webViewObject.loadUrl(checkUrlToString);
                                    else
                                        hideAdWebView();
                                }
                            });
                        } else {
                            // Posted to the web view so that SetWebTextContent runs on that view's
                            // thread rather than this worker.
                            webViewObject.post(new Runnable() {
                                @Override
                                public void run() {
                                    SetWebTextContent("Error: not found.");
                                }
                            });
                        }
                    }
                }.start();
            } catch (Exception ex) {
                //- possible exception if WebView is disposed
            }
        }
    }

    /**
     * Creates the centred small progress bar once, adds it as a child, and reuses it afterwards.
     */
    public void ShowWaitingDialog() {
        if (progressBar == null) {
            progressBar = new ProgressBar(actContext, null, android.R.attr.progressBarStyleSmall);
            FrameLayout.LayoutParams progBarLayoutParam = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            progBarLayoutParam.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(progBarLayoutParam);
            addView(progressBar);
        }

        if (!progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    public String checkUrl(String url) {
        String strReturnUrl = url;
        HttpURLConnection urlConnect = null;
        try {

            urlConnect = android.support.v4.media.session.a_2.s(url);
            int statusCode = urlConnect.getResponseCode();
            String statusMessage = urlConnect.getResponseMessage();

            Logger2.debug(LOG_TAG, "Response status: " + statusCode + "," + statusMessage);

            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {

                String location = urlConnect.getHeaderField("Location");
                Logger2.debug(LOG_TAG, "301/302->newUrl: " + location);
                if (location != null && location.trim().length() > 0) {
                    strReturnUrl = location;
                    InputStream inputstream = urlConnect.getInputStream();
                    inputstream.close();
                    return strReturnUrl;
                }
            }

            if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return strReturnUrl;
            } else {

                // For error statuses getInputStream throws, and the catch below returns null just
                // the same.
                InputStream inputstream = urlConnect.getInputStream();
                inputstream.close();
                return null;
            }


        } catch (Exception ex) {

            Logger2.debug(LOG_TAG, "SendDataSub=>Exception: " + ex.toString());
            ex.printStackTrace();
            return null;

        } finally {
            if (urlConnect != null) urlConnect.disconnect();
        }

    }

    public void destroyWebView() {

        // Casts the context to Activity, so the view must live in an Activity.
        Logger2.debug(LOG_TAG,"destroyWebView: "+((Activity)getContext()).getClass().getSimpleName());

        // Removes the progress bar and other children before the null check, so they are detached
        // even when no web view exists.
        removeAllViews();
        if (webViewObject == null) return;
        webViewObject.stopLoading();
        webViewObject.clearHistory();
        webViewObject.clearCache(true);
        // The page is stopped, cleared and blanked before destroy, and running is cleared so
        // AdWebViewClient blocks ad links during teardown.
        webViewObject.loadUrl("about:blank");
        webViewObject.removeAllViews();
        webViewObject.destroyDrawingCache();
        running = false;
        webViewObject.destroy();
        // Nulling the field makes later calls skip the web view through their null checks.
        webViewObject = null;
    }

    public void hideAdWebView() {
        pauseTimers();
        setVisibility(GONE);
    }

    /**
     * Stores the context for the intent helpers, reads and logs the banner flag, then hides the
     * view.
     */
    public void initAd(Context context) {

        actContext = context;
        ITDLApplication application = ITDLApplication.instance;
        if (!application.initialized) {
            application.initServicePlan();
        }

        boolean SvcPlanEnableAdBanner__S = application.SvcPlanEnableAdBanner;

        Logger2.debug(LOG_TAG, "initWebView. SvcPlanEnableAdBanner: " + SvcPlanEnableAdBanner__S);

        // The ad banner is disabled, so the view always stays hidden
        hideAdWebView();

    }

    /**
     * Removes the progress bar before the web view is torn down.
     */
    public void onDestroy() {

        Logger2.debug(LOG_TAG,"onDestroy");

        HideWaitingDialog();
        destroyWebView();
    }

    /**
     * Only flips the flag; with no web view it does nothing.
     */
    public void pauseTimers() {
        if (webViewObject != null && running) {
            running = false;
        }
    }

    /**
     * Restores running only while a web view exists.
     */
    public void resumeTimers() {
        if (webViewObject != null) {
            if (!running) {
                running = true;
            }
        }
    }

    public void visibleAdWebView() {
    }

}
