/*
 * Shows one news article in a ProgressWebView with a headline and time above it. The caller sets
 * the static newsVendor, newsId and headerTitle. Each onResume wipes the web view, labels the back
 * button with headerTitle and, when both id fields are non-null and the application is not paused,
 * starts a SessionManager request whose callback receives this activity. onPause loads a blank
 * page and drops history so the article does not stay loaded while the page is hidden.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.base.ProtocolUtils;
import app.dialog.SessionManager;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.view.ProgressWebView;

import java.util.ArrayList;

public class FinetListItemContentActivity extends BaseStockActivity2 {
	public ProgressWebView webView;
	public static Class returnActivityClass;

	public FinetListItemContentActivity() {
		new ArrayList<>();
	}

	@Override
	public final ActivityGroupController createTabNavigator() {
		// Falls back to the Monitor group's controller when the More group's is null, so the page
		// can sit under either tab.
		ActivityGroupController ag = (MoreGroup.groupHelper);
		if (null == ag) {
			ag = (MonitorGroup.groupHelper);
			return ag;
		} else {
			return ag;
		}

	}

	public static String newsId;

	public static String newsVendor;

	public TextView headline;

	public static String headerTitle;

	public TextView time;

	public Button back;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.finet_newsitem_content);

		back = (Button) findViewById(R.id.BackButton);
		back.setFocusable(true);
		back.setClickable(true);
		back.setOnClickListener(new BackClickListener(this, 23));

		headline = (TextView) findViewById(R.id.Headline);

		time = (TextView) findViewById(R.id.Time);

		webView = (ProgressWebView) findViewById(R.id.webview1);

		WebSettings settings = webView.getSettings();

		// Fixed at 100 percent so the system font scale does not resize the article text.
		settings.setTextZoom(100);

		settings.setDefaultFontSize(55); // 设置字体大小

		settings.setJavaScriptEnabled(true);

		settings.setBuiltInZoomControls(true); // 启用内置缩放

		settings.setDisplayZoomControls(false); // 不显示放大缩小
		// Wide viewport together with overview mode lays the page out at full width and scales it
		// to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	@Override
	public final void onPause() {
		super.onPause();
		webView.clearSslPreferences();
		webView.loadUrl("about:blank");
		webView.clearHistory();
		SessionManager.onActivityDestroyed(this);

	}

	@Override
	public final void onResume() {
		webView.clearCache(true);
		webView.clearView();
		webView.clearHistory();
		super.onResume();
		back.setText(headerTitle);

		if (!ITDLApplication.instance.paused) {
			// Headline and time are emptied before the request so the previous article's values
			// are not shown while loading.
			time.setText("");
			headline.setText("");
			String v = newsVendor;
			if (v != null) {
				String id = newsId;
				if (id != null) {
					String[] holidayUrls = UrlTemplates.holidayUrls;
					// Assembled from the host, the vendor and the id; for vendor V and id 7 the
					// request goes to /iphone/stknews2.do with type=NewsContent, vendor=V, id=7
					// and omithtml=false.
					String url = ProtocolUtils.appendPairAndGet(
							ProtocolUtils.concatFive("https://", AppConfig.getHost(),
									"/iphone/stknews2.do?type=NewsContent&vendor=", v, "&id="),
							id, "&omithtml=false");
					new SessionManager(this).startSession(url, false,
							new FinetListItemContentCallback(this));
				}
			}
		}

	}

}
