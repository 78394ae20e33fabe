/*
 * Web page that shows a VCM history from the configured server host, built on
 * BaseWebContentActivity's web view and title view. getLoadState supplies the token request, and
 * showUrl either loads the returned URL after a short delay or falls back to text content.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.os.Bundle;
import android.widget.Button;

import ad.banner.AdManager;
import app.analytics.ActivityGroupController;
import app.async.ResultCode;
import app.dispatch2.MultiActionHandler;
import app.error.AppConfig;
import logging.ErrorLogger;
import app.http.HttpRequestHelper;
import app.task.TaskRunnable;
import app.ui.ActivityWebViewClient;
import app.ui.BaseWebContentActivity;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

public class MoreVCMRecordActivity extends BaseWebContentActivity {

    public static final int defaultFlag = 0;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final ResultCode getLoadState() {
        boolean httpStatus = HttpRequestHelper.enabled;
        // The host comes from AppConfig.getServerHost(); the path and query are fixed, so only the
        // host varies.
        String serverEndpoint = ErrorLogger.concat("https://", AppConfig.getServerHost(), "/iphone/getVCMHistory.do?view=gphone&device_type=2&version=3.7.3");
        return HttpRequestHelper.sendWebViewTokenRequest(this, serverEndpoint, this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    	Button backButton = (Button)this.findViewById(2131296568);
        backButton.setText(R.string.back);
        this.titleView.setText(R.string.vcm_setting_itemtitle);
        this.webView.setWebViewClient(new ActivityWebViewClient(this, 7));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdManager.showAdIfReady(this.getParent(), "page12", new MultiActionHandler(this, 20));
    }

    /**
     * A null web view ends the call. A non-empty URL is posted to the web view to load 200 ms
     * later, and an empty or null URL shows text content instead. Exceptions from either path are
     * caught and ignored.
     */
    @Override
    public final void showUrl(String url) {
        ErrorLogger.log("SetWebViewContent: ", url, "MoreVCMRecordActivity");
        if (this.webView == null) {
            return;
        }
        try {
            if (!"".equals(url) && url != null) {
                this.webView.postDelayed(new TaskRunnable(this, url, 23, false), 200);
                return;
            }
            this.loadTextContent();
        }catch (Exception ex) {
        }
    }
}
