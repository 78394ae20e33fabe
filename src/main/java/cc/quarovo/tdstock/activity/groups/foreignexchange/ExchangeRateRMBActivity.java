/*
 * Lists RMB exchange rates, fetched on every onResume. The answer is posted to the UI thread,
 * where showRates rebuilds rows, the list behind the adapter, and tells the adapter to redraw. The
 * status line shows the no-data text when there is nothing to list. No streaming updates are used.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.Http.bean.ExchangeRateRMBBean;
import cc.quarovo.tdstock.Http.bean.dto.ExchangeRateRMB;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The RMB exchange rates: one row per currency, from the FXLIST answer.
 */
public class ExchangeRateRMBActivity extends BaseStockActivity2 {
    public ListView rateList;
    public TextView statusText;
    public final ArrayList<String> rows = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_rmb_rate);
        findViewById(R.id.fx_rmb_back).setOnClickListener(new BackClickListener(this, 7));
        this.statusText = (TextView) findViewById(R.id.fx_rmb_status);
        this.rateList = (ListView) findViewById(R.id.fx_rmb_list);
        // The adapter reads rows directly, so changes to rows show only after
        // notifyDataSetChanged.
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.rows);
        this.rateList.setAdapter(this.adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        new SessionManager(this).startSession("https://" + AppConfig.getServerHost() + "/iphone/getFxRmb.do", false,
                new ResponseHandler<ExchangeRateRMBBean>() {
                    @Override
                    public void onResponse(AppExecutors baseResponse, Object obj) {
                        // answers come on a worker thread; the list is the UI thread's
                        handler.post(() -> showRates((ExchangeRateRMBBean) obj));
                    }
                });
    }

    /** Fills the list; an answer without rates shows the no-data text. */
    public final void showRates(ExchangeRateRMBBean bean) {
        // Cleared first so each answer replaces the previous rows instead of adding to them; an
        // empty answer therefore leaves the list empty.
        this.rows.clear();
        List<ExchangeRateRMB> rates = bean == null ? null : bean.getFxRMBBean();
        if (rates == null || rates.isEmpty()) {
            this.statusText.setText(R.string.no_data);
        } else {
            // Clears a no-data text left by an earlier answer.
            this.statusText.setText("");
            for (ExchangeRateRMB rate : rates) {
                // Each row is the name and the rate joined by two spaces, e.g. USD  7.1; a null
                // part prints as null.
                this.rows.add(rate.getName() + "  " + rate.getRate());
            }
        }
        // Runs on both branches so the cleared or refilled list is redrawn.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return ForeignExchangeGroup.groupHelper;
    }
}
