/*
 * Shows the account's orders as a list that can be filtered by status, or swaps the list for a
 * funds in/out web page. Orders come from `SessionManager.watchListCache` when it is set, or from
 * a server request otherwise. A push subscription on the device id watches the `CMD` field, and an
 * order change clears that cache so the activity refetches. `filterOrders` refills, in place, the
 * single list handed to the adapter and to the detail screen. The radio group drives `filterMode`.
 * `updateFundsIoStatus` controls whether the funds in/out option can be shown.
 */
package cc.quarovo.tdstock.trading;

import app.base.BaseActivity;

import app.error.StatusListener;
import app.error.SubscriptionItems;

import app.portfolio.TradeRequest;

import app.ui.ActivityWebViewClient;

import logging.Logger2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import adui.MessageDialog;

import app.callback2.TradeCallbackAdapter;

import app.lornefen.PushHeartBeatStore;

import app.index.task.IndicatorClickListener;

import app.order.TradeBatchRecord;

import app.trade.SessionManager;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

import com.soldanor.ls_client.UpdateInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import trading.ui.BaseTradeActivity;
import trading.ui.DateDialog;
import trading.ui.FingerprintSwitchListener;
import trading.ui.JsAlertChromeClient;
import trading.ui.TradeListAdapter2;
import trading.ui.WebNavClickListener;

public class Trade_AcctOrder_SubActivity extends trading.ui.BaseTradeActivity implements View.OnClickListener, StatusListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    public String language;
    /**
     * Copy of the cached order items, taken in `onResume`; it is null or empty until data has
     * arrived, and `filterOrders` then shows nothing.
     */
    public ArrayList<TradeBatchRecord> allOrders;
    /**
     * Created once in `onCreate` and never reassigned, because the adapter and the detail intent
     * both receive this same list; `filterOrders` only clears it and adds to it.
     */
    public ArrayList<TradeBatchRecord> filteredOrders;
    public ListView orderListView;
    public TextView titleView;
    public TradeListAdapter2 orderAdapter;
    /**
     * 1 keeps orders whose status is not "2", "3" or "4"; 2 keeps those statuses; 3 keeps all; 4
     * hides the list and shows the web page. Starting at 3 makes `onCreate` check `rb_all`.
     */
    public int filterMode = 3;
    /**
     * Width the adapter's column sizes were last computed for; 0 forces a recompute on the next
     * `onResume`.
     */
    public int lastLayoutWidth;
    public MessageDialog infoDialog = null;
    /**
     * Made once on first subscribe and reused on later calls, so resubscribing uses the same id.
     */
    public String subscriptionId = null;
    /**
     * Static, so one toast is shared by every instance; reusing it replaces the shown text instead
     * of queueing another toast.
     */
    public static Toast lastToast;
    public ProgressWebView webView;
    public View fundsIoView;
    public RadioButton fundsIoButton;

    @Override
    public final void onIndex(int idx) {
        if (SessionManager.isSecondaryMode) {
            return;
        }
        if (idx == 8) {
            goToAccountLogin();
        } else if (idx == 2) {
            hidePopupWindow();
        } else {
            super.DismissWaitingDialog();
            showPopupWindow();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492900);
        language = "lang_cht";
        titleView = (TextView)findViewById(R.id.tv_title);
        if (SessionManager.isSecondaryMode) {
            titleView.setText(SessionManager.getSessionToken());
        } else {
            titleView.setText(2131887257);
        }
        ImageButton refreshButton = (ImageButton)findViewById(R.id.ib_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);
        ((ImageButton)findViewById(R.id.ib_second)).setOnClickListener(this);
        ImageButton optionsButton = (ImageButton)findViewById(2131297834);
        optionsButton.setVisibility(View.VISIBLE);
        optionsButton.setOnClickListener(this);

        filteredOrders = new ArrayList<TradeBatchRecord>();
        // The adapter gets `filteredOrders` itself, so `filterOrders` must mutate this list and
        // call `notifyDataSetChanged` rather than build a new one.
        orderAdapter = new TradeListAdapter2(this, this, BaseActivity.displayWidth, filteredOrders);
        orderListView = (ListView)this.findViewById(R.id.listview_base);
        orderListView.setDividerHeight(0);
        orderListView.setOnItemClickListener(this);
        orderListView.setAdapter(orderAdapter);

        fundsIoView = findViewById(R.id.rbgroup_fundio);
        fundsIoButton = (RadioButton)findViewById(R.id.rb_fundinout);
        
        webView = (ProgressWebView)findViewById(R.id.wv_base);
        webView.setWebChromeClient(new JsAlertChromeClient(this, webView.getProgressBar()));
        webView.setWebViewClient(new ActivityWebViewClient(this, 13));
        
        // Checks the button that matches `filterMode` before the group listener is attached below,
        // so this initial check does not run `onCheckedChanged` or `filterOrders`.
        RadioButton radioBtn = null;
        if (filterMode == 1) {
            radioBtn = (RadioButton)findViewById(R.id.rb_today);
        } else if (filterMode == 2) {
            radioBtn = (RadioButton)findViewById(R.id.rb_posted);
        } else if (filterMode == 4) {
            radioBtn = (RadioButton)findViewById(R.id.rb_fundinout);
        } else {
            radioBtn = (RadioButton)findViewById(R.id.rb_all);
        }

        if (radioBtn != null) {
            radioBtn.setChecked(true);
        }

        RadioGroup radioGroup = (RadioGroup)this.findViewById(R.id.rbgroup_filter);
        radioGroup.setOnCheckedChangeListener(this);
        // Zero differs from any non-zero display width, so the first `onResume` sizes the columns.
        lastLayoutWidth = 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int width = BaseActivity.displayWidth;
        if (lastLayoutWidth != width) {
            lastLayoutWidth = width;
            // Column sizes are designed for a 320 wide screen
            float scale = width / 320.0F;
            // Example: width 480 gives scale 1.5, so code 90, name 150 and quantity 96. The int
            // casts truncate, so 400 gives 1.25 and name 125 but quantity exactly 80.
            orderAdapter.codeWidth = (int) (60.0F * scale);
            orderAdapter.nameWidth = (int) (100.0F * scale);
            orderAdapter.quantityWidth = (int) (scale * 64.0F);
            // Invalidated rather than just changed so that rows are rebuilt with the new column
            // widths.
            orderAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the one `onOptionsItemSelected` treats as refresh.
        MenuItem menuRefresh = menu.add(0 , 1 , 0 , 2131887281);
        menuRefresh.setIcon(2131231138);
        menuRefresh.setShortcut('0' , 'r');
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only item id 1 reports the event as handled; any other id returns false after the
        // superclass has seen it.
        boolean v = false;
        switch (item.getItemId()) {
            case 1: {
                this.requestOrderData();
                v = true;
            }
        }
        return v;
    }

    @Override
    public final void onPause() {
        // Cancels the shared toast and hides the popup so neither stays visible after the screen
        // is left.
        if (lastToast != null) {
            lastToast.cancel();
        }
        hidePopupWindow();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        language = "lang_cht";
        // Same width-based column sizing as `onConfigurationChanged`, repeated here because the
        // display width may have changed while paused.
        if (lastLayoutWidth != BaseActivity.displayWidth) {
            lastLayoutWidth = BaseActivity.displayWidth;
            float scale = lastLayoutWidth / 320.0F;
            orderAdapter.codeWidth = (int) (60.0F * scale);
            orderAdapter.nameWidth = (int) (100.0F * scale);
            orderAdapter.quantityWidth = (int) (scale * 64.0F);
            orderAdapter.notifyDataSetInvalidated();
        }

        if (SessionManager.isSecondaryMode) {
            titleView.setText(SessionManager.getSessionToken());
        } else {
            titleView.setText(2131887257);
        }

        // No cache means a server request, and the list is filled later. With a cache, its items
        // are copied into a new list so that filtering works from this snapshot.
        if (SessionManager.watchListCache == null) {
            requestOrderData();
        } else {
            allOrders = SessionManager.watchListCache == null ? null : new ArrayList<TradeBatchRecord>(SessionManager.watchListCache.items);
            filterOrders(filterMode);
            // The push subscription is set up only when background refresh is off.
            if (!SessionManager.isBackgroundRefresh) {
                subscribeAccountOrder();
            }
            String mode = SessionManager.cachedTwoFactorMode;
            // The cached mode decides whether the funds in/out button is shown, greyed out or
            // hidden.
            updateFundsIoStatus(mode);
        }
    }

    @Override
    public final void onBackPressed() {
        switchFree(Trade_tradingOptionActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 2131297834:
        {
            // The button is made unclickable while the dialog is built and made clickable again
            // after `showWithListener` returns.
            v.setClickable(false);
            // Dialog with seven selectable buttons and a checkbox
            DateDialog dateDialog = new DateDialog(this, 2131952369, 1);
            dateDialog.setContentView(2131492898);
            dateDialog.bindButtons();
            int[] buttonIds = {2131296768, 2131296769, 2131296770, 2131296771, 2131296772, 2131296773, 2131296774};
            dateDialog.buttons = new Button[7];
            // Each of the seven buttons gets an `IndicatorClickListener` carrying its own index 0
            // to 6; `lastDate` is set once, on the first pass.
            for (int i = 0; i < 7; i++) {
                if (i == 0) {
                    DateDialog.lastDate = DateDialog.formatDate(1);
                }
                Button button = (Button) dateDialog.findViewById(buttonIds[i]);
                button.setOnClickListener(new IndicatorClickListener(i, 1, dateDialog));
                dateDialog.buttons[i] = button;
            }
            CheckBox checkBox = (CheckBox) dateDialog.findViewById(2131297654);
            checkBox.setOnClickListener(new WebNavClickListener(0));
            checkBox.setOnCheckedChangeListener(new FingerprintSwitchListener());
            // The flag is reset to false each time before the dialog is shown.
            SessionManager.isPrefEnabled = false;
            dateDialog.bindButtons();
            dateDialog.setMessage(getResources().getString(2131887248));
            dateDialog.showWithListener(new PushHeartBeatStore(this, 16), true);
            v.setClickable(true);
            break;
        }
        case R.id.ib_second:
        {
            Trade_AcctOrder_SubActivity.this.switchFree(Trade_tradingOptionActivity.class);
            break;
        }
        case R.id.ib_refresh:
        {
            v.setClickable(false);
            Trade_AcctOrder_SubActivity.this.requestOrderData();
            v.setClickable(true);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview_base: {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, Trade_AcctOrderDetailActivity.class);
                // The position indexes the filtered list, not `allOrders`, which is why the whole
                // filtered list is sent with it.
                bundle.putInt("StockOrderFilterListIndex", position);
                bundle.putParcelableArrayList("StockOrderFilterList",filteredOrders);
                intent.putExtras(bundle);
                SwitchForwardActivity(Trade_AcctOrderDetailActivity.class, intent);
            }
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rbgroup_filter: {
                // Reads the id back from the group. Any id other than the three named buttons
                // falls back to mode 3, showing all orders.
                checkedId = group.getCheckedRadioButtonId();
                if (checkedId == R.id.rb_today) {
                    filterMode = 1;
                } else if (checkedId == R.id.rb_posted) {
                    filterMode = 2;
                } else if (checkedId == R.id.rb_fundinout) {
                    filterMode = 4;
                } else {
                    filterMode = 3;
                }
                // Modes 1 to 3 show the list and refilter it. Mode 4 shows the web view and loads
                // the page only while it has no URL, so returning to mode 4 keeps the page already
                // loaded.
                if (filterMode != 4) {
                    webView.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                    filterOrders(filterMode);
                } else {
                    orderListView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    if (webView.getUrl() == null) {
                        loadFundInOutPage();
                    }
                }
                break;
            }
        }
    }

    /**
     * Rebuilds `filteredOrders` from `allOrders`. Mode 4 or an unknown mode leaves it empty. Modes
     * 1 and 2 call `equals` on each status, so statuses must be non-null. Example: statuses "1",
     * "2", "4", "5" give two records in mode 2 ("2", "4") and two in mode 1 ("1", "5").
     */
    public final void filterOrders(int filterMode) {
        int orderCount;
        filteredOrders.clear();

        if (allOrders == null || allOrders.isEmpty()) {
            orderCount = 0;
        } else {
            orderCount = allOrders.size();
            if (filterMode == 3) {
                filteredOrders.addAll(allOrders);
            } else if (filterMode == 2) {
                for (int i = 0; i < orderCount; i++) {
                    TradeBatchRecord record = allOrders.get(i);
                    String orderStatus = record.status;
                    if (orderStatus.equals("2") || orderStatus.equals("4") || orderStatus.equals("3")) {
                        filteredOrders.add(record);
                    }
                }
            } else if (filterMode == 1) {
                for (int i = 0; i < orderCount; i++) {
                    TradeBatchRecord record = allOrders.get(i);
                    String orderStatus = record.status;
                    if (!(orderStatus.equals("2") || orderStatus.equals("4") || orderStatus.equals("3"))) {
                        filteredOrders.add(record);
                    }
                }
            }
        }
        // Scrolls back to the top after the refresh so the new filter result is seen from its
        // first row.
        orderAdapter.notifyDataSetChanged();
        orderListView.setSelectionAfterHeaderView();
        // The message is based on the size of the filtered list. 0 and 1 pick fixed
        // strings. Otherwise the filtered count is shown, e.g. 5 orders with 2 posted in mode 2
        // gives "2 " plus the text.
        String toastMsg = filteredOrders.size() == 0 ? getString(2131887304) : filteredOrders.size() == 1 ? getString(2131886923) : filteredOrders.size() + " " + getString(2131886086);
        // The shared toast is cancelled, then given the new text and shown again, so quick filter
        // changes don't stack messages.
        if (lastToast != null) {
            lastToast.cancel();
            lastToast.setText(toastMsg);
        } else {
            lastToast = Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT);
        }
        lastToast.show();
    }

    /**
     * Returns false when offline or when the session is inactive, and true once a request has been
     * sent. Secondary mode skips both checks. The reply is handled by the `TradeCallbackAdapter`
     * built with this activity, the request and 7.
     */
    public final boolean requestOrderData() {
        if (BaseActivity.debugMode) Logger2.v(getClassName(), "*** StockOrderDataRequest");
        if (SessionManager.isSecondaryMode) {
        } else if (!session.isNetworkConnected()) {
            String errorMsg = getString(2131886280);
            if (this.infoDialog != null) {
                this.infoDialog.dismiss();
            }
            super.DismissWaitingDialog();
            // Offline still tries the push subscription below, unless background refresh is on,
            // before returning false.
            this.infoDialog = super.ShowInfoBox(errorMsg);
            
            if (!SessionManager.isBackgroundRefresh) {
                subscribeAccountOrder();
            }
            return false;
        } else if (SessionManager.isSessionInactive()) {
            showResetDialog();
            return false;
        }

        // A previous info box is closed first so it does not sit over the waiting dialog.
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        showWaitingDialog();
        TradeRequest request = new TradeRequest(topActivity, SessionManager.getSessionToken());
        request.fetchMultipleOrder(SessionManager.isSecondaryMode, new TradeCallbackAdapter(this, request, 7));
        return true;
    }

    /**
     * Does nothing in secondary mode. Otherwise it subscribes the device id under "TRADING" with
     * the single field `CMD`, with this activity as listener, so updates arrive in `onItemUpdate`.
     * If `subscribeItem` returns false, an info box replaces any open one.
     */
    public final void subscribeAccountOrder() {
        if (BaseActivity.debugMode) {
            Logger2.v(getClassName(), "*** SubscribeAccountOrder");
        }

        if (SessionManager.isSecondaryMode) {
        } else {
            if (subscriptionId == null) {
                subscriptionId = nextUniqueId();
            }
            String deviceId = SessionManager.getDeviceId();
            SubscriptionItems subItems = new SubscriptionItems("TRADING");
            subItems.addItem(deviceId);
            subItems.addSchemaField("CMD");
            if (!subscribeItem(subscriptionId, subItems, this)) {
                String errorMsg = getString(2131886091);
                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
                DismissWaitingDialog();
                infoDialog = ShowInfoBox(errorMsg);
            }
        }
    }

    @Override
    public final void onItemUpdate(String itemName, int itemPos, String transtype, UpdateInfo update) {
        // `CMD` holds space-separated tokens. For example "o:3 p:0" gives the value "3" for o,
        // which clears `watchListCache`, while p's "0" does nothing. A null or empty value is
        // ignored. Tokens with another prefix are skipped.
        String newCmd = update.getNewValue("CMD");
        if (newCmd != null && newCmd.length() != 0) {
            if (BaseActivity.debugMode) Logger2.v(getClassName(), "AccountUpdate: " + newCmd);
            String[] commands = newCmd.split(" ");

            for (String cmd : commands) {
                cmd = cmd.trim();
                if (cmd.startsWith("o:")) {
                    String orderChange = cmd.substring(2);
                    if (!orderChange.equals("0")) {
                        SessionManager.clearWatchListCache();
                        if (BaseActivity.debugMode) {
                            Logger2.v(getClassName(), "Order book will be needed to updated.");
                        }
                    }
                } else if (cmd.startsWith("p:")) {
                    String portfolioChange = cmd.substring(2);
                    if (!portfolioChange.equals("0")) {
                        SessionManager.clearOrderCache();
                        if (BaseActivity.debugMode) {
                            Logger2.v(getClassName(), "Portfolio will be needed to updated.");
                        }
                    }
                }
            }

            // This tests the cache itself, not whether an "o:" token was seen, so a cache that is
            // already null also posts the runnable. `handler.post` runs it later on the handler's
            // thread, not inside this callback.
            if (SessionManager.watchListCache == null) {
                Runnable runnable = new androidx.viewpager2.adapter.b_2(this , 15);
                handler.post(runnable);
            }
        }
    }

    /**
     * Builds the parameters sent with the funds in/out page, and they go to `loadUrl` together
     * with the URL. The device model is URL-encoded and prefixed, so a model "A B" becomes
     * "and_A+B". The OS release is URL-encoded too.
     */
    public final void loadFundInOutPage() {
        String url = "https://portal.example/webview/fundinout.php";
        HashMap<String, String> params = new HashMap<>();
        params.put("fp_acc", SessionManager.getSessionToken());
        params.put("fp_device_id", SessionManager.getDeviceId());
        params.put("fp_session_id", SessionManager.sessionKey);
        params.put("fp_page", "101");
        params.put("fp_language", "lang_cht");
        params.put("fp_prog_ver", "1.16.5");
        String deviceModel = Build.MODEL;
        deviceModel = "and_" + URLEncoder.encode(deviceModel);
        params.put("fp_device_model", deviceModel);
        String osVer = Build.VERSION.RELEASE;
        params.put("fp_os_version", URLEncoder.encode(osVer));
        params.put("fp_stock_trading", "1");
        webView.loadUrl(url, params);
    }

    /**
     * "1" shows and enables the button, and reloads the page if mode 4 is current. "2" shows it
     * greyed out and disabled. Any other value, null included, hides the group and the button.
     * Exceptions are logged and not rethrown.
     */
    public final void updateFundsIoStatus(String mode) {
        try {
            if ("1".equals(mode)) {
                fundsIoView.setVisibility(View.VISIBLE);
                fundsIoButton.setVisibility(View.VISIBLE);
                fundsIoButton.setTextColor(getResources().getColorStateList(2131099700));
                fundsIoButton.setEnabled(true);
                if (filterMode == 4) {
                    loadFundInOutPage();
                }
            } else if ("2".equals(mode)) {
                fundsIoView.setVisibility(View.VISIBLE);
                fundsIoButton.setVisibility(View.VISIBLE);
                fundsIoButton.setTextColor(Color.DKGRAY);
                fundsIoButton.setEnabled(false);
            } else {
                // disabled case
                fundsIoView.setVisibility(View.GONE);
                fundsIoButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.error(getClassName() , "setFundsIOStatus: " + e.getMessage() , e);
        }
    }

    @Override
    public final void setStatus(int status) {
    }
}
