package cc.quarovo.tdstock.activity.groups.index;

import app.adapter.MultiViewAdapter;
import app.analytics.ActivityGroupController;
import app.base.RequestThread;
import app.error.AppConfig;
import app.http.HttpRequestHelper;
import app.http.ResponseCallback;
import app.http.ResponseData;
import app.index.task.BMPCopClickListener;
import app.diary.StockRowHolder2;
import app.task.TaskRunnable;
import app.text2.IndexCodes;
import app.ui.BaseStockActivity2;
import logging.Logger2;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.utils.Futures;

import com.soldanor.ls_client.UpdateInfo;

import java.util.Vector;

/**
 * The COP list for users without realtime quotes: the six futures rows of IndexCOPListActivity,
 * filled from the delayed futures answer (getFutureHk.do, COP fields) on resume and on the
 * refresh button instead of a streaming subscription.
 */
public class BMPIndexCOPListActivity extends BaseStockActivity2 {
    /** The subscription mode of the futures request (3: the COP fields). */
    public static int listType = 3;
    public final Handler uiHandler = new Handler();
    public ListView listView;
    public Vector rowHolders;
    public TextView titleText;
    /** Set while an answer is expected; the refresh button clears it before asking again. */
    public boolean mIsUpdateCOP = false;

    /** Requests the COP names and values of the six futures. */
    public final void doHTTPGetCOPNamingUpdate() {
        this.mIsUpdateCOP = true;
        HttpRequestHelper.getFutures(this, listType, Futures.TypeName_COP_Str, new ResponseCallback() {
            @Override
            public void onResponse(ResponseData responseData) {
                if (responseData == null || responseData.map == null || responseData.map.size() == 0) {
                    Logger2.log("BMPIndexCOPListActivity", "no COP data");
                    return;
                }
                new RequestThread(14, BMPIndexCOPListActivity.this,
                        new TaskRunnable(BMPIndexCOPListActivity.this, responseData.map, 8, false)).start();
            }
        });
    }

    @Override
    public final void onItemUpdate(String itemKey, int n, String tag, UpdateInfo itemUpdate) {
        // No streaming on this page.
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_cop_list);
        this.titleText = (TextView) findViewById(R.id.page_title_bar);
        findViewById(R.id.index_option_back).setOnClickListener(new BMPCopClickListener(this, 1));
        findViewById(R.id.index_option_refresh).setOnClickListener(new BMPCopClickListener(this, 0));
        this.listView = (ListView) findViewById(R.id.cop_list);
        // Rows start with "--" until the first answer arrives.
        this.rowHolders = new Vector();
        int i = 0;
        for (String itemCode : Futures.TypeName_COP) {
            StockRowHolder2 row = new StockRowHolder2();
            row.nameView = new TextView(this);
            row.priceView = new TextView(this);
            row.updateTime = i;
            row.code = itemCode;
            row.nameView.setText(IndexCodes.futuresMonthLabel(itemCode, "--"));
            row.priceView.setText("--");
            this.rowHolders.add(row);
            i++;
        }
        this.listView.setAdapter(new MultiViewAdapter(this, LayoutInflater.from(this), this.rowHolders, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        String topTitle = ITDLApplication.getStockInfo("top.bar.title");
        if (AppConfig.freeMode) {
            this.titleText.setText("COP(" + getResources().getString(R.string.configuration_free) + ")");
        } else if (topTitle != null && topTitle.length() > 0) {
            this.titleText.setText(topTitle);
        }
        ITDLApplication.putStockInfo("top.bar.title", "");
        doHTTPGetCOPNamingUpdate();
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return IndexGroup.groupHelper;
    }
}
