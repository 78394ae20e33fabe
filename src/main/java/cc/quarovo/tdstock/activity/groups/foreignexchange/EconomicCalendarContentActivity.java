/*
 * Shows the economic calendar, fetched anew on every onResume. The request goes through
 * SessionManager, and the answer is posted to the UI thread. showCalendar then puts the date in
 * the title and the HTML content, rendered by Html.fromHtml, in the body. This screen takes no
 * streaming updates.
 */
package cc.quarovo.tdstock.activity.groups.foreignexchange;

import app.analytics.ActivityGroupController;
import app.core.AppExecutors;
import app.dialog.ResponseHandler;
import app.dialog.SessionManager;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.ui.BaseStockActivity2;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import cc.quarovo.tdstock.Http.bean.EconomicCalendarContentBean;
import cc.quarovo.tdstock.Http.bean.dto.Calendar;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;

import com.soldanor.ls_client.UpdateInfo;

/**
 * The economic calendar: the date and the HTML text of the calendar answer.
 */
public class EconomicCalendarContentActivity extends BaseStockActivity2 {
    public TextView titleText;
    public TextView contentText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_economic_calendar);
        findViewById(R.id.fx_calendar_back).setOnClickListener(new BackClickListener(this, 6));
        this.titleText = (TextView) findViewById(R.id.fx_calendar_title);
        this.contentText = (TextView) findViewById(R.id.fx_calendar_content);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The request runs on each resume, not just on creation, so returning to the screen
        // reloads the calendar.
        new SessionManager(this).startSession("https://" + AppConfig.getServerHost() + "/iphone/getEconomicCalendar.do", false,
                new ResponseHandler<EconomicCalendarContentBean>() {
                    @Override
                    public void onResponse(AppExecutors baseResponse, Object obj) {
                        // answers come on a worker thread; the list is the UI thread's
                        handler.post(() -> showCalendar((EconomicCalendarContentBean) obj));
                    }
                });
    }

    public final void showCalendar(EconomicCalendarContentBean bean) {
        Calendar calendar = bean == null ? null : bean.getCalendar();
        // A null answer, a null calendar or null content all show the no-data text; the title
        // keeps whatever it held before.
        if (calendar == null || calendar.getContent() == null) {
            this.contentText.setText(R.string.no_data);
            return;
        }
        this.titleText.setText(calendar.getDate());
        // The content is HTML, so it is turned into styled text rather than shown with its tags.
        this.contentText.setText(Html.fromHtml(calendar.getContent()));
    }

    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return ForeignExchangeGroup.groupHelper;
    }
}
