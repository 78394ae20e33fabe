/*
 * Lists EDDA records and opens either a record's details or the apply screen. onResume shows a
 * snapshot built from SessionManager.orderBookCache when it exists. Otherwise it sends an
 * EDDAEnquiry SOAP request on a TradeRequestThread, whose reply is routed through a
 * DispatchCallback. While the screen is shown outside a background refresh, it subscribes to the
 * device's TRADING item. A pushed CMD update carrying a new "a:" value clears the shared cache and
 * posts a refresh, so the cache rather than this screen holds the data between visits.
 */
package cc.quarovo.tdstock.trading;

import cc.quarovo.tdstock.ITDLApplication;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.async.TradeRequestThread;

import app.error.StatusListener;
import app.error.SubscriptionItems;

import app.portfolio.TradeRequest;

import app.callback.DispatchCallback;

import app.refresh.RefreshListener;

import adui.MessageDialog;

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

import trading.ui.EddaRefreshRunnable;
import trading.ui.BaseTradeActivity;
import trading.ui.TradeListAdapter;

import app.order.TradeEddaItem;
import app.order.TradeItemSnapshot;

import org.ksoap2.serialization.SoapObject;

import app.trade.SessionManager;

import logging.Logger2;

import cc.quarovo.tdstock.R;

public class Trade_EDDAEnquiryActivity extends BaseTradeActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, StatusListener {

    /**
     * Static, so it is shared by all instances and replaced in each onCreate with one wrapping
     * that instance's records list.
     */
    public static TradeListAdapter recordAdapter;
    public ListView recordList;
    public SwipeRefreshLayout refreshLayout;
    public ImageButton applyButton;

    public TradeItemSnapshot enquiryRecord;
    /**
     * Raw list holding TradeEddaItem entries. The adapter and onItemClick both read it, so it is
     * changed in place and followed by notifyDataSetChanged.
     */
    public ArrayList records;
    public MessageDialog infoDialog = null;
    /**
     * Created on the first subscription and reused afterwards, so repeated resumes subscribe under
     * the same key.
     */
    public String subscriptionKey = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_edda_enquiry);
        recordList = findViewById(R.id.recordListView);

        records = new ArrayList<TradeEddaItem>();
        recordAdapter = new TradeListAdapter(this, this, records, 1);
        recordList.setAdapter(recordAdapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // Pull-to-refresh goes through RefreshListener with code 8 and fires only after a
        // 300-pixel pull.
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 8));

        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.btnRefresh).setOnClickListener(this);

        applyButton = findViewById(R.id.btnApply);
        applyButton.setOnClickListener(this);

        recordList.setOnItemClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        TradeItemSnapshot cachedRecord = SessionManager.orderBookCache;
        // With no cache, the request is sent and nothing else runs: the list is left as it is and
        // no subscription is made on this path.
        if (cachedRecord == null) {
            requestEnquiry();
            return;
        }

        // A new TradeItemSnapshot is built from the cache and kept in enquiryRecord for the apply
        // button.
        enquiryRecord = (cachedRecord == null) ? null :
                new TradeItemSnapshot(cachedRecord);

        records.clear();
        // The entries are copied into the existing list instead of replacing it, because the
        // adapter holds this list object.
        if (enquiryRecord.entries.size() != 0)
            records.addAll(enquiryRecord.entries);
        recordAdapter.notifyDataSetChanged();
        // Scrolls back to the first row after the refill.
        recordList.setSelectionAfterHeaderView();


        // Subscribing is skipped while SessionManager.isBackgroundRefresh is set; the log line is
        // written either way.
        if(!SessionManager.isBackgroundRefresh)subscribeEnquiry();
        Logger2.v(getClassName(),"SubscribeEDDAEnquiry from onResume");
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
     * Outside secondary mode, login and session are checked first. A logged-out user gets the
     * relogin box and a subscription unless a background refresh runs, and an inactive session
     * gets the reset dialog; both paths return without sending a request.
     */
    public final void requestEnquiry() {
        if(BaseActivity.debugMode) Logger2.v(getClassName(),"*** EDDAEnquiryRequest");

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
        // The waiting dialog stays up until something else closes it, for example onIndex.
        showWaitingDialog();

        // The current top activity, which need not be this one, becomes the request's event
        // listener.
        BaseActivity activity = topActivity;
        TradeRequest request = new TradeRequest();
        request.canceled = false;
        request.eventListener = activity;
        SoapObject soapObject = new SoapObject("http://ws.example/trade_ws/", "EDDAEnquiry");
        request.request = soapObject;
        cmc.AppHelpers.addDeviceIdAndProperty(soapObject, "DeviceID", "UIN", "3333666");
        soapObject.addProperty("ProtocolVer", "7");
        soapObject.addProperty("BrokerID", "1");
        soapObject.addProperty("Language", "lang_cht");
        // Asks for at most 20 records.
        soapObject.addProperty("NumRec", "20");
        soapObject.addProperty("ClientID", SessionManager.getSessionToken());
        boolean secondaryMode = SessionManager.isSecondaryMode;
        // The reply is handled through DispatchCallback with code 13 on this activity; the EDDI
        // screen uses 14.
        DispatchCallback callback = new DispatchCallback(13, this, request);
        // This overwrites the false set above with the secondary-mode flag, so in secondary mode
        // the request starts already marked canceled.
        request.canceled = secondaryMode;
        request.listener = callback;
        request.finder = new MessageDispatcher(request, 20);
        Thread thread = new TradeRequestThread(request, 23);
        thread.setName("TradeGeteDDAEnquiry");
        thread.start();
    }

    public final void subscribeEnquiry() {
        if(BaseActivity.debugMode) Logger2.v(getClassName(),"*** SubscribeEDDAEnquiry");

        if(!SessionManager.isSecondaryMode) {
            if (subscriptionKey == null) subscriptionKey = nextUniqueId();

            String ID = SessionManager.getDeviceId();
            SubscriptionItems items = new SubscriptionItems("TRADING");
            items.addItem(ID);
            items.addSchemaField("CMD");

            // If subscribeItem returns false, the subscribe_fails message is shown and any waiting
            // dialog is closed.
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
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nav_back:
                onBackPressed();
                break;
            case R.id.btnRefresh:
                requestEnquiry();
                break;
            case R.id.btnApply:
                if (enquiryRecord == null) break;
                // When the snapshot's amount field is "Y", its remark is shown instead of opening
                // the apply screen. Otherwise the whole snapshot goes to Trade_EDDAApplyActivity
                // under "eDDARecordDate".
                if("Y".equals(enquiryRecord.amount)) {
                    showInfoDialog(enquiryRecord.remark);
                } else {
                    intent.putExtra("eDDARecordDate", enquiryRecord);
                    SwitchForwardActivity(Trade_EDDAApplyActivity.class, intent);
                }
                break;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes records directly, which matches the rows because the adapter wraps the
        // same list. Trade_EDDADetailsActivity reads the item back under this key.
        intent.putExtra("EDDARecordItem", (TradeEddaItem) records.get(position));
        SwitchForwardActivity(Trade_EDDADetailsActivity.class, intent);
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

            if(token.startsWith("a:")) {
                token = token.substring(2);
                if(!token.equals("0") &&
                        !token.equals(SessionManager.cachedUserName)) {
                    SessionManager.clearOrderBookCache();
                    SessionManager.cachedUserName = token;
                    if(BaseActivity.debugMode) Logger2.v(getClassName(), "eddaEnquiry will be needed to updated.");
                }
            }
        }

        // A null cache, whether just cleared or never loaded, makes the handler run an
        // EddaRefreshRunnable for this screen.
        if(SessionManager.orderBookCache == null) {
            handler.post(new EddaRefreshRunnable(this, 1));
        }
    }
}
