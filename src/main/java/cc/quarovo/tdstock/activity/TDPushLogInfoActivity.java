/*
 * Shows a push log in a scrolling text view. The screen publishes its text view, handler and
 * scroll view through static fields, so appendLog can add text from any thread. Appends made while
 * no screen is open are dropped, and the fields are cleared when the screen that set them is
 * destroyed. Back returns to the main page.
 */
package cc.quarovo.tdstock.activity;

import app.base.BaseActivity2;

import app.error.AppConfig;

import app.ui.BackClickListener;

import app.util2.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;

public class TDPushLogInfoActivity extends BaseActivity2 {

    public static TextView logView;
    public static Handler logHandler;

    public static ScrollView logScrollView;

    /**
     * Reads both fields into locals so that a concurrent onDestroy cannot null them between the
     * check and the post; the append itself runs on the handler's thread.
     */
    public static void appendLog(String pushLog) {

        TextView view = logView;
        Handler handler = logHandler;
        if (view != null && handler != null) {
            handler.post(() -> view.append(pushLog));
        }
    }

    @Override
    public final void onBackPressed() {

        finish();
        Intent intent = new Intent(getApplicationContext(), RealtimeStockActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SwitchForwardActivity(RealtimeStockActivity.class, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tdpush_log_info);

        initHeader(true);

        logView = (TextView) findViewById(R.id.txtView);
        // Created during onCreate on the main thread, so posted appends run on the UI thread.
        logHandler = new Handler();

        //title
        TextView activityTitle = ((TextView) this.findViewById(R.id.activity_title));
        TextView activitySubTitle = (TextView) this.findViewById(R.id.activity_title_message);
        String titleStr =
                ITDLApplication.instance.getDisplayName();
        String userAccountId = CommonUtils.formatAccountId(((ITDLApplication) this.getApplicationContext()).getAccountUserId());
        // The subtitle is blank when the test server is configured, and shows the formatted
        // account id otherwise.
        String subTitleStr =
            AppConfig.usingTestServer
                ? ""
                : userAccountId;
        activityTitle.setText(titleStr);
        activitySubTitle.setText(subTitleStr);

        findViewById(R.id.back_button).setOnClickListener(new BackClickListener(this, 4));

        logScrollView = (ScrollView) this.findViewById(R.id.scrollView);
        logScrollView.setScrollbarFadingEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Clear the static references only if they still belong to this screen.
        if (logView != null && logView == findViewById(R.id.txtView)) {
            if (logHandler != null) {
                // Drops appends still queued, so they cannot touch the destroyed view.
                logHandler.removeCallbacksAndMessages(null);
            }
            logView = null;
            logHandler = null;
            logScrollView = null;
        }
        super.onDestroy();
    }
}
