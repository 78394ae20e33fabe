/*
 * Lists IPOs in one ListView under two tabs: new IPOs from the upperBand of
 * SessionManager.stockCache, and the client's IPO orders from its lowerBand. The static tabMode
 * decides which list, adapter and SOAP enquiry are used; onCreate sets it from the intent extra
 * and the radio group changes it. onResume shows the cached lists, or calls sendMasterEnquiry when
 * the current tab's cache is empty. That method checks network and session, then starts an
 * IPOMasterEnquiry or IPOClientEnquiry on a TradeRequestThread. onMasterDataReceived checks a
 * status code, writes the returned bands into stockCache, copies them into newIpoList or
 * orderIpoList and refreshes with a count toast.
 */
package cc.quarovo.tdstock.trading;

import app.async.TradeRequestThread;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.callback2.TradeCallbackAdapter;

import app.order.BollingerBands;

import app.portfolio.TradeRequest;

import app.lornefen.PushHeartBeatStore;

import app.trade.AccountSnapshot;
import app.trade.SessionManager;

import logging.Logger2;

import adui.MessageDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.tdstock.R;

import trading.ui.BaseTradeActivity;
import trading.ui.EipoDetailAdapter;
import trading.ui.EipoSummaryAdapter;
import trading.ui.LocalStore;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class Trade_EIPOActivity extends BaseTradeActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private static final int NEW_IPO_MODE = 1;
    private static final int ORDER_RECORD_MODE = 2;
    /**
     * Static, so the last tab chosen carries over into later instances; onCreate keeps it when the
     * TradingOptionBundle extra is neither 0 nor 1.
     */
    public static int tabMode = 1;

    /**
     * Reused by refreshList so that repeated counts update one toast rather than stacking new
     * ones; onPause cancels it.
     */
    public Toast toast = null;

    public TextView titleView;
    public ListView listView;

    /**
     * The backing list of newIpoAdapter; refreshList clears and refills it from newIpoList rather
     * than replacing the reference, so the adapter keeps seeing the same list.
     */
    public ArrayList newIpoItems;
    public EipoSummaryAdapter newIpoAdapter;
    /**
     * Copied from stockCache.upperBand in onResume and onMasterDataReceived; when it is null or
     * empty, selecting the new IPO tab requests fresh data.
     */
    public ArrayList newIpoList;

    /**
     * The order tab works the same way: orderIpoItems feeds orderIpoAdapter and is refilled from
     * orderIpoList, which is copied from stockCache.lowerBand.
     */
    public ArrayList orderIpoItems;
    public EipoDetailAdapter orderIpoAdapter;
    public ArrayList orderIpoList;

    public MessageDialog infoDialog = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_e_i_p_o);
        titleView = (TextView) findViewById(R.id.btn_title);
        // In secondary mode the title shows the session token instead of the IPO tab label;
        // onResume repeats this choice.
        if (SessionManager.isSecondaryMode) {
            titleView.setText(SessionManager.getSessionToken());
        } else {
            titleView.setText(R.string.title_screen_trading_option_page_ipo_tab_label);
        }

        ImageButton refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);

        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);

        newIpoItems = new ArrayList();
        newIpoAdapter = new EipoSummaryAdapter(this, this, newIpoItems);

        orderIpoItems = new ArrayList();
        orderIpoAdapter = new EipoDetailAdapter(this, this, orderIpoItems);

        listView = (ListView) findViewById(R.id.tab1_listview);
        listView.setOnItemClickListener(this);
        // Example: an extra of 1 sets ORDER_RECORD_MODE and checks the second tab below; a missing
        // extra gives -1 and leaves tabMode at its previous value.
        int mode = getIntent().getIntExtra("TradingOptionBundle", -1);
        switch (mode) {
            case 0:
                tabMode = NEW_IPO_MODE;
                break;
            case 1:
                tabMode = ORDER_RECORD_MODE;
                break;
            default:
                break;
        }
        RadioButton tabControl;
        if (tabMode == NEW_IPO_MODE) {
            tabControl = (RadioButton) findViewById(R.id.trading_option_item1_tab);
        } else {
            tabControl = (RadioButton) findViewById(R.id.trading_option_item2_tab);
        }

        // The tab is checked before the listener is attached, so this first check does not call
        // onCheckedChanged; onResume loads the data instead.
        if (tabControl != null) {
            tabControl.setChecked(true);
        }

        ((RadioGroup) findViewById(R.id.trading_option_tab_radiogroup)).setOnCheckedChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (SessionManager.isSecondaryMode) {
            titleView.setText(SessionManager.getSessionToken());
        } else {
            titleView.setText(R.string.title_screen_trading_option_page_ipo_tab_label);
        }
        boolean empty = false;
        // Emptiness is judged only for the current tab, using upperBand for new IPOs and lowerBand
        // for orders; a null cache or a null list counts as size 0.
        if (tabMode == NEW_IPO_MODE) {
            BollingerBands snapshot = SessionManager.stockCache;
            if (snapshot == null || ((snapshot.upperBand == null) ? 0 : snapshot.upperBand.size()) == 0) {
                empty = true;
            }
        } else {
            BollingerBands snapshot = SessionManager.stockCache;
            if (snapshot == null || ((snapshot.lowerBand == null) ? 0 : snapshot.lowerBand.size()) == 0) {
                empty = true;
            }
        }

        // When the tab is empty, the method returns after sending the enquiry and leaves both
        // lists as they were.
        if (empty) {
            sendMasterEnquiry();
            return;
        }

        BollingerBands snapshot = SessionManager.stockCache;
        // Both lists are copied from the cache, including the tab that is not shown, so switching
        // tabs later can show cached data without a request.
        newIpoList = snapshot == null ? null : new ArrayList(snapshot.upperBand);

        snapshot = SessionManager.stockCache;
        orderIpoList = snapshot == null ? null : new ArrayList(snapshot.lowerBand);

        refreshList(tabMode, false);
    }

    public final void sendMasterEnquiry() {
        if (BaseActivity.debugMode)
            Logger2.v(getClassName(), "*** EIPOMasterDataRequest: " + (tabMode == NEW_IPO_MODE ? "NEW_IPO" : "ORDER_RECORD"));

        // Outside secondary mode, the enquiry is dropped with an error box when the network is
        // down, or replaced by a move to trade login when the session is inactive.
        if (!SessionManager.isSecondaryMode) {
            if (!session.isNetworkConnected()) {
                // prompt to user for the error message
                String strMessage = getString(R.string.active_no_active_exchange_data_message);
                showErrorMessage(strMessage);
                return;
            }
            if(SessionManager.isSessionInactive()) {
                goToTradeLogin();
                return;
            }
        }

        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        showWaitingDialog();

        // Both branches build the same header properties and set canceled to the secondary-mode
        // flag. They differ in the SOAP method, in the callback (TradeCallbackAdapter with 11
        // versus LocalStore with 7), in the dispatcher and thread arguments, and in the empty
        // ClientPassword sent only with the client enquiry.
        if (tabMode == NEW_IPO_MODE) {
            BaseActivity context = topActivity;
            String clientId = SessionManager.getSessionToken();
            TradeRequest request = new TradeRequest();
            request.canceled = false;
            request.eventListener = context;
            SoapObject soapObject = new SoapObject("http://www.broker.example/broker_ws/", "IPOMasterEnquiry");
            request.request = soapObject;
            cmc.AppHelpers.addDeviceIdAndProperty(soapObject, "DeviceID", "UIN", "3333666");
            soapObject.addProperty("ProtocolVer", "7");
            soapObject.addProperty("BrokerID", "1");
            soapObject.addProperty("ClientID", clientId);
            soapObject.addProperty("Language", "lang_cht");
            boolean secondaryMode = SessionManager.isSecondaryMode;
            TradeCallbackAdapter callback = new TradeCallbackAdapter(this, request, 11);
            // canceled is set to false above and then overwritten with the secondary-mode flag
            // before the thread starts.
            request.canceled = secondaryMode;
            request.listener = callback;
            request.finder = new MessageDispatcher(request, 15);
            Thread thread = new TradeRequestThread(request, 18);
            thread.setName("TradeGetIPOMasterEnquiry");
            thread.start();
        } else {			// ORDER_RECORD_MODE
            BaseActivity context = topActivity;
            String clientId = SessionManager.getSessionToken();
            TradeRequest request = new TradeRequest();
            request.canceled = false;
            request.eventListener = context;
            SoapObject soapObject = new SoapObject("http://www.broker.example/broker_ws/", "IPOClientEnquiry");
            request.request = soapObject;
            cmc.AppHelpers.addDeviceIdAndProperty(soapObject, "DeviceID", "UIN", "3333666");
            soapObject.addProperty("ProtocolVer", "7");
            soapObject.addProperty("BrokerID", "1");
            soapObject.addProperty("ClientID", clientId);
            soapObject.addProperty("ClientPassword", "");
            soapObject.addProperty("Language", "lang_cht");
            boolean secondaryMode = SessionManager.isSecondaryMode;
            LocalStore callback = new LocalStore(this, request, 7);
            request.canceled = secondaryMode;
            request.listener = callback;
            request.finder = new MessageDispatcher(request, 12);
            Thread thread = new TradeRequestThread(request, 16);
            thread.setName("TradeGetClientIPOEnquiry");
            thread.start();
        }
    }

    /**
     * Works on the tab passed in rather than on tabMode, although every caller here passes
     * tabMode.
     */
    public final void refreshList(int tab, boolean needToast) {
        int count = 0;
        if (tab == NEW_IPO_MODE) {
            newIpoItems.clear();
            // count stays 0 when the source list is null or empty, and the items list is then left
            // cleared.
            if (newIpoList != null && !newIpoList.isEmpty()) {
                count = newIpoList.size();
                newIpoItems.addAll(newIpoList);
            }
            // The adapter is swapped in only when the ListView holds the other type; otherwise
            // notifyDataSetChanged is enough, because the items list was changed in place.
            if (!(listView.getAdapter() instanceof EipoSummaryAdapter)) {
                listView.setAdapter(newIpoAdapter);
            } else {
                newIpoAdapter.notifyDataSetChanged();
            }

        } else {
            orderIpoItems.clear();
            if (orderIpoList != null && !orderIpoList.isEmpty()) {
                count = orderIpoList.size();
                orderIpoItems.addAll(orderIpoList);
            }
            if (!(listView.getAdapter() instanceof EipoDetailAdapter)) {
                listView.setAdapter(orderIpoAdapter);
            } else {
                orderIpoAdapter.notifyDataSetChanged();
            }
        }
        // Moves the selection back to the top after every refresh.
        listView.setSelectionAfterHeaderView();
        // show a toast with the number of records found
        if (needToast) {
            String str = "";
            // Example: 0 gives the no-record message, 1 gives the single-record message, and 3
            // gives "3 " followed by the records-found string.
            if (count == 0)
                str = getString(R.string.waiting_dialog_message_no_other_record);
            else if (count == 1)
                str = getString(R.string.waiting_dialog_message_1_record_found);
            else
                str = String.valueOf(count) + ' ' + getString(R.string.waiting_dialog_message_other_record_found);
            // An existing toast gets the new text instead of a new toast being made.
            if (toast != null) {
                toast.setText(str);
            } else {
                toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back leads to Trade_tradingOptionActivity through switchFree instead of the default back
        // handling.
        switchFree(Trade_tradingOptionActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // Clicking is allowed again as soon as sendMasterEnquiry returns, which happens
                // once the request thread has started or a check has failed.
                view.setClickable(false);
                sendMasterEnquiry();
                view.setClickable(true);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the id that onOptionsItemSelected matches to send the enquiry again.
        MenuItem item1 = menu.add(0, 1, 0, R.string.title_screen_hint_refresh_name);
        item1.setIcon(R.drawable.menu_reflash);
        item1.setShortcut('0', 'r');
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1:
                sendMasterEnquiry();
                return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        // Cancelling here keeps a count toast from staying on screen after the activity is paused.
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();
    }

    public final void showErrorMessage(String message) {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        DismissWaitingDialog();

        infoDialog = ShowInfoBox(message);
    }

    public final void onMasterDataReceived(AccountSnapshot snapshot) {
        // token holds the message to show, snapshot holds the returned bands, and accountCode
        // holds the status code tested below.
        String errorMessage = snapshot.token;
        BollingerBands priceData = snapshot.snapshot;
        String text = snapshot.accountCode;

        MessageDialog masterDialog = null;
        
        // The dialog is built only when there is a message, and its button is labelled with the
        // logout text.
        if (errorMessage != null && errorMessage.length() != 0) {
        	masterDialog = new MessageDialog(this);
    		masterDialog.setMessage(errorMessage);
			masterDialog.setButtonTextRes((R.string.btn_logout));
        }

        // For status 12 the cache is not touched: with a message, the dialog is shown with a
        // PushHeartBeatStore listener; without one, the user goes straight to trade login.
        if (text.equals("12")) {
            DismissWaitingDialog();
            if(masterDialog != null){
            	masterDialog.showWithListener(new PushHeartBeatStore(this, 20), true);
            }else{
            	goToTradeLogin();
            }
            return;
        } else if (!("1".equals(text) ||"3".equals(text) ||"5".equals(text)||"10".equals(text))) {
            DismissWaitingDialog();

            if (errorMessage != null && errorMessage.length() != 0) {
                if(masterDialog != null){
                	masterDialog.showWithListener(null, true);
                }
            }
            return;
        }
        // Only the current tab's bands are written: new IPO mode updates upperBand and middleBand,
        // and order mode updates lowerBand.
        if (tabMode == NEW_IPO_MODE) {
            if (SessionManager.stockCache == null) {
                SessionManager.stockCache = new BollingerBands(0);
            }

            // With no data, upperBand and middleBand are emptied, so the new IPO tab then shows no
            // rows.
            if (priceData == null) {
                if (SessionManager.stockCache == null) {
                    SessionManager.stockCache = new BollingerBands(0);
                }
                if (SessionManager.stockCache.upperBand != null) {
                    SessionManager.stockCache.upperBand.clear();
                }

                if (SessionManager.stockCache.middleBand != null) {
                    SessionManager.stockCache.middleBand.clear();
                }

            } else {
                BollingerBands bands = SessionManager.stockCache;
                // New lists built from the response's upperBand and middleBand are passed to
                // setPricesAndMiddles.
                ArrayList newPric = new ArrayList();
                newPric.addAll(priceData.upperBand);

                ArrayList newMid = new ArrayList<String>();
                newMid.addAll(priceData.middleBand);
                bands.setPricesAndMiddles(newPric, newMid);
            }
            BollingerBands bandsSnapshot = SessionManager.stockCache;
            newIpoList = bandsSnapshot == null ? null : new ArrayList(bandsSnapshot.upperBand);
        } else {
            if (SessionManager.stockCache == null) {
                SessionManager.stockCache = new BollingerBands(0);
            }

            if (priceData == null) {

                // In order mode with no data, the whole stock cache is cleared through
                // SessionManager, not only lowerBand.
                SessionManager.clearStockCache();

            } else {
                BollingerBands bands = SessionManager.stockCache;
                ArrayList newArr = new ArrayList<String>();
                newArr.addAll(priceData.lowerBand);
                bands.setDeviations(newArr);
            }

            BollingerBands bandsSnapshot = SessionManager.stockCache;
            orderIpoList = bandsSnapshot == null ? null : new ArrayList(bandsSnapshot.lowerBand);
        }
        // The toast is requested only here, so a count appears after data is applied but not on
        // resume or on a tab switch.
        refreshList(tabMode, true);

        // dismiss waiting dialog
        DismissWaitingDialog();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
            case (R.id.tab1_listview):
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                ArrayList list = null;
                if (tabMode == NEW_IPO_MODE) {
                    // The clicked item must be Parcelable; the new IPO detail also gets a copy of
                    // the cached middleBand, or a null list when there is no cache.
                    bundle.putParcelable("NewIPOFilter", (Parcelable) newIpoItems.get(position));
                    BollingerBands snapshot = SessionManager.stockCache;
                    if (snapshot != null) {
                        list = new ArrayList(snapshot.middleBand);
                    }
                    bundle.putParcelableArrayList("NewIPOQtyFilterList", list);
                    intent.putExtras(bundle);
                    SwitchForwardActivity(Trade_NewIPODetailActivity.class, intent);
                } else {	// ORDER_RECORD_MODE
                    // The order detail receives only the clicked order.
                    bundle.putParcelable("OrderIPOFilter", (Parcelable) orderIpoItems.get(position));
                    intent.putExtras(bundle);
                    SwitchForwardActivity(Trade_IPOOrderDetailActivity.class, intent);
                }
                break;
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case (R.id.trading_option_tab_radiogroup):
                boolean empty = false;
                if (group.getCheckedRadioButtonId() == R.id.trading_option_item1_tab) {
                    tabMode = NEW_IPO_MODE;
                    // Emptiness is judged by the copies this activity holds, not by stockCache.
                    empty = (newIpoList == null || newIpoList.isEmpty());
                } else {
                    tabMode = ORDER_RECORD_MODE;
                    empty = (orderIpoList == null || orderIpoList.isEmpty());
                }

                // The list is redrawn from the held copy before any enquiry, so the tab shows at
                // once, empty if nothing is cached.
                refreshList(tabMode, false);

                if (empty) {
                    sendMasterEnquiry();
                }
                break;
        }
    }
}
