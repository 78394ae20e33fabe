/*
 * Shows one text page in the More tab whose source depends on the static contentType, listIndex
 * and returnActivityClass, which the caller sets before the activity resumes. onCreate binds the
 * back button, body and title views. Each onResume sets the title and, unless the application is
 * paused, clears the body and starts a SessionManager request whose callback receives this
 * activity. Four content types load a UrlTemplates.financeUrls template picked by listIndex, one
 * loads a fixed IPO path, and any other value only sets the title.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.ITDLApplication;

import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.TextView;

import ad.banner.AdManager;
import app.analytics.ActivityGroupController;
import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.dispatch2.MultiActionHandler;
import app.error.AppConfig;
import app.page.PageId;
import logging.ErrorLogger;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

public class CommonContentActivity extends BaseStockActivity2 {

	public static String contentType;
	public static Class returnActivityClass = null; // activity to return to
	public TextView t;

	public TextView tt;

	public Button b;

	public static int listIndex;

	@Override
	public final ActivityGroupController createTabNavigator() {
		return (MoreGroup.groupHelper);
	}

	@Override
	public final void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.common_content);

		b = (Button) findViewById(R.id.BackButton);
		b.setFocusable(true);
		b.setClickable(true);
		b.setOnClickListener(new BackClickListener(this, 21));

		t = (TextView) findViewById(R.id.text);
		// Web addresses and email addresses in the loaded text become clickable links.
		t.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		tt = (TextView) findViewById(R.id.Title);

	}

	@Override
	public final void onPause() {
		super.onPause();
		SessionManager.onActivityDestroyed(this);
	}

	@Override
	public final void onResume() {
		super.onResume();

		AdManager.showAdIfReady(getParent(), "page18", new MultiActionHandler(this, 15));

		// headline and title
		tt.setText(contentType);
		// contentType must be non-null here because equals is called on it.
		if (contentType.equals("數據") || contentType.equals("匯市") ||
				contentType.equals("國浩") ||
				contentType.equals("一上")) {
			b.setText(R.string.interest_rate);
			if (!ITDLApplication.instance.paused) {
				t.setTextColor(Color.BLACK);
				t.setText("");
				// listIndex must be a valid index into financeUrls; for example listIndex 2
				// formats financeUrls[2] with AppConfig.getHost().
				String url = String.format(
						UrlTemplates.financeUrls[listIndex],
						AppConfig.getHost());
				new SessionManager(this).startSession(url,
						false,
						new CommonContentCallback2(this));
			}
		} else if (contentType.equals("新股") && !ITDLApplication.instance.paused) { // 新股公佈
			trackScreen(
					PageId.NEW_SHARES);
			t.setTextColor(Color.BLACK);
			t.setText("");
			String[] holidayUrls = UrlTemplates.holidayUrls;
			String url = ErrorLogger.concat("https://", AppConfig.getHost(), "/iphone/stockIpoAction.do");
			new SessionManager(this).startSession(url,
					false,
					new CommonContentCallback(this));
		}
		// Runs after both branches, so when the caller is the More menu this label replaces the
		// one set above.
		if ("MoreActivity".equals(
				returnActivityClass.getSimpleName())) { // returning to the "more" menu
			b.setText(R.string.moremenu);
		}

	}

}
