/*
 * Lists EDDI records and leads to a record's details or the EDDI save screen. It keeps its data in
 * SessionManager.alertCache as an EDDIList, sends EDDIEnquiry, and reacts to "i:" tokens in pushed
 * CMD updates. onResume either shows a copy of the cache or, when there is no cache, sends the
 * request. While the screen is shown outside a background refresh, it subscribes to the device's
 * TRADING item, and an update that clears the cache posts an EddieEnquiryRefreshTask. Going back
 * also switches to the account balance screen.
 */
package cc.quarovo.tdstock.trading;

import cc.quarovo.tdstock.ITDLApplication;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.async.TradeRequestThread;

import cc.quarovo.tdstock.trading.bean.EDDIList;

import app.error.StatusListener;
import app.error.SubscriptionItems;

import app.portfolio.TradeRequest;

import app.callback.DispatchCallback;

import app.refresh.RefreshListener;

import adui.MessageDialog;

import logging.Logger2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;

import trading.ui.EddieEnquiryRefreshTask;
import trading.ui.BaseTradeActivity;
import trading.ui.TradeListAdapter;

import app.order.ImmutableTradeRecord;

import org.ksoap2.serialization.SoapObject;

import app.trade.SessionManager;

import cc.quarovo.tdstock.R;

public class Trade_EDDIEnquiryActivity extends BaseTradeActivity
                    implements View.OnClickListener,
                               AdapterView.OnItemClickListener, StatusListener {

    /**
     * Screen copy of the cached EDDIList; its disableEddi, disableEddiMessage and disclaimer
     * fields drive the disclaimer button.
     */
    public EDDIList enquiryData;
    public ArrayList records;

    /**
     * Static, so it is shared by all instances; each onCreate replaces it with one wrapping that
     * instance's records.
     */
    public static TradeListAdapter recordAdapter;
    /**
     * Made on the first subscription and reused afterwards.
     */
    public String subscriptionKey = null;
    public ListView recordList;
    public SwipeRefreshLayout refreshLayout;
    public ImageButton disclaimerButton;
    public MessageDialog infoDialog = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_eddi_enquiry);

        recordList = findViewById(R.id.eddiRecordListView);

        records = new ArrayList<ImmutableTradeRecord>();
        recordAdapter = new TradeListAdapter(this, this, records, 2);
        recordList.setAdapter(recordAdapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // Pull-to-refresh goes through RefreshListener with code 9 and fires only after a
        // 300-pixel pull.
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 9));

        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.btnRefresh).setOnClickListener(this);

        disclaimerButton = findViewById(R.id.disclaimerButton);
        disclaimerButton.setOnClickListener(this);

        recordList.setOnItemClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        EDDIList cachedData = SessionManager.alertCache;
        // With no cache, the request is sent and nothing else runs: the list is left as it is and
        // no subscription is made.
        if (cachedData == null) {
            requestEnquiry();
            return;
        }

        // The screen works on a new EDDIList built from the cache, not on the cached object
        // itself.
        enquiryData = (cachedData == null) ? null :
                        new EDDIList(cachedData);

        records.clear();
        // Copied into the existing list because the adapter holds that list object.
        if (enquiryData.records.size() != 0)
            records.addAll(enquiryData.records);
        recordAdapter.notifyDataSetChanged();
        recordList.setSelectionAfterHeaderView();

        // Subscription is skipped during a background refresh.
        if(!SessionManager.isBackgroundRefresh) subscribeEnquiry();
    }

    @Override
    public final void onIndex(int index) {
        if(SessionManager.isSecondaryMode) return;
        if (index == 8) {
            goToAccountLogin();
        } else if (index == 2) {
            hidePopupWindow();
        } else {
            DismissWaitingDialog();
            showPopupWindow();
        }
    }

    /**
     * Outside secondary mode, a logged-out user gets the relogin box plus a subscription unless a
     * background refresh runs, and an inactive session gets the reset dialog; neither path sends a
     * request. Otherwise the waiting dialog opens and an EDDIEnquiry for up to 20 records starts
     * on its own thread.
     */
    public final void requestEnquiry() {
        if(BaseActivity.debugMode) Logger2.v(getClassName(),"*** EDDIEnquiryRequest");

        if(!SessionManager.isSecondaryMode) {
            if (!ITDLApplication.instance.isLoggedIn()) {
                String errMsg = getString(R.string.relogin);
                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
                DismissWaitingDialog();
                infoDialog = ShowInfoBox(errMsg);

                if (!SessionManager.isBackgroundRefresh) subscribeEnquiry();
                return;
            } else if(SessionManager.isSessionInactive()) {
                showResetDialog();
                return;
            }
        }

        if(infoDialog != null) {
            infoDialog.dismiss();
        }
        showWaitingDialog();

        BaseActivity activity = topActivity;
        TradeRequest request = new TradeRequest();
        request.canceled = false;
        request.eventListener = activity;
        SoapObject soapObject = new SoapObject("http://ws.example/trade_ws/", "EDDIEnquiry");
        request.request = soapObject;
        cmc.AppHelpers.addDeviceIdAndProperty(soapObject, "DeviceID", "UIN", "3333666");
        soapObject.addProperty("ProtocolVer", "7");
        soapObject.addProperty("BrokerID", "1");
        soapObject.addProperty("Language", "lang_cht");
        soapObject.addProperty("NumRec", "20");
        soapObject.addProperty("ClientID", SessionManager.getSessionToken());
        boolean secondaryMode = SessionManager.isSecondaryMode;
        // The reply goes to DispatchCallback code 14 on this activity, with MessageDispatcher 22
        // and thread code 25; the EDDA screen uses 13, 20 and 23.
        DispatchCallback callback = new DispatchCallback(14, this, request);
        // This overwrites the false set above, so in secondary mode the request starts already
        // marked canceled.
        request.canceled = secondaryMode;
        request.listener = callback;
        request.finder = new MessageDispatcher(request, 22);
        Thread thread = new TradeRequestThread(request, 25);
        thread.setName("TradeGeteDDIEnquiry");
        thread.start();
    }

    public final void subscribeEnquiry() {
        if(BaseActivity.debugMode) Logger2.v(getClassName(),"*** SubscribeEDDIEnquiry");

        if(!SessionManager.isSecondaryMode) {
            if (subscriptionKey == null) subscriptionKey = nextUniqueId();

            String ID = SessionManager.getDeviceId();
            SubscriptionItems items = new SubscriptionItems("TRADING");
            items.addItem(ID);
            items.addSchemaField("CMD");

            // A failed subscribe shows subscribe_fails and closes any waiting dialog.
            if (!subscribeItem(subscriptionKey, items, this)) {
                String errMsg = getString(R.string.subscribe_fails);
                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
                DismissWaitingDialog();
                infoDialog = ShowInfoBox(errMsg);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The normal back step runs first and switchFree runs after it; the nav_back button takes
        // this same path.
        super.onBackPressed();

        // return to the trade page
        switchFree(Trade_AcctBalance_SubActivity.class);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_back:
                onBackPressed();
                break;
            case R.id.btnRefresh:
                requestEnquiry();
                break;
            case R.id.disclaimerButton:
                if (enquiryData == null) break;
                // A disableEddi of "Y" shows disableEddiMessage instead. Otherwise the disclaimer
                // text and both disable fields go to Trade_EDDISaveActivity.
                if("Y".equals(enquiryData.disableEddi)) {
                    showInfoDialog(enquiryData.disableEddiMessage);
                } else {
                    intent.putExtra("eDDIDisclaimer", enquiryData.disclaimer);
                    intent.putExtra("eDDIdisable", enquiryData.disableEddi);
                    intent.putExtra("eDDIDisableMessage", enquiryData.disableEddiMessage);
                    SwitchForwardActivity(Trade_EDDISaveActivity.class, intent);
                }
                break;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes the same list the adapter shows. Trade_EDDIDetailsActivity reads the
        // record back under "eDDIRecordItem".
        intent.putExtra("eDDIRecordItem", (ImmutableTradeRecord) records.get(position));
        SwitchForwardActivity(Trade_EDDIDetailsActivity.class, intent);
    }


    @Override
    public final void setStatus(int status) {

    }

    @Override
    public final void onItemUpdate(final String itemName,int itemPos, String mapString, UpdateInfo info) {
        String cmdUpdate = info.getNewValue("CMD");
        if((cmdUpdate == null) || (cmdUpdate.length() == 0)) return;

        if(BaseActivity.debugMode) Logger2.v(getClassName(), "AccountUpdate: " + cmdUpdate);
        String[] tokens = cmdUpdate.split(" ");
        for(String token : tokens) {
            token = token.trim();

            if(token.startsWith("i:")) {
                token = token.substring(2);
                if(!token.equals("0") &&
                        !token.equals(SessionManager.cachedDeviceCode)) {
                    SessionManager.clearAlertCache();
                    SessionManager.cachedDeviceCode = token;
                    if(BaseActivity.debugMode) Logger2.v(getClassName(), "eddiEnquiry will be needed to updated.");
                }
            }
        }

        // A null cache, whether just cleared or never loaded, makes the handler run an
        // EddieEnquiryRefreshTask for this screen.
        if(SessionManager.alertCache == null) {
            handler.post(new EddieEnquiryRefreshTask(this, 0));
        }
    }
}
