/*
 * Android screen that shows a live quote for one stock code, together with two index items, two
 * futures contracts, a server-time feed and, when available, an A-share counterpart. resetSession
 * reads the code saved in shared preferences. It either switches to that code through
 * dealWithNewStockCode, onCodeSelected and subscribeStock, or resubscribes the code it already
 * has, and then subscribes the other feeds in subscribeOthers. Every streamed update arrives at
 * onItemUpdate, which routes it by item name to one of the StockUpdateListener fields. Index and
 * A-share parsing runs on a shared single-thread executor, and futures and time work is posted to
 * the activity handler. stockCode, the static subscribedStockItem and aShareItem are shared
 * between the subscribe and update paths; they let stale updates from an older subscription be
 * told apart and dropped.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.tasks.ActionRunnable;
import app.tasks.TaskRunnable;

import ad.banner.AdManager;

import app.ui.BaseStockActivity2;
import app.ui.DismissCancelListener;
import app.ui.LoginBaseActivity;

import app.codec.Codec;

import app.base.UiTaskThread;

import logging.ErrorLogger;

import executors.AppExecutors;

import app.task.TaskRunnable2;

import stock.keypad.KeypadEvent;
import stock.keypad.DelayedFocusRunnable;
import stock.keypad.KeypadView;

import logging.Logger2;

import app.monitor.portfolio.MultiActionClickListener;
import app.monitor.portfolio.PortfolioClickTask;

import app.analytics.ActionHandler;
import app.analytics.ActivityGroupController;

import app.http.HttpRequestHelper;
import app.http.TaskRunner;

import app.device.OrientationListener;

import app.page.PageId;

import app.notification.SharedPrefsManager;

import app.stock.CurrentStockInfoClickListener;
import app.stock.CurrentStockInfoStreamCallback;
import app.stock.DialogClickListener;
import app.stock.MonitorTouchListener;
import app.stock.PriceTextUpdater;
import app.stock.StockFragment;
import app.stock.StockInfoRunnable;
import app.stock.StockLoaderCallback;
import app.stock.StockPageListener;
import app.stock.StockUpdateListener;
import app.stock.StockViewClickListener;

import app.error.AppConfig;
import app.error.QuotaPooling;
import app.error.SubscriptionItems;

import touch.ProtectorTouchListener;

import app.util2.CommonUtils;
import app.util2.LoadingTask;
import app.util2.NumberFormatUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.chart.StkChartActivity;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.model.AshareInfo;
import cc.quarovo.tdstock.model.StockInfo;
import cc.quarovo.tdstock.model.TimestampInfo;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.view.SunFlowerView;

import com.google.android.material.tabs.TabLayout;
import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CurrentStockInfoActivity extends BaseStockActivity2 implements OrientationListener, StockPageListener {
    public static final String TAG = "CurrentStockInfoActivity";
    /**
     * Holds the unique id of the latest stock subscription. It is static, so every instance shares
     * it, and onItemUpdate accepts a stock update only when the item name equals it.
     */
    public static String subscribedStockItem = "";
    public SharedPreferences preferences;
    public StockUpdateListener indexListener;
    public StockUpdateListener futuresListener;
    public StockUpdateListener aShareListener;
    public StockUpdateListener stockListener;
    public StockUpdateListener timeListener;


    /**
     * The code currently shown. subscribeStock normalises it, for example "00005" becomes "5", and
     * onItemUpdate compares it as an integer against incoming codes.
     */
    public String stockCode;
    /**
     * Starts non-null so the aShareItem.equals test in onItemUpdate cannot throw before any
     * A-share subscription exists; onCodeChanged replaces it with a fresh id.
     */
    public String aShareItem = "";
    public ImageButton favouriteButton;
    public Button secondaryButton;

    public Button primaryButton;

    public StockFragment stockDetailPage;
    public TextView lastPriceView;
    public TextView changeView;
    public TextView changePercentView;

    public TextView highView;
    public TextView lowView;
    public TextView futures1LastView;
    public TextView futures1ChangeView;
    public TextView futures2LastView;
    public TextView futures2ChangeView;
    /**
     * Set through showQuote; onCodeEntered, onBackPressed and onPause each check it for null
     * before use.
     */
    public KeypadView quoteHandler;
    /**
     * Set only by updateStock. onOrientationChanged reads its name, code and price length, and the
     * A-share branch of onItemUpdate reads its A-share code.
     */
    public Stock stock;

    /**
     * A single listener instance shared by the three A-share tab buttons wired in onCreate.
     */
    public final CurrentStockInfoClickListener clickListener = new CurrentStockInfoClickListener(this, 1);

    /**
     * Static, so index and A-share parsing from every instance runs one task at a time, in the
     * order the updates arrive.
     */
    private static final ExecutorService updateExecutor = Executors.newSingleThreadExecutor();

    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }

    /**
     * Synchronized so two connection callbacks cannot interleave the preference reads and the
     * subscribe calls.
     */
    @Override
    public final synchronized void resetSession() {
        Logger2.debug("CurrentStockInfoActivity", "onConnectionEstablished");
        // Preferences load lazily on the first connection and are reused afterwards.
        if (preferences == null) {
            preferences = getSharedPreferences("system_current_setting", MODE_PRIVATE);
        }
        // Check if we are coming from another page and where that page wants
        // us to go to next.
        String backType = preferences.getString("preference_trading_back_type", "");

        // The back type is cleared straight after it is read, so a navigation request is consumed
        // only once.
        preferences.edit().putString("preference_trading_back_type", "").apply();

        if (!"".equals(backType)) {
            // no HK-specific navigation is performed
            "HK".equals(backType);
        }
        // A missing or blank saved code falls back to "1", the same default subscribeStock uses.
        String newStockCode = preferences.getString("preference_stock_code", "1").trim();
        if ("".equals(newStockCode))
            newStockCode = "1";

        // An unchanged code skips the clear-and-refresh path and only resubscribes, so the page
        // keeps its current data.
        if (!newStockCode.equals(stockCode)) {
            // If the current stock code is different from what we currently
            // have, then handle this scenario.
            dealWithNewStockCode(newStockCode);
        } else {
            // Each StockInfoRunnable gets its own single-thread executor; shutdown lets the queued
            // task finish and then releases that thread.
            subscribeStock();
            ExecutorService resetExecutor = Executors.newSingleThreadExecutor();
            resetExecutor.execute(new StockInfoRunnable(this, 0));
            resetExecutor.shutdown();
            ExecutorService chartExecutor = Executors.newSingleThreadExecutor();
            chartExecutor.execute(new StockInfoRunnable(this, 2));
            chartExecutor.shutdown();
        }
        // Runs on both branches, so the index, futures and time feeds are requested again on every
        // connection.
        subscribeOthers();
    }

    /**
     * Switches the page to a code that differs from the one shown: it stores the code locally and
     * in the application, clears the old data, and then subscribes the new code.
     */
    public final void dealWithNewStockCode(String newStockCode) {
        String tempInfo = "isSSEAShareCode=" + CommonUtils.matchesRegex((ITDLApplication.instance.getServerPort()), newStockCode);
        Logger2.verbose("CurrentStockInfoActivity", tempInfo);
        Logger2.debug("CurrentStockInfoActivity", "ready to deal with new stock code!");

        // The code is recorded before the pooling check, so it stays current even when that check
        // returns early.
        stockCode = newStockCode;
        ((ITDLApplication) getApplication()).setCurrentStockCode(stockCode);
        // When resumePooling reports true, the method stops here and neither the clear step nor
        // the subscribe step runs.
        if (ActionHandler.getInstance().resumePooling(session)) {
            Logger2.debug("CurrentStockInfoActivity", "ready to deal with streamer timeout label!");
            return;
        }
        // The new stock code is not available yet, so clear out the current
        // data in here and update stock page.
        ExecutorService chartExecutor = Executors.newSingleThreadExecutor();
        // Task 1 of StockInfoRunnable runs before the detail page is refreshed and cleared, and
        // the subscribe call comes last.
        chartExecutor.execute(new StockInfoRunnable(this, 1));
        chartExecutor.shutdown();
        // The detail page may not be attached yet, so the refresh and clear calls are skipped when
        // it is null.
        if (stockDetailPage != null) {
            stockDetailPage.onStockRefresh();
            stockDetailPage.onStockCleared();
        }

        // Subscribe for the new stock code.
        ErrorLogger.appendAndLog(new StringBuilder("requestStreamingData call from dealwithNewStockCodeComingFromOtherPage: "),
                stockCode, "CurrentStockInfoActivity");
        // onCodeSelected passes the code to subscribeStock as an explicit parameter, so the
        // leading-zero stripping done on the no-argument path does not apply here.
        onCodeSelected(stockCode, false);
    }

    /**
     * Builds three parallel lists with one entry per feed at the same index: the routing key, the
     * SubscriptionItems and the listener. It then submits them all in one call. The listener added
     * is the activity itself, and onItemUpdate later uses the routing keys to pick the matching
     * listener field.
     */
    public final void subscribeOthers() {
        try {
            Logger2.debug("CurrentStockInfoActivity", "subscribeOthers: first !");
            if (indexListener == null) {
                indexListener = new StockUpdateListener(this);
            }
            // Raw lists, because subscribeItems takes mixed entries.
            ArrayList list = new ArrayList();
            ArrayList data = new ArrayList();
            ArrayList updateListeners = new ArrayList();
            SubscriptionItems items;
            items = new SubscriptionItems("TELETEXT");
            items.addItem("HSI");
            items.addItem("HSCEI");
            items.addSchemaField("IndexLast");
            items.addSchemaField("IndexNet");
            items.addSchemaField("Turnover");
            items.addSchemaField("IndexNetPrecentage");
            list.add("CurrentStockInfoActivity_Index");
            data.add(items);
            updateListeners.add(this);

            // When this flag is true, the futures come from streaming; when false, they come from
            // a one-off HTTP request.
            boolean isDelayed = ((ITDLApplication) getApplicationContext()).isRealtimeFutures();
            if (isDelayed) {
                if (futuresListener == null) {
                    futuresListener = new StockUpdateListener(this);
                }
                items = new SubscriptionItems("FUTURES");
                items.addItem("HSI:1");
                items.addItem("HSI:2");
                items.addSchemaField("Last");
                items.addSchemaField("Net");
                items.addSchemaField("Cop");
                items.addSchemaField("IsCop");
                items.addSchemaField("IsVCM");
                list.add("CurrentStockInfoActivity_Futures");
                data.add(items);
                updateListeners.add(this);
            } else {
                // The HTTP path fetches both contracts in one comma-separated request and hands
                // the result to a fresh listener that is not kept in futuresListener.
                HttpRequestHelper.getFutures(this, 1, "HSI:1,HSI:2", new StockUpdateListener(this));
            }
            Logger2.debug("CurrentStockInfoActivity", "subscribeOthers: the left !");

            // The server-time feed is subscribed only when the ASHARE configuration flag is off.
            if (!AppConfig.ASHARE) {
                if (timeListener == null) {
                    timeListener = new StockUpdateListener(this);
                }
                items = new SubscriptionItems("TELETEXT");
                for (int i = 0, length = TimestampInfo.SUBSCRIBE_ITEMS.length; i < length; i++) {
                    items.addItem(TimestampInfo.SUBSCRIBE_ITEMS[i]);
                }
                items.addSchemaField("Timestamp");
                list.add("CurrentStockInfoActivity_Time");
                data.add(items);
                updateListeners.add(this);
                Logger2.debug("CurrentStockInfoActivity", "have subscribed the items for server time!");
            }
            // One call submits every feed collected above; an exception in any earlier step skips
            // it entirely.
            subscribeItems(list, data, updateListeners);

        } catch (Exception e) {
            // When the exception has no message, an empty string is logged as the detail.
            ErrorLogger.logError(new StringBuilder("error happened in the process of the subscribeOthers:"),
                    e.getMessage() == null ? "" : new StringBuilder("subscribe other items error").append(e.getMessage()).toString(),
                    "CurrentStockInfoActivity");
        }
    }

    /**
     * Subscribes the quote fields for one code. With no argument it uses stockCode without leading
     * zeros; with an argument it uses params[0] as given. The code actually requested becomes the
     * new stockCode.
     */
    public final void subscribeStock(String... params) {
        // Nothing happens unless the stream is connected or pooling is enabled.
        if (!session.streamClient.isConnected() && !session.isPoolingEnabled()) return;
        if (stockDetailPage != null) {
            stockDetailPage.onKeypadHidden();
        }
        // Non-numeric or null codes are replaced by "1" so that the parseInt below has digits to
        // work on.
        if (stockCode == null || !TextUtils.isDigitsOnly(stockCode)) {
            // The stock code is not valid, so reset it to something
            // reasonable.
            stockCode = "1";
        }

        String request = "";
        if (params.length <= 0) {
            // The round trip through int drops leading zeros: "00700" gives "700".
            request = Integer.toString(Integer.parseInt(stockCode, 10));
        } else {
            request = params[0];
        }
        ((ITDLApplication) getApplication()).setCurrentStockCode(request);
        // Stored before the two early returns below, so the page and the application agree on the
        // code even when neither streaming path runs.
        stockCode = request;
        // Either pooling path can take over the request, and in that case no TELETEXT subscription
        // is made.
        if (ActionHandler.getInstance().resumePooling(session)) {
            return;
        }
        if (QuotaPooling.subscribePoolingIfRequired(this, new CurrentStockInfoStreamCallback(this))) {
            return;
        }
        // Check if the listener exists, and create it if required.
        if (stockListener == null) {
            stockListener = new StockUpdateListener(this);
        }
        // Record the stock code requested.
        Bundle params2 = Logger2.createEventParams(this);
        params2.putString("stock_code", stockCode);
        Logger2.logEvent(this, "stock_request", params2);

        SubscriptionItems items = new SubscriptionItems("TELETEXT");
        // Subscribe to all the items required for StockInfo.
        items.addItem(request);
        items.setSchema(StockInfo.SUBSCRIBE_FIELDS);
        // A new id per call, so onItemUpdate ignores updates still arriving for the previous
        // subscription.
        subscribedStockItem = nextUniqueId();
        // The activity is registered as listener, and onItemUpdate forwards matching updates to
        // stockListener.
        boolean isSuccess = subscribeItemWithListener(subscribedStockItem, items, this);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("subscribeStock (");
        strBuilder.append(stockCode);
        strBuilder.append(") completed, ");
        strBuilder.append(subscribedStockItem);
        strBuilder.append(" success=");
        strBuilder.append(isSuccess);

        Logger2.verbose("CurrentStockInfoActivity", strBuilder.toString());
    }

    /**
     * Synchronized because the streaming and HTTP futures paths can both call it. It writes the
     * last price and the change for one of the two contracts, and the change cell shows a price, a
     * notice, or a tappable monitor button.
     */
    public final synchronized void updateFutures(
            String item
            , String newLast
            , String newValue
            , boolean isCop
            , boolean isVcm
    ) {
        TextView tx, tc;

        if (item == null) {
            Logger2.verbose("CurrentStockInfoActivity", "return updateIndex_Futures. item name is null!");
            return;
        }

        // Only the two contracts subscribed in subscribeOthers are handled; any other item name is
        // ignored.
        if (item.equals("HSI:1")) {
            tx = futures1LastView;
            tc = futures1ChangeView;
        } else if (item.equals("HSI:2")) {
            tx = futures2LastView;
            tc = futures2ChangeView;
        } else {
            return;
        }
        // The last price is rounded half-up to a whole number, with "---" passed as the
        // placeholder argument.
        tx.setText(NumberFormatUtils.roundHalfUpToInteger(newLast, "---"));
        // The touch listener, gravity and background are reset on every update so a previous VCM
        // button state does not linger once the flag clears.
        tc.setOnTouchListener(null);
        tc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tc.setBackgroundResource(0);
        // The cop state replaces the change with a yellow notice, and the method returns before
        // any flash.
        if (isCop) {
            tc.setText(R.string.unavailable_in_markethour);
            tc.setTextColor(Color.YELLOW);
            return;
        }
        // In the VCM state the change cell turns into a centred button whose touch listener opens
        // the monitor for this contract.
        if (isVcm) {
            tc.setText(R.string.view_futures);
            tc.setTextColor(Color.WHITE);
            tc.setGravity(Gravity.CENTER);
            tc.setBackgroundResource(R.drawable.drawable_img1_monitor_futures_blue);
            tc.setOnTouchListener(new MonitorTouchListener(this, item, 1));
            return;
        }
        // The change is formatted with a sign to five digits, with "--" passed as the placeholder
        // argument.
        tc.setText(NumberFormatUtils.formatSignedFixedDigits(5, newValue, "--"));

        // A "-" anywhere in the raw value turns the text red; otherwise it is green.
        if (null != newValue && 0 <= newValue.indexOf("-")) tc.setTextColor(Color.RED);
        else tc.setTextColor(0xFF00FF00);
        // The flash runs only when the futures are not streamed in real time, that is, on the HTTP
        // path.
        if (!(((ITDLApplication) getApplicationContext()).isRealtimeFutures())) {
            double newValue_;
            double value = 0.0;
            double ry = 0.000001;
            try {
                ry = 0.000001;
                newValue_ = Double.parseDouble(newValue);
            } catch (Exception e) {
                newValue_ = 0.0;
            }
            // With value 0 and ry 1e-6, the first test always holds, so up means the change is at
            // least zero. For example, "-12" gives up=false and an orange flash, while unparsable
            // text becomes 0 and counts as up.
            boolean up = (Math.abs(value - ry) <= ry) ? (newValue_ >= value) : (value > ry);
            int color = up ? 0xA81AFF53 : 0xFFFF8000;
            // Mode 3 runs the colour action and the text updater on the views through
            // UiTaskThread.
            new UiTaskThread(
                    this,
                    new ActionRunnable(color, 3, tc),
                    new PriceTextUpdater(tc, 0),
                    3).start();
        }
    }

    /**
     * The visible flag is only logged. Any exception thrown by subscribeStock is logged and shown
     * to the user as a system error dialog.
     */
    @Override
    public final void onCodeSelected(String code, boolean visible) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("requestStreamingData: ");
        strBuilder.append(code);
        strBuilder.append(", ");
        strBuilder.append(visible);
        Logger2.verbose("CurrentStockInfoActivity", strBuilder.toString());
        try {
            subscribeStock(code);
        } catch (Exception e) {
            cmc.AppHelpers.logException(e, new StringBuilder("requestStreamingData=>unknown exception happened: "),
                    "CurrentStockInfoActivity", e);
            // A failure while showing the dialog is only printed, so it cannot escape the
            // callback.
            try {
                CommonUtils.showMessageDialog(
                        getDisplayContext()
                        , getString(R.string.Login_System_err)
                        , new DialogClickListener(this, 1)
                        , true
                        , new DismissCancelListener(2)
                );
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Subscribes the A-share quote for the given code; empty text is ignored.
     */
    @Override
    public final void onCodeChanged(String text) {
        Logger2.verbose("CurrentStockInfoActivity", "subscribeAShares=>" + text);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (aShareListener == null) {
            aShareListener = new StockUpdateListener(this);
        }
        SubscriptionItems items = new SubscriptionItems("ASHARE");
        items.addItem(text);
        items.setSchema(AshareInfo.SUBSCRIBE_ASHARE_FIELDS);
        // Each call gets a new id. Updates for an earlier A-share id then miss this branch in
        // onItemUpdate and are logged as warnings in the stock branch.
        aShareItem = nextUniqueId();
        boolean success = subscribeItemWithListener(aShareItem, items, this);
        Logger2.verbose("CurrentStockInfoActivity", "subscribeAShares (" + text + ") completed, success=" + success);
    }

    /**
     * Hooks the caller's listener onto the super-trading button.
     */
    @Override
    public final void showNews(StockViewClickListener listener) {
        findViewById(R.id.btnTradingSuperTrading).setOnClickListener(listener);
    }

    /**
     * Only key-up events are intercepted. stockDetailPage is read without a null check, so it must
     * be set before a Tab or Enter key-up arrives.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Tab posts a runnable that moves focus to the code input on the keypad's handler
            // instead of moving focus right away. The key is consumed even when there is no
            // keypad.
            if (keyCode == KeyEvent.KEYCODE_TAB) {
                KeypadView keypadView = stockDetailPage.keypad;
                if (keypadView != null) {
                    EditText input = stockDetailPage.binding.codeInput;
                    keypadView.handler.post(new DelayedFocusRunnable(keypadView, input, 0));
                }
                return true;
            }
            // Both Enter keys confirm the keypad input.
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                // Both Enter keys are consumed, even without a keypad, so they never reach the
                // default dispatch.
                KeypadView keypadView = stockDetailPage.keypad;
                if (keypadView != null) {
                    keypadView.confirmInput();
                }
                return true;
            }
        }
        // All other keys, and every key-down, use the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Turning the device to landscape opens the chart screen for the shown stock; any other
     * orientation locks the screen to portrait.
     */
    @Override
    public final void onOrientationChanged(int orientation) {
        // Both a chart display preference and an open message dialog stop the orientation from
        // being handled at all.
        if (SharedPrefsManager.getMixInstance().isChartDisplayMethod()
                || LoginBaseActivity.isMessageDialogShowing()) {
            return;
        }
        // Only value 3 opens the chart; every other value forces portrait.
        if (orientation != 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // The chart needs a loaded stock whose getChi_name is non-empty; until then, landscape is
        // ignored.
        if (stock == null || TextUtils
                .isEmpty(stock.getChi_name())) {
            return;
        }
        // The chart screen gets the stock code and its price length. Reorder-to-front reuses an
        // existing chart instance instead of stacking a new one.
        Intent intent = new Intent();
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("ITEM.CODE", this.stock.getStock_code());
        intent.putExtra("PRICE_LEN", stock.getPriceLen());
        switchToActivityWithIntent(StkChartActivity.class, intent);
        // Records in the application that the chart has been opened.
        ITDLApplication.instance.chartOpened = true;
    }

    /**
     * Enabled follows the flag and selected is its inverse, so onResume's setLoading(false) leaves
     * the button disabled and selected. The null check covers calls before onCreate assigns the
     * button.
     */
    @Override
    public final void setLoading(boolean loading) {
        if (favouriteButton == null) {
            return;
        }
        favouriteButton.setEnabled(loading);
        favouriteButton.setSelected(!loading);
    }

    @Override
    public final void refresh() {
    }

    /** The keypad's confirm key submits the code keyed in as the field's Done action does. */
    @Override
    public final void onCodeEntered() {
        if (quoteHandler != null) {
            quoteHandler.onSubmitClicked();
        }
    }


    /**
     * Routes each streamed update by item name: the three fixed keys from subscribeOthers first,
     * then the current A-share id, and everything else to the stock branch.
     */
    @Override
    public final void onItemUpdate(String itemName, int mode, final String itemCode, UpdateInfo info) {
        // Runs on every update, whatever the item.
        LoadingTask.cancelAllTasks();
        if ("CurrentStockInfoActivity_Index".equals(itemName)) {
            StockUpdateListener listener = indexListener;
            // Updates are dropped while the activity is in the background.
            if (!listener.activity.inBackground) {
                Bundle bundle = new Bundle();
                TaskRunnable callback = new TaskRunnable(9, listener, bundle);
                // Index parsing runs on a shared single-thread executor, and TaskRunnable 9
                // receives the parsed bundle.
                updateExecutor.execute(
                        new TaskRunner(listener, bundle, itemCode, info, callback, 2));
            }
        } else if ("CurrentStockInfoActivity_Futures".equals(itemName)) {
            StockUpdateListener listener = futuresListener;
            BaseStockActivity2 activity = listener.activity;
            if (!activity.inBackground) {
                // The futures and time updates are posted to the activity handler as TaskRunnable2
                // and TaskRunnable jobs, while index parsing goes to updateExecutor.
                activity.handler.post(new TaskRunnable2(listener, info, itemCode, 6));
            }
        } else if ("CurrentStockInfoActivity_Time".equals(itemName)) {
            StockUpdateListener listener = timeListener;
            BaseStockActivity2 activity = listener.activity;
            if (!activity.inBackground) {
                activity.handler.post(new TaskRunnable(10, listener, info));
            }
        } else if (aShareItem.equals(itemName)) {
            // A parse failure, or a stock that is not loaded yet, raises an exception that is
            // logged here instead of escaping the callback.
            try {
                // The codes are compared as integers, so "00700" and "700" match.
                if (Integer.parseInt(itemCode, 10) == Integer.parseInt(stock.getShstockcode(), 10)) {
                    StockUpdateListener listener = aShareListener;
                    KeypadEvent quote = new KeypadEvent();
                    TaskRunnable callback = new TaskRunnable(8, listener, quote);
                    updateExecutor.execute(
                            new TaskRunner(listener, quote, itemCode, info, callback, 1));
                } else {
                    // A mismatched code is logged with whether its item is still registered; the
                    // update is otherwise dropped.
                    Logger2.warn("CurrentStockInfoActivity", "onUpdate=AHShare=>" + itemCode
                            + ", unsubscribe=" + itemName + ", success=" + isItemRegistered(itemName));
                }
            } catch (Exception e) {
                cmc.AppHelpers.logException(e, new StringBuilder("onUpdate AHShare=>Exception: "),
                        "CurrentStockInfoActivity", e);
            }
        } else {
            try {
                // A stock update must match both the latest subscription id and the current code;
                // for example, a late update for the previous code after a switch is only logged.
                if (itemName.equals(subscribedStockItem) && Integer.parseInt(itemCode, 10) == Integer.parseInt(stockCode, 10)) {
                    Logger2.verbose("CurrentStockInfoActivity", "onUpdate=Stock=>" + itemCode + ","
                            + info.getNewValue("StockChiShortName") + ",Count=" + info.getNumFields());
                    // The matching update is handed to stockListener on the calling thread.
                    stockListener.onItemUpdate(mode, itemCode, info);
                } else {
                    Logger2.warn("CurrentStockInfoActivity", "onUpdate=Stock=>" + itemCode
                            + ", unsubscribe=" + itemName + ", success=" + isItemRegistered(itemName));
                }
            } catch (Exception e) {
                cmc.AppHelpers.logException(e, new StringBuilder("onUpdate Stock=>Exception: "),
                        "CurrentStockInfoActivity", e);
            }
        }
    }

    /**
     * Stores the keypad that onCodeEntered, onBackPressed and onPause act on.
     */
    @Override
    public final void showQuote(KeypadView quote) {
        quoteHandler = quote;
    }

    /**
     * Hides the primary button, and shows the secondary one only when trading is enabled, since
     * otherwise it is null.
     */
    @Override
    public final void clearResults() {
        primaryButton.setVisibility(View.GONE);
        if (secondaryButton != null) {
            secondaryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the code and the loaded stock that later orientation changes and A-share updates read.
     */
    @Override
    public final void updateStock(String stockId, Stock stock) {
        stockCode = stockId;
        this.stock = stock;
    }

    /**
     * Back first closes a visible keypad; only when no keypad is showing does it offer the logout
     * dialog.
     */
    @Override
    public final void onBackPressed() {
        if (quoteHandler != null && quoteHandler.isKeypadVisible()) {
            quoteHandler.hideKeypad();
        } else {
            showLogoutDialog();
        }
    }


    /**
     * Inflates the layout, binds the detail pager and tabs, wires each button, and adjusts the
     * futures and A-share views to the configuration flags.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_stock_info);

        ViewPager2 pager = findViewById(R.id.pagerStockDetail);
        TabLayout tabs = findViewById(R.id.tabLayoutStockNews);
        ViewStub stub = findViewById(R.id.detailStub);
        // The pager, the tab layout and the detail stub are bound together in one call.
        new AppExecutors(12).bindStockPager(this, tabs, pager, stub);

        favouriteButton = findViewById(R.id.favourite_rbtn);
        favouriteButton.setOnClickListener(new CurrentStockInfoClickListener(this, 0));

        ((ExecutorService) app.executors.AppExecutors.getInstance().executor).execute(new StockInfoRunnable(this, 3));

        // The secondary button exists only when trading is enabled. It is set to null otherwise,
        // and clearResults and onResume check for that.
        if (((ITDLApplication) getApplicationContext()).isTradeEnabled()) {
            secondaryButton = findViewById(R.id.btnTradingScanEyeWithdraw);
            secondaryButton.setText(R.string.trading_page_scan_eye_withdraw);
            secondaryButton.setBackgroundColor(getResources().getColor(R.color.text_green));
            secondaryButton.setOnClickListener(new StockViewClickListener(this, 1));
        } else {
            secondaryButton = null;
        }

        primaryButton = findViewById(R.id.btnTradingSuperTradingWithdraw);
        primaryButton.setOnClickListener(new CurrentStockInfoClickListener(this, 2));

        Button superTrading = findViewById(R.id.btnTradingSuperTrading);
        Button portfolio = findViewById(R.id.btnTradingPortfolio);
        Button priceTrading = findViewById(R.id.btnTradingPriceTrading);
        ImageButton refresh = findViewById(R.id.btnTradingRefresh);

        superTrading.setFocusable(true);
        superTrading.setClickable(true);
        portfolio.setFocusable(true);
        portfolio.setClickable(true);

        superTrading.setText(R.string.trading_page_super);
        portfolio.setOnClickListener(new CurrentStockInfoClickListener(this, 3));
        priceTrading.setOnClickListener(new CurrentStockInfoClickListener(this, 4));
        refresh.setOnClickListener(new PortfolioClickTask(this, 5));

        lastPriceView = findViewById(R.id.LastPrice);
        changeView = findViewById(R.id.Change);
        changePercentView = findViewById(R.id.ChangePercent);
        highView = findViewById(R.id.change_high);
        lowView = findViewById(R.id.change_low);
        futures1LastView = findViewById(R.id.futures_View1);
        futures1ChangeView = findViewById(R.id.futures_View1_change);
        futures2LastView = findViewById(R.id.futures_View2);
        futures2ChangeView = findViewById(R.id.futures_View2_change);
        boolean ashare = AppConfig.ASHARE;
        boolean subscribe_futures = ((ITDLApplication) getApplicationContext()).isRealtimeFutures();
        // When neither ASHARE nor realtime futures is on, both futures price cells are styled as
        // buttons that open the matching contract on click.
        if (!ashare && !subscribe_futures) {
            futures1LastView.setTextColor(Color.WHITE);
            futures1LastView.setGravity(Gravity.CENTER);
            futures1LastView.setBackgroundResource(R.drawable.drawable_img1_monitor_futures_blue);
            futures1LastView.setOnClickListener(new MultiActionClickListener(1, this, "HSI:1"));
            futures2LastView.setTextColor(Color.WHITE);
            futures2LastView.setGravity(Gravity.CENTER);
            futures2LastView.setBackgroundResource(R.drawable.drawable_img1_monitor_futures_blue);
            futures2LastView.setOnClickListener(new MultiActionClickListener(1, this, "HSI:2"));
        }
        findViewById(R.id.historical_interest_rbtn)
                .setOnTouchListener(new ProtectorTouchListener(this, 3));

        tabs.addOnTabSelectedListener(new StockLoaderCallback(this, 1));
        findViewById(R.id.adv_layout).setOnClickListener(new CurrentStockInfoClickListener(this, 5));

        new SunFlowerView(this);
        View dryrun = findViewById(R.id.dryrun_layout);
        // The dry-run layout and its three tab buttons are used only in the A-share configuration.
        int i = AppConfig.ASHARE ? View.VISIBLE : View.GONE;
        dryrun.setVisibility(i);
        if (AppConfig.ASHARE) {
            findViewById(R.id.tab_btn1).setOnClickListener(clickListener);
            findViewById(R.id.tab_btn2).setOnClickListener(clickListener);
            findViewById(R.id.tab_btn3).setOnClickListener(clickListener);
        }
    }

    /**
     * Flags the application that the stock page is paused and closes the keypad so it is not left
     * open when the page returns.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ((ITDLApplication) getApplication()).stockPagePaused = (true);
        // The keypad may never have been set, so it is null-checked before it is hidden.
        if (quoteHandler != null) {
            quoteHandler.hideKeypad();
        }
    }

    /**
     * Restores the tab bar, the button states and the paused flag, then offers an ad.
     */
    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.CURRENT_STOCK_INFO);

        // The shared tab bar is shown again if another page hid it.
        if (StockGroup.tabHost.getTabWidget().getVisibility() == View.GONE) {
            StockGroup.tabHost.getTabWidget().setVisibility(View.VISIBLE);
        }

        setLoading(false);

        // The withdraw flag chooses which one of the two buttons is visible.
        primaryButton.setVisibility(SearchWarrantActivity.showWithdrawButton ? View.VISIBLE : View.GONE);
        if (secondaryButton != null) {
            secondaryButton.setVisibility(!SearchWarrantActivity.showWithdrawButton ? View.VISIBLE : View.GONE);
        }
        // The flag is reset after use, so the primary button shows only on the first resume after
        // it was set.
        SearchWarrantActivity.showWithdrawButton = false;
        ((ITDLApplication) getApplication()).stockPagePaused = (false);
        Codec.getInstance().getClass();
        ((ITDLApplication) getApplicationContext()).getClass();
        // The ad is requested for the "page1" slot through the parent activity with a stream
        // callback for this page.
        AdManager.showAdIfReady(getParent(), "page1", new CurrentStockInfoStreamCallback(this));
    }
}
