/*
 * Drives a stock order-entry screen: a price wheel, quantity entry and keypad on a main page, plus
 * a detail page where the order is confirmed with a password, placed, modified or cancelled.
 * onCreate and onNewIntent read a TradeOrder and a StockQuote from the intent. fillOrderForm
 * copies the order into orderRequest and the form, bindStockInfo builds the price and quantity
 * lists, and requestOrderData loads the order book that updateHoldingSummary and
 * updateOnHandDisplay summarise. confirmSubmit moves the form values into orderRequest and then
 * either flips the ViewFlipper to the password page or opens a confirmation dialog. Live quote and
 * account updates arrive through onItemUpdate and are posted to mainHandler. The boolean busy
 * flags are set before a request starts and are reset here only on early-exit paths.
 */
package cc.quarovo.tdstock.trading;

import cc.quarovo.tdstock.ITDLApplication;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsSpinner;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import app.callback2.TradeCallbackAdapter;

import cc.quarovo.tdstock.trading.widget.WheelView;
import cc.quarovo.tdstock.view.MyListView;

import com.soldanor.ls_client.UpdateInfo;

import app.util2.CommonUtils;

import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.base.SoapRequestManager;
import app.base.ProtocolUtils;

import app.callback.DispatchCallback;

import app.util.NumberFormatUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.input.EditorActionListener;
import listener.SpinnerSelectionListener;

import logging.Logger2;

import app.order.AmountValue;
import app.order.TradeOrder;
import app.order.StockQuote;
import app.order.TradeBatchRecord;

import app.analytics.ActivityController;
import navigation.ActivityHistory;

import cmc.AppHelpers;

import app.list.ListHolder;

import app.portfolio.TradeRequest;

import app.account.BalanceInfo;

import app.error.QuotaPooling;
import app.error.StatusListener;
import app.error.AppConfig;
import app.error.SubscriptionItems;

import logging.ErrorLogger;

import app.solver.TextBuilder;

import app.trade.SessionManager;
import app.trade.TradeGetStockQuoteTask;
import app.trade.TradeWorker;

import trading.ui.BaseTradeActivity;
import trading.ui.IndexedHolder;
import trading.ui.KeypadAnimationListener;
import trading.ui.KeypadCheckedListener;
import trading.ui.KeypadClickListener3;
import trading.ui.KeypadOrderAdapter;
import trading.ui.LocalStore;
import trading.ui.OrderKeypadListener;
import trading.ui.OrderKeypadRetryListener;
import trading.ui.PageSwitchListener;
import trading.ui.ProKeypadClickListener;
import trading.ui.ProKeypadRefreshListener;
import trading.ui.ProKeypadShowRunnable;
import trading.ui.BiometricNotificationHelper;
import trading.ui.TradeSpinnerAdapter;

import adui.ActionDialog;
import adui.MessageDialog;
import adui.WheelTextAdapter;

import app.ui.PageChangeListener;
import app.ui.ViewPagerAdapter;

import app.view.ViewUtils;

import price.EmsUtil;

public class Trade_OrderKeypadProfessionalActivity
    extends BaseTradeActivity implements View.OnClickListener, StatusListener
{
    /**
     * Static so the static helpers and onBackPressed reach it; onCreate replaces it on each
     * creation. When pageMode is 1, back and close return it to page 0.
     */
    public static ViewPager pager;
    /**
     * One shared toast: onQuoteRefreshed cancels and re-texts it instead of stacking new ones, and
     * onPause cancels it.
     */
    public static Toast currentToast;
    public TradeRequest holdHistTask;
    /**
     * Kept so cancelHoldRequests can detach its listener and finder while holdHistLoading is set.
     */
    public TradeRequest accountQueryTask;
    /**
     * Sum of outstanding sell quantities for this stock, written by updateHoldingSummary;
     * updateOnHandDisplay subtracts it from the held amount, so that method must run after it.
     */
    public int sellQty;
    /**
     * Copy of orderRequest taken when setEditMode enters edit mode and restored when it leaves;
     * while non-null, showMainPage keeps the buy and sell radios disabled.
     */
    public TradeOrder pendingEditInfo;
    /**
     * Set to 1 by bindStockInfo once the price wheel has been filled.
     */
    public int wheelLoadState;
    public WheelView priceWheel;
    public WheelTextAdapter priceWheelAdapter;
    /**
     * The same list object is handed to priceWheelAdapter, so clearing and refilling it here
     * changes what the wheel shows.
     */
    public ArrayList priceList;
    /**
     * Filled by loadQuantityList from the lot size, price and hold quantity.
     */
    public ArrayList quantityList;
    public KeypadClickListener3 boxClickListener;
    public KeypadClickListener3 numpadListener;
    public KeypadClickListener3 fieldClickListener;
    public KeypadCheckedListener checkChangeListener;
    /**
     * Child 0 is the keypad page and child 1 the password/detail page; showMainPage and
     * showDetailPage switch between them.
     */
    public ViewFlipper viewFlipper;
    public StockQuote stockViewInfo;
    public TradeOrder orderRequest;
    /**
     * Read from the FromTradeHold extra; with the sell radio checked, it makes loadQuantityList
     * cap by the held quantity in orderRequest.flag.
     */
    public boolean fromTradeHold;
    /**
     * Refilled from a copy of SessionManager.orderCache holdings by updateOnHandDisplay.
     */
    public ArrayList holdingList;
    /**
     * Backs orderAdapter; updateHoldingSummary keeps only records for the current stock.
     */
    public ArrayList orderList;
    public MyListView orderListView;
    public KeypadOrderAdapter orderAdapter;
    public TextView emptyHint;
    public View rootView;
    /**
     * Stored by confirmSubmit from the pwdSettingYesNo preference and read by finishPasswordInput
     * to choose between hiding the password view and clicking the confirm button.
     */
    public boolean pwdRequired;
    /** The password row (2131296960) of the detail page is shown. */
    public boolean passwordInputVisible;
    public TradeOrder initialOrderRequest;
    /**
     * When 1, back, close and refresh act on the pager (page 0 or a callback refresh) instead of
     * the order screen; updateButtons also hides the switch button.
     */
    public int pageMode;
    public boolean dataLoaded;
    /**
     * Created during construction on the main thread, so runnables posted from onItemUpdate run
     * there.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Set when loadStockDetail starts a quote request; isSubmitBlocked and the refresh paths read
     * it.
     */
    public boolean submitting = false;
    public boolean pendingRefresh = false;
    /**
     * Guard against a second modify while one is being prepared; only the failed-check paths in
     * modifyOrderFromInput reset it.
     */
    public boolean inputSubmitting = false;
    /**
     * Shared guard for placeOrderFromInput and cancelOrder, so a placement and a cancellation
     * cannot start together from this screen.
     */
    public boolean orderPlacing = false;
    /**
     * Set by requestOrderData; while true, isSubmitBlocked reports blocked and loadStockDetail
     * skips its SOAP path.
     */
    public boolean holdHistLoading = false;
    /**
     * Set when the confirmation dialog is shown in confirmSubmit; while true, further
     * confirmSubmit calls without a password open no second dialog.
     */
    public boolean confirmSent = false;
    /**
     * Schema of the TELETEXT subscription; onItemUpdate reads values back by these same names.
     */
    public final String[] teletextFields = {
        "Nominal", "Net", "NetPercentage", "BidPrice", "AskPrice", "BidSpread", "NominalSpread", "SpreadTableCode"
    };
    /**
     * Created lazily by subscribeTeletext and set back to null when subscribing fails, so the next
     * attempt gets a fresh id.
     */
    public String teletextSubKey = null;
    /**
     * Last info box from showErrorDialog; dismissed before a new one is shown or an order reload
     * starts.
     */
    public MessageDialog infoDialog = null;
    /**
     * Created lazily and kept for later subscriptions; onItemUpdate compares incoming keys with
     * it.
     */
    public String accountSubKey = null;

    /**
     * Reads price and quantity from the two form check boxes into orderRequest with the given side
     * ("B" or other), then asks for confirmation. With a password required, the detail page is
     * shown. Otherwise an ActionDialog lists side, code, name, an optional market type, price,
     * quantity and total, and its OrderKeypadRetryListener with code 2 continues the order. Both
     * paths end by collapsing the keypad overlay.
     */
    public static void confirmSubmit(Trade_OrderKeypadProfessionalActivity activity, String side)
    {
        // Both boxes are unchecked before their texts are read.
        activity.clearCheck(2131297967);
        activity.clearCheck(2131297966);
        String priceText = ((CheckBox) activity.rootView.findViewById(2131297966)).getText().toString();
        String quantityText = ((CheckBox) activity.rootView.findViewById(2131297967)).getText().toString();
        // Thousands separators are stripped, e.g. "1,234.5" becomes "1234.5", before rounding and
        // parsing.
        String price = priceText.replace(",", "");
        // The price is rounded with orderRequest.price through roundPrice, and orDefault yields
        // either that result or the raw text.
        String roundedPrice = NumberFormatUtils.orDefault(NumberFormatUtils.roundPrice(price, activity.orderRequest.price), price);
        String quantity = quantityText.replace(",", "");
        activity.orderRequest.setQuantity(quantity);
        activity.orderRequest.setAmount(roundedPrice);
        activity.orderRequest.side = side;
        // Assignment inside the condition: the preference, true when never set, is stored in
        // pwdRequired and chooses the branch.
        if (activity.pwdRequired = SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true))
        {
            activity.showDetailPage();
        }
        else
        {
            // a confirmation dialog is already open
            if (activity.confirmSent)
            {
                return;
            }
            String currency = activity.orderRequest.currency;
            // Currency code to symbol type: "CNY" gives 2, "USD" gives 3, and anything else, null
            // included, gives 1, the same mapping as showDetailPage and fillOrderForm.
            String currencySymbol = AppHelpers.currencySymbol("CNY".equals(currency) ? 2 : "USD".equals(currency) ? 3 : 1);
            // Side "B" takes one label; every other side takes the second one.
            String action = "B".equals(activity.orderRequest.side) ? activity.getString(2131887094) : activity.getString(2131887129);
            activity.confirmSent = true;
            ActionDialog dialog = new ActionDialog(activity);
            String message = TextBuilder.start(ErrorLogger.concat("\u65b0\u589e\u8a02\u55ae\n\n\u6307\u4ee4\uff1a", action, "\n\u80a1\u865f\uff1a"))
                    .append(activity.orderRequest.name).append("\n\u540d\u7a31\uff1a").append(activity.orderRequest.account).toString();
            // The market-type line is added only when the code counts as numeric, matching the row
            // that showDetailPage hides for non-numeric codes.
            dialog.setMessage((!SessionManager.isNotNumeric(activity.orderRequest.name)
                    ? TextBuilder.concat(message, "\n\u985e\u578b\uff1a").append(NumberFormatUtils.getMarketName(activity.context, activity.orderRequest.rate)).toString() : message)
                    + "\n\u50f9\u683c\uff1a" + currencySymbol + activity.orderRequest.computeTotal() + "\n\u6578\u91cf\uff1a" + NumberFormatUtils.formatWithCommas(activity.orderRequest.quantity)
                    + "\n\u91d1\u984d\uff1a" + currencySymbol + NumberFormatUtils.formatWithCommas(activity.orderRequest.total) + "\n");
            dialog.showWithListener(new OrderKeypadRetryListener(activity, 2), true);
        }
        // Runs after both branches, hiding the overlay and recomputing the content height from the
        // two measured panels.
        activity.setKeypadLayout(false, false);
    }

    /**
     * Applies a refreshed quote to the radio labels and price bar with the flash animation, then
     * shows a short notice through the one shared toast. Cancelling before setText lets a quick
     * second refresh replace the first notice rather than queue behind it.
     */
    public static void onQuoteRefreshed(Trade_OrderKeypadProfessionalActivity activity, StockQuote quote)
    {
        activity.updateRadioLabels(quote);
        activity.updateStockView(quote, true);
        String message = activity.getString(2131887127);
        if (currentToast != null)
        {
            currentToast.cancel();
            currentToast.setText(message);
        }
        else
        {
            currentToast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
        }
        currentToast.show();
    }

    /**
     * Cancels an outstanding order from the list using the given password. orderPlacing stops a
     * second request, and every early exit resets it. The login check is skipped in secondary
     * mode, and isSubmitBlocked stops cancelling while a quote or order load is in progress. The
     * request carries the record's order number, code, side, type, price and outstanding quantity
     * and runs on its own TradeWorker thread.
     */
    public static void cancelOrder(Trade_OrderKeypadProfessionalActivity activity, String password, TradeBatchRecord record)
    {
        if (activity.orderPlacing)
        {
            return;
        }
        activity.orderPlacing = true;
        if (!SessionManager.isSecondaryMode && !((ITDLApplication) activity.session).isLoggedIn())
        {
            activity.showErrorDialog(activity.getString(2131886280));
            activity.orderPlacing = false;
            return;
        }
        if (activity.isSubmitBlocked())
        {
            activity.showErrorDialog(activity.getString(2131887208));
            activity.orderPlacing = false;
            return;
        }
        activity.showWaitingDialog();
        SoapRequestManager request = new SoapRequestManager(activity, SessionManager.getSessionToken(), password);
        // Non-numeric codes always go out with order type "E"; numeric ones keep the record's own
        // type.
        String orderType = SessionManager.isNotNumeric(record.stockCode) ? "E" : record.orderType;
        request.setOrderParams(record.orderNo, record.stockCode, record.side, orderType, record.price, record.outstandingQuantity);
        boolean secondaryMode = SessionManager.isSecondaryMode;
        LocalStore listener = new LocalStore(activity, request, 18);
        // The secondary-mode flag travels in the request's started field, with a LocalStore (code
        // 18) as host and a MessageDispatcher (code 27) as extra.
        request.started = secondaryMode;
        request.host = listener;
        request.extra = new MessageDispatcher(request, 27);
        Thread thread = new TradeWorker(request, 0);
        thread.setName("TradeOrderCancel");
        thread.start();
    }

    /**
     * With a password required, the password view is hidden; otherwise the button is clicked in
     * code. In both cases needsSetup is cleared.
     */
    public static void finishPasswordInput(Trade_OrderKeypadProfessionalActivity activity)
    {
        if (activity.pwdRequired)
        {
            activity.rootView.findViewById(2131296960).setVisibility(View.GONE);
        }
        else
        {
            activity.rootView.findViewById(2131297948).performClick();
        }
        activity.needsSetup = false;
    }

    /**
     * Maps an order type to a spinner position: "A" 3, "S" 2, "L" 1, and any other value, null
     * included, 0. Selection is set without animation, and any exception is logged rather than
     * thrown.
     */
    public final void selectPriceType(String orderType)
    {
        try
        {
            AbsSpinner spinner = (Spinner) rootView.findViewById(2131297961);
            if ("A".equals(orderType))
            {
                spinner.setSelection(3, false);
                return;
            }
            if ("S".equals(orderType))
            {
                spinner.setSelection(2, false);
                return;
            }
            if ("L".equals(orderType))
            {
                spinner.setSelection(1, false);
                return;
            }
            spinner.setSelection(0, false);
            return;
        }
        catch (Exception e1)
        {
            String className = getClassName();
            AppHelpers.logException(e1, new StringBuilder("selectionSpinner: "), className, e1);
            return;
        }
    }

    /**
     * Rebuilds orderList from a snapshot of the watch-list cache, keeping records whose stockCode
     * equals the quote symbol, then totals outstanding buy and sell quantities for
     * orderRequest.name into the two labels and sellQty. A null cache leaves the list empty, so
     * both labels show zero.
     */
    public final void updateHoldingSummary()
    {
        this.orderList.clear();
        ListHolder cache = SessionManager.watchListCache;
        ArrayList list;
        if (cache == null)
        {
            list = null;
        }
        else
        {
            // addAll copies the cache's items into a new list, so this loop does not iterate the
            // shared cache list.
            list = new ArrayList<>();
            list.addAll(cache.items);
        }
        if (list != null)
        {
            int size = list.size();
            int index = 0;
            while (index < size)
            {
                Object item = list.get(index);
                index++;
                TradeBatchRecord record = (TradeBatchRecord) item;
                if (record.stockCode.equals(stockViewInfo.symbol))
                {
                    this.orderList.add(record);
                }
            }
        }
        ArrayList orderList = this.orderList;
        // When no record matches, the buy and sell labels and sellQty are reset to zero.
        if (orderList != null)
        {
            TextView buyText = (TextView) rootView.findViewById(2131297681);
            TextView sellText = (TextView) rootView.findViewById(2131297682);
            TextView availableText = (TextView) rootView.findViewById(2131297680);
            ArrayList records = this.orderList;
            String stockCode = orderRequest.name;
            // [0] = pending buy quantity, [1] = pending sell quantity
            int[] counts = new int[2];
            // Example: records B "1000", A "500" and A "200" give counts [1000, 700] and sellQty
            // 700; a record with another side or an empty quantity is skipped.
            for (int i1 = 0; i1 < records.size(); i1++)
            {
                TradeBatchRecord record = (TradeBatchRecord) records.get(i1);
                if (record != null && stockCode.equals(record.stockCode) && !TextUtils.isEmpty(record.outstandingQuantity))
                {
                    if ("B".equals(record.side))
                    {
                        try
                        {
                            // A quantity that is not an integer is logged and left out of the
                            // total.
                            counts[0] += Integer.parseInt(record.outstandingQuantity);
                        }
                        catch (NumberFormatException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                    else if ("A".equals(record.side))
                    {
                        try
                        {
                            counts[1] += Integer.parseInt(record.outstandingQuantity);
                        }
                        catch (NumberFormatException e1)
                        {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            int buyCount = counts[0];
            int sellCount = sellQty = counts[1];
            Logger2.debug("DEBUG", "tobeSell: " + sellQty + ", " + buyCount);
            buyText.setText("B " + NumberFormatUtils.formatGrouped(String.valueOf(buyCount)) + "\u80a1");
            sellText.setText("S " + NumberFormatUtils.formatGrouped(String.valueOf(sellCount)) + "\u80a1");
        }
        // Called whether or not anything matched, so the list view reflects the cleared or
        // refilled orderList.
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the held amount of orderRequest.name in a copy of the order cache and shows it with
     * the amount still free to sell. The free amount uses sellQty, so updateHoldingSummary must
     * have run first; onNewIntent calls them in that order. When the stock is not held, both
     * labels are left unchanged.
     */
    public final void updateOnHandDisplay()
    {
        this.holdingList.clear();
        BalanceInfo cache = SessionManager.orderCache;
        String onHand = null;
        BalanceInfo balance;
        if (cache == null)
        {
            balance = null;
        }
        else
        {
            // Works on a new BalanceInfo built from the cache rather than on the cached object
            // itself.
            balance = new BalanceInfo(cache);
        }
        int index = 0;
        if (balance != null)
        {
            ArrayList holdings = (ArrayList) balance.holdings;
            if ((holdings == null ? 0 : holdings.size()) != 0)
            {
                this.holdingList.addAll(holdings);
            }
        }
        ArrayList holdingList = this.holdingList;
        String stockCode = orderRequest.name;
        if (holdingList != null && holdingList.size() > 0)
        {
            // Only the first holding with a matching code is used.
            for (; index < holdingList.size(); index++)
            {
                AmountValue holding = (AmountValue) holdingList.get(index);
                if (stockCode.equals(holding.code))
                {
                    onHand = holding.amount;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(onHand))
        {
            ((TextView) rootView.findViewById(2131297692)).setText(NumberFormatUtils.formatGrouped(String.valueOf(onHand)) + "\u80a1");
            // Example: 2000 held with sellQty 700 gives 1300 shown as available.
            int available = Integer.parseInt(onHand) - sellQty;
            String availableText = NumberFormatUtils.formatGrouped(String.valueOf(available));
            ((TextView) rootView.findViewById(2131297680)).setText(availableText + "\u80a1");
            ErrorLogger.appendAndLog(new StringBuilder("onHand: ").append(onHand).append(", ").append(sellQty).append(", ").append(available)
                    .append(", "), availableText, "DEBUG");
        }
        // The hint is hidden whether or not a holding was found.
        View emptyHint = this.emptyHint;
        if (emptyHint != null)
        {
            emptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches a fresh quote for the code. It first updates SessionManager.useSseaQuoteApi by
     * matching the server port against the code. Numeric codes outside background refresh use
     * TradeGetStockQuoteTask with a LocalStore callback (code 17). Other codes use a SOAP request
     * on a trade thread unless an order load is in progress. submitting is set only when a request
     * actually starts.
     */
    public final void loadStockDetail(String stockCode)
    {
        if (!((ITDLApplication) session).isLoggedIn())
        {
            showErrorDialog(getString(2131886280));
            return;
        }
        SessionManager.useSseaQuoteApi = CommonUtils.matchesRegex(((ITDLApplication) session).getServerPort(), stockCode);
        if (!SessionManager.isBackgroundRefresh && !SessionManager.isNotNumeric(stockCode))
        {
            submitting = true;
            TradeGetStockQuoteTask task = new TradeGetStockQuoteTask(context);
            // getClass() on session throws at once if session is null.
            session.getClass();
            boolean streamingEnabled = AppConfig.enabled;
            task.setRequestUrl(stockCode, session.getAccountUserId(), session.getSessionId());
            task.startFetch(SessionManager.isSecondaryMode, streamingEnabled, new LocalStore(this, task, 17));
            return;
        }
        if (holdHistLoading)
        {
            return;
        }
        submitting = true;
        SoapRequestManager request = new SoapRequestManager(context, stockCode);
        request.startTradeThread(SessionManager.isSecondaryMode, new TradeCallbackAdapter(this, request, 21));
    }

    /**
     * Subscribes to TRADING updates keyed by the device id with the CMD field, but only outside
     * secondary mode. Unlike subscribeTeletext, a failed subscribe keeps accountSubKey and only
     * shows an error.
     */
    public final void subscribeAccountOrder()
    {
        if (BaseActivity.debugMode)
        {
            Logger2.verbose(getClassName(), "*** SubscribeAccountOrder");
        }
        if (!SessionManager.isSecondaryMode)
        {
            if (accountSubKey == null)
            {
                accountSubKey = nextUniqueId();
            }
            String deviceId = SessionManager.getDeviceId();
            SubscriptionItems items = new SubscriptionItems("TRADING");
            items.addItem(deviceId);
            items.addSchemaField("CMD");
            if (!subscribeItem(accountSubKey, items, this))
            {
                showErrorDialog(getString(2131886091));
            }
        }
    }

    /**
     * Subscribes to TELETEXT quote fields for the item when serverState is 2 and QuotaPooling does
     * not handle it, that is, when subscribePoolingIfRequired returns false.
     */
    public final void subscribeTeletext(String item)
    {
        if (session.serverState == 2 && !QuotaPooling.subscribePoolingIfRequired(this, new DispatchCallback(this, item, 18)))
        {
            if (teletextSubKey == null)
            {
                teletextSubKey = nextUniqueId();
            }
            SubscriptionItems items = new SubscriptionItems("TELETEXT");
            items.addItem(item);
            items.setSchema(teletextFields);
            if (!subscribeItem(teletextSubKey, items, this))
            {
                teletextSubKey = null;
                showErrorDialog(getString(2131886091));
            }
        }
    }

    /**
     * Colours price and change by quote.negative and writes the formatted values. With animate
     * set, the quote bar gets a highlight background and a 200 ms animation whose
     * KeypadAnimationListener (mode 2) runs when it ends.
     */
    public final void updateStockView(StockQuote quote, boolean animate)
    {
        int color;
        if (!quote.negative)
        {
            color = getResources().getColor(2131099662);
        }
        else
        {
            color = getResources().getColor(2131099654);
        }
        TextView priceView = (TextView) rootView.findViewById(2131297971);
        priceView.setTextColor(color);
        priceView.setText(quote.formatPrice());
        TextView changeView = (TextView) rootView.findViewById(2131297970);
        changeView.setTextColor(color);
        changeView.setText(quote.formatChange());
        if (animate)
        {
            View quoteBar = (LinearLayout) rootView.findViewById(2131297972);
            quoteBar.setBackgroundResource(2131099656);
            Animation animation = AnimationUtils.loadAnimation(context, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
            animation.setDuration(200L);
            animation.setAnimationListener(new KeypadAnimationListener(this, 2));
            quoteBar.startAnimation(animation);
        }
    }

    /**
     * Only while an order load is marked in progress, clears listener and finder on both the
     * account and holding-history tasks. Called before leaving the screen.
     */
    public final void cancelHoldRequests()
    {
        Logger2.verbose("DEBUG", "holdHistProgressing=" + holdHistLoading);
        if (holdHistLoading)
        {
            if (accountQueryTask != null)
            {
                accountQueryTask.listener = null;
                accountQueryTask.finder = null;
            }
            if (holdHistTask != null)
            {
                holdHistTask.listener = null;
                holdHistTask.finder = null;
            }
        }
    }

    /**
     * Two layouts share this screen: a stock for which isStockAccessible is true uses the second
     * buy radio; a null quote or other stock uses the first. getSellRadioId follows the same rule,
     * and onCreate shows the matching layout.
     */
    public final int getBuyRadioId()
    {
        StockQuote stockViewInfo = this.stockViewInfo;
        if (stockViewInfo == null)
        {
            return 2131297973;
        }
        if (isStockAccessible(stockViewInfo.symbol))
        {
            return 2131297974;
        }
        return 2131297973;
    }

    public final int getSellRadioId()
    {
        StockQuote stockViewInfo = this.stockViewInfo;
        if (stockViewInfo == null)
        {
            return 2131297975;
        }
        if (isStockAccessible(stockViewInfo.symbol))
        {
            return 2131297976;
        }
        return 2131297975;
    }

    /**
     * Operator precedence reads as ((background refresh || non-numeric code) && submitting) ||
     * holdHistLoading. Example: a numeric code outside background refresh with submitting true is
     * blocked only while holdHistLoading is set.
     */
    public final boolean isSubmitBlocked()
    {
        return (SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(stockViewInfo.symbol)) && submitting || holdHistLoading;
    }

    /**
     * Enters or leaves edit mode for an existing order. Entering saves a copy of orderRequest and
     * overwrites its id, side, type, price and quantities from the record. Leaving restores the
     * saved copy if there is one. The form is then refilled, the side and type controls are
     * disabled while editing, the radio matching the side is checked, and the submit button's
     * label and background are swapped.
     */
    public final void setEditMode(TradeBatchRecord record, boolean editing)
    {
        // Visibility 0 is VISIBLE and 4 is INVISIBLE; exitEditMode and showDetailPage read this
        // view's isShown() to tell whether edit mode is on.
        rootView.findViewById(2131297847).setVisibility(editing ? 0 : 4);
        if (editing && record != null)
        {
            pendingEditInfo = new TradeOrder(orderRequest);
            TradeOrder request = orderRequest;
            request.id = record.orderNo;
            request.side = record.side;
            request.rate = SessionManager.isNotNumeric(record.stockCode) ? "E" : record.orderType;
            orderRequest.setAmount(record.price);
            TradeOrder editedRequest = orderRequest;
            String quantity = record.quantity;
            // Quantity is passed both first and third, with the filled quantity between them.
            editedRequest.setContract(quantity, record.filledQuantity, quantity);
        }
        else
        {
            TradeOrder saved = pendingEditInfo;
            if (saved != null)
            {
                orderRequest = new TradeOrder(saved);
                pendingEditInfo = null;
            }
        }
        // fillOrderForm replaces orderRequest with another copy, so references taken to the old
        // object above no longer point at the live order.
        fillOrderForm(orderRequest);
        boolean enabled = !editing;
        Spinner spinner = (Spinner) rootView.findViewById(2131297961);
        spinner.setEnabled(enabled);
        rootView.findViewById(getBuyRadioId()).setEnabled(enabled);
        rootView.findViewById(getSellRadioId()).setEnabled(enabled);
        if (editing)
        {
            rootView.findViewById(getBuyRadioId()).setBackgroundResource(2131230881);
            rootView.findViewById(getSellRadioId()).setBackgroundResource(2131230881);
            spinner.setBackgroundColor(Color.TRANSPARENT);
        }
        else
        {
            rootView.findViewById(getBuyRadioId()).setBackgroundColor(Color.BLACK);
            rootView.findViewById(getSellRadioId()).setBackgroundColor(Color.BLACK);
            spinner.setBackgroundResource(2131231438);
        }
        // Only side "A" checks sell; any other side checks buy.
        if ("A".equals(orderRequest.side))
        {
            setRadioChecked(getBuyRadioId(), false);
            setRadioChecked(getSellRadioId(), true);
        }
        else
        {
            setRadioChecked(getSellRadioId(), false);
            setRadioChecked(getBuyRadioId(), true);
        }
        selectPriceType(orderRequest.rate);
        Button button = (Button) rootView.findViewById(2131297945);
        button.setText(editing ? 2131887117 : 2131887113);
        button.setBackgroundDrawable(getResources().getDrawable(editing ? 2131230875 : 2131230874));
    }

    /**
     * Reacts to connection status only when quotes stream: primary mode, no two-factor, no
     * background refresh and a numeric code.
     */
    @Override
    public final void onIndex(int status)
    {
        if (!SessionManager.isSecondaryMode && !SessionManager.isTwoFactorEnabled && !SessionManager.isBackgroundRefresh && !SessionManager.isNotNumeric(stockViewInfo.symbol))
        {
            if (BaseActivity.debugMode)
            {
                Logger2.verbose(getClassName(), "*** Activity Check Status=".concat(ProtocolUtils.connectionStatusName(status)));
            }
            // Status 8 leaves for the account login. Only status 2 counts as connected and enables
            // the refresh button.
            if (status == 8)
            {
                goToAccountLogin();
                return;
            }
            boolean connected;
            if (status == 2)
            {
                connected = true;
            }
            else
            {
                connected = false;
            }
            // When disconnected, the waiting dialog is dismissed before the popup is shown, so the
            // two do not overlap.
            if (!SessionManager.isTwoFactorEnabled)
            {
                findViewById(2131297958).setEnabled(connected);
            }
            if (connected)
            {
                hidePopupWindow();
                return;
            }
            DismissWaitingDialog();
            showPopupWindow();
        }
    }

    /**
     * Leaves the order list action: wraps the content height when edit mode was on, leaves edit
     * mode, then reloads the order book with the list cleared first.
     */
    public final void exitEditMode()
    {
        boolean shown = rootView.findViewById(2131297847).isShown();
        setKeypadLayout(false, shown);
        if (shown)
        {
            setEditMode(null, false);
        }
        requestOrderData(true);
    }

    /**
     * Refills quantityList. The held quantity caps choices only when the sell radio is checked and
     * the screen came from holdings; otherwise "0" is passed. Non-numeric codes allow 100 lots,
     * others 999.
     */
    public final void loadQuantityList(String lotSize, String price)
    {
        String holdQuantity = ((RadioButton) rootView.findViewById(getSellRadioId())).isChecked() && fromTradeHold ? orderRequest.flag : "0";
        int maxLots = SessionManager.isNotNumeric(stockViewInfo.symbol) ? 100 : 999;
        quantityList.clear();
        quantityList.addAll(EmsUtil.buildQuantityList(maxLots, lotSize, price, holdQuantity));
    }

    /**
     * Fills the detail page from orderRequest (side colour and label, price, quantity, total and
     * market type) and flips to it. Outside edit mode the buy and sell radios are disabled, and
     * control 2131297956 is always disabled until showMainPage re-enables it. The password row
     * follows needsSetup (0 visible, 8 gone).
     */
    public final void showDetailPage()
    {
        String currency = orderRequest.currency;
        int color;
        int currencyType;
        if (currency.equals("CNY"))
        {
            color = getResources().getColor(2131099652);
            currencyType = 2;
        }
        else if (currency.equals("USD"))
        {
            color = getResources().getColor(2131099652);
            currencyType = 3;
        }
        else
        {
            color = getResources().getColor(2131099664);
            currencyType = 1;
        }
        String currencySymbol = AppHelpers.currencySymbol(currencyType);
        String side = orderRequest.side;
        TextView sideView = (TextView) rootView.findViewById(2131297946);
        if (side.equals("B"))
        {
            sideView.setTextColor(getResources().getColor(2131099655));
            sideView.setText(2131887094);
        }
        else
        {
            sideView.setTextColor(getResources().getColor(2131099662));
            sideView.setText(2131887129);
        }
        ((TextView) rootView.findViewById(2131297953)).setText(TextBuilder.start(currencySymbol).append(orderRequest.computeTotal()).toString());
        ((TextView) rootView.findViewById(2131297953)).setTextColor(color);
        ((TextView) rootView.findViewById(2131297954)).setText(NumberFormatUtils.formatWithCommas(orderRequest.quantity));
        ((TextView) rootView.findViewById(2131297947)).setText(TextBuilder.start(currencySymbol).append(NumberFormatUtils.formatWithCommas(orderRequest.total)).toString());
        ((TextView) rootView.findViewById(2131297947)).setTextColor(color);
        View orderTypeRow = rootView.findViewById(2131297952);
        boolean notNumeric = SessionManager.isNotNumeric(orderRequest.name);
        if (notNumeric)
        {
            orderTypeRow.setVisibility(View.GONE);
        }
        else
        {
            orderTypeRow.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(2131297950)).setText(NumberFormatUtils.getMarketName(context, orderRequest.rate));
        }
        if (!rootView.findViewById(2131297847).isShown())
        {
            ViewUtils.setViewEnabled(this, getBuyRadioId(), false);
            ViewUtils.setViewEnabled(this, getSellRadioId(), false);
        }
        ViewUtils.setViewEnabled(this, 2131297956, false);
        rootView.findViewById(2131296960).setVisibility(needsSetup ? 0 : 8);
        // Already on the detail page: the values above are refreshed without replaying the
        // transition.
        if (viewFlipper.getDisplayedChild() == 1)
        {
            return;
        }
        Animation outAnimation = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
        outAnimation.setDuration(200L);
        viewFlipper.setOutAnimation(outAnimation);
        Animation inAnimation = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_in_animation_0049);
        inAnimation.setDuration(200L);
        inAnimation.setAnimationListener(new KeypadAnimationListener(this, 0));
        viewFlipper.setInAnimation(inAnimation);
        viewFlipper.setDisplayedChild(1);
    }

    /**
     * Handles streamed updates. Teletext updates with a non-empty Nominal refresh stockViewInfo,
     * including bid, ask, change, tick size and spread table code, then post a UI refresh. Account
     * updates parse CMD tokens and clear the matching cache. The return on an empty Nominal ends
     * the whole method, which is harmless because one key cannot match both subscriptions.
     */
    @Override
    public final void onItemUpdate(String subscriptionKey, int itemPos, String itemName, UpdateInfo info)
    {
        boolean isTeletext = subscriptionKey.equals(teletextSubKey);
        int index = 0;
        Handler mainHandler = this.mainHandler;
        if (isTeletext)
        {
            String nominal = info.getNewValue("Nominal");
            if (nominal == null || nominal.length() == 0 || stockViewInfo == null)
            {
                return;
            }
            // Missing bid or ask values pass through orZero before reaching the quote.
            String bidPrice = NumberFormatUtils.orZero(info.getNewValue("BidPrice"));
            String askPrice = NumberFormatUtils.orZero(info.getNewValue("AskPrice"));
            stockViewInfo.update(nominal, bidPrice, askPrice, false);
            String net = info.getNewValue("Net");
            String netPercentage = info.getNewValue("NetPercentage");
            stockViewInfo.setChange(net, netPercentage);
            String bidSpread = info.getNewValue("BidSpread");
            Logger2.verbose(getClassName(), "BidSpread=>" + bidSpread + ",if =null,app hardcode default=0.01");
            // A null BidSpread is replaced by a default tick through orDefaultTick, as the log
            // line above notes.
            String spread = NumberFormatUtils.orDefaultTick(bidSpread);
            stockViewInfo.setDecimals(spread);
            String spreadTableCode = info.getNewValue("SpreadTableCode");
            stockViewInfo.spreadTableCode = spreadTableCode;
            if (BaseActivity.debugMode)
            {
                Logger2.verbose(getClassName(), stockViewInfo.toString());
            }
            mainHandler.post(new androidx.viewpager2.adapter.b_2(this, 19));
        }
        if (subscriptionKey.equals(accountSubKey))
        {
            String command = info.getNewValue("CMD");
            if (command != null && command.length() != 0)
            {
                if (BaseActivity.debugMode)
                {
                    Logger2.verbose(getClassName(), "AccountUpdate: ".concat(command));
                }
                // "o:" flags an order book change, "p:" a portfolio change
                String[] tokens = command.split(" ");
                int length = tokens.length;
                for (; index < length; index++)
                {
                    String token = tokens[index].trim();
                    if (token.startsWith("o:"))
                    {
                        if (!token.substring(2).equals("0"))
                        {
                            SessionManager.clearWatchListCache();
                            if (BaseActivity.debugMode)
                            {
                                Logger2.verbose(getClassName(), "Order book will be needed to updated.");
                            }
                            mainHandler.post(new ProKeypadShowRunnable(this, 0));
                        }
                    }
                    else if (token.startsWith("p:") && !token.substring(2).equals("0"))
                    {
                        SessionManager.clearOrderCache();
                        if (BaseActivity.debugMode)
                        {
                            Logger2.verbose(getClassName(), "Portfolio will be needed to updated.");
                        }
                        mainHandler.post(new ProKeypadShowRunnable(this, 1));
                    }
                }
            }
        }
    }

    /**
     * Flips back to the keypad page unless it is already shown. Buy and sell radios are re-enabled
     * only outside edit mode, and control 2131297956 is always re-enabled.
     */
    public final void showMainPage()
    {
        if (viewFlipper.getDisplayedChild() == 0)
        {
            return;
        }
        hideKeyboard();
        Logger2.debug("DEBUG", "editDetail: " + rootView.findViewById(2131297847).isShown() + ", " + pendingEditInfo);
        if (pendingEditInfo == null)
        {
            ViewUtils.setViewEnabled(this, getBuyRadioId(), true);
            ViewUtils.setViewEnabled(this, getSellRadioId(), true);
        }
        ViewUtils.setViewEnabled(this, 2131297956, true);
        Animation outAnimation = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_out_animation_0040);
        outAnimation.setDuration(200L);
        viewFlipper.setOutAnimation(outAnimation);
        Animation inAnimation = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
        inAnimation.setDuration(200L);
        inAnimation.setAnimationListener(new KeypadAnimationListener(this, 1));
        viewFlipper.setInAnimation(inAnimation);
        viewFlipper.setDisplayedChild(0);
    }

    /**
     * Opens the portfolio sub-screen on page "3" for the code, with a start day shifted by
     * monthOffset months. Field 2 is Calendar.MONTH, so -1 gives the same day one month earlier,
     * formatted as yyyy/MM/dd. The result comes back with request code 1.
     */
    public final void openOrderHistory(int monthOffset, String stockCode)
    {
        Intent intent = new Intent(this, Trade_AcctPortfolio_SubActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("TradePage", "3");
        intent.putExtra("TradeStockCode", stockCode);
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.add(2, monthOffset);
        intent.putExtra("TradeFromDay", format.format(instance.getTime()));
        startActivityForResult(intent, 1);
    }

    /**
     * Fills the price wheel and quantity list from a quote; a null quote changes nothing. The
     * price list is built around the formatted price, 20 steps each way for non-numeric codes and
     * 21 for others.
     */
    public final void bindStockInfo(StockQuote quote)
    {
        if (quote == null)
        {
            return;
        }
        updateRadioLabels(quote);
        updateStockView(quote, false);
        String price = quote.formatPrice();
        String decimals = quote.decimals;
        String spreadTableCode = quote.spreadTableCode;
        priceList.clear();
        if (price != null)
        {
            int stepsBelow;
            int stepsAbove;
            if (SessionManager.isNotNumeric(stockViewInfo.symbol))
            {
                stepsBelow = 20;
                stepsAbove = 20;
            }
            else
            {
                stepsBelow = 21;
                stepsAbove = 21;
            }
            priceList.addAll(EmsUtil.buildPriceList(price, decimals, stepsBelow, stepsAbove, spreadTableCode));
        }
        wheelLoadState = 1;
        priceWheelAdapter.items = priceList;
        String requestPrice = orderRequest.amountText;
        int currentItem;
        // The wheel starts at the order's own rounded price when one is set and is not "0.000";
        // otherwise it starts at the middle, e.g. index 21 of 43 entries.
        if (requestPrice != null && !"".equals(requestPrice) && !orderRequest.amountText.equals("0.000"))
        {
            TradeOrder request = orderRequest;
            String orderPrice = request.amountText;
            currentItem = EmsUtil.indexOfPrice(NumberFormatUtils.orDefault(NumberFormatUtils.roundPrice(orderPrice, request.price), orderPrice), priceList);
        }
        else
        {
            currentItem = priceList.size() / 2;
        }
        priceWheel.setCurrentItem(currentItem);
        // loadQuantityList reads the sell radio and orderRequest.flag, so fillOrderForm must
        // already have run, as onCreate and onNewIntent do.
        loadQuantityList(quote.volume, quote.formatPrice());
    }

    /**
     * Creates fresh holding and order lists and a new adapter each call. The header with the empty
     * hint is added only the first time, because emptyHint is kept across calls.
     */
    public final void initOrderList()
    {
        holdingList = new ArrayList<>();
        orderList = new ArrayList<>();
        orderListView = (MyListView) rootView.findViewById(2131297691);
        orderAdapter = new KeypadOrderAdapter(this, this, orderList);
        if (emptyHint == null)
        {
            View header = View.inflate(this, 2131493227, null);
            (emptyHint = (TextView) header.findViewById(2131297375)).setVisibility(View.GONE);
            orderListView.addHeaderView(header, null, false);
        }
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnRefreshListener(new ProKeypadRefreshListener(this));
    }

    /**
     * Copies the order into orderRequest and the form. A null order installs a placeholder buy
     * order, shows a toast and switches to the trading option screen. flag keeps the original
     * quantity, which loadQuantityList uses as the held quantity. Currency picks the symbol and
     * colour of both currency labels, the total and the price box. Side "B" checks buy; any other
     * side checks sell.
     */
    public final void fillOrderForm(TradeOrder request)
    {
        if (request == null)
        {
            (orderRequest = new TradeOrder()).side = "B";
            Toast.makeText(this, "\u6578\u64da\u7570\u5e38\uff0c\u8acb\u91cd\u65b0\u9032\u5165\u756b\u9762\uff01", Toast.LENGTH_SHORT)
                    .show();
            switchFree(Trade_tradingOptionActivity.class);
            return;
        }
        (orderRequest = new TradeOrder(request)).flag = request.quantity;
        ((CheckBox) rootView.findViewById(2131297967)).setText(NumberFormatUtils.formatWithCommas(orderRequest.quantity));
        ((CheckBox) rootView.findViewById(2131297966)).setText(orderRequest.computeTotal());
        ((TextView) rootView.findViewById(2131297964)).setText(NumberFormatUtils.formatWithCommas(orderRequest.total));
        String currency = orderRequest.currency;
        int color;
        int currencyType;
        if ("CNY".equals(currency))
        {
            color = getResources().getColor(2131099652);
            currencyType = 2;
        }
        else if ("USD".equals(currency))
        {
            color = getResources().getColor(2131099652);
            currencyType = 3;
        }
        else
        {
            color = getResources().getColor(2131099664);
            currencyType = 1;
        }
        String currencySymbol = AppHelpers.currencySymbol(currencyType);
        orderRequest.currency = request.currency;
        TextView priceCurrency = (TextView) rootView.findViewById(2131297968);
        priceCurrency.setText(currencySymbol);
        priceCurrency.setTextColor(color);
        TextView amountCurrency = (TextView) rootView.findViewById(2131297965);
        amountCurrency.setText(currencySymbol);
        amountCurrency.setTextColor(color);
        ((TextView) rootView.findViewById(2131297964)).setTextColor(color);
        ((TextView) rootView.findViewById(2131297966)).setTextColor(color);
        if ("B".equals(orderRequest.side))
        {
            ((RadioButton) rootView.findViewById(getBuyRadioId())).setChecked(true);
            return;
        }
        ((RadioButton) rootView.findViewById(getSellRadioId())).setChecked(true);
    }

    /**
     * Sends a modification of orderRequest on a TradeWorker thread (mode 1) with a
     * TradeCallbackAdapter (code 20) as host and a MessageDispatcher (code 28) as task. Its
     * parameters come from orderRequest's id, code, side, price text and quantity.
     */
    public final void modifyOrder(String password)
    {
        showWaitingDialog();
        SoapRequestManager request = new SoapRequestManager((BaseActivity) context, SessionManager.getSessionToken(), password);
        TradeOrder order = orderRequest;
        request.setCancelOrderParams(order.id, order.name, order.side, order.amountText, order.quantity);
        boolean secondaryMode = SessionManager.isSecondaryMode;
        TradeCallbackAdapter listener = new TradeCallbackAdapter(this, request, 20);
        request.started = secondaryMode;
        request.host = listener;
        request.task = new MessageDispatcher(request, 28);
        Thread thread = new TradeWorker(request, 1);
        thread.setName("TradeOrderModify");
        thread.start();
    }

    /**
     * Back steps out in order: pager to page 0 when pageMode is 1, detail page to keypad page,
     * then a normal back when the previous screen in the history was the account combo or stock
     * input screen. Anything else cancels pending loads and switches to the account combo screen
     * with TradingOptionBundle 0.
     */
    @Override
    public final void onBackPressed()
    {
        if (pageMode == 1)
        {
            pager.setCurrentItem(0);
            return;
        }
        if (viewFlipper.getDisplayedChild() == 1)
        {
            showMainPage();
            return;
        }
        ActivityHistory history = session.activityHistory;
        int position = history.position;
        if (position != 0)
        {
            int previous = position - 1;
            int size = history.classes.size();
            Class previousClass = null;
            // An out-of-range or failed lookup leaves previousClass null, which falls through to
            // the switch below.
            if (previous < size)
            {
                try
                {
                    previousClass = (Class) history.classes.get(previous);
                }
                catch (Exception e1) {}
            }
            if (Trade_AcctComboActivity.class.equals(previousClass) || Trade_StockInputActivity.class.equals(previousClass))
            {
                super.onBackPressed();
                return;
            }
        }
        cancelHoldRequests();
        Intent intent = new Intent(this, Trade_AcctComboActivity.class);
        intent.putExtra("TradingOptionBundle", 0);
        SwitchFreeActivity(Trade_AcctComboActivity.class, intent);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // The close control returns the pager to page 0 in pager mode; otherwise it switches to
        // the trading option screen and detaches pending loads.
        case 2131297956:
            if (pageMode == 1)
            {
                pager.setCurrentItem(0);
                return;
            }
            switchFree(Trade_tradingOptionActivity.class);
            cancelHoldRequests();
            return;
        // The title opens the real-time quote page only for numeric codes outside background
        // refresh.
        case 2131297957:
            if (!SessionManager.isBackgroundRefresh && !SessionManager.isNotNumeric(stockViewInfo.symbol))
            {
                openRealtimeStockPage(stockViewInfo.symbol);
                cancelHoldRequests();
            }
            break;
        // The refresh control refreshes the pager page in pager mode, and otherwise starts a quote
        // load unless one is already running.
        case 2131297958:
            {
                if (pageMode == 1)
                {
                    TradeCallbackAdapter.refresh(context, this);
                    return;
                }
                if (submitting)
                {
                    break;
                }
                String symbol = stockViewInfo.symbol;
                if (symbol != null)
                {
                    loadStockDetail(NumberFormatUtils.padStockCode(symbol));
                    return;
                }
                break;
            }
        default:
            break;
        }
    }

    /**
     * Builds the screen from the intent extras. The keypad page is inflated into the pager, and a
     * second page is added for non-numeric symbols. Layout weights and visibility depend on
     * whether the stock is accessible, and all keypad, field, box and button listeners are wired.
     * The form is then filled, the order list built, and the order book requested.
     */
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2131493183);
        Intent intent = getIntent();
        initialOrderRequest = null;
        this.stockViewInfo = null;
        if (intent != null)
        {
            // Each extra is read in its own try, so a bad order parcel does not lose the quote
            // parcel, or the reverse.
            try
            {
                initialOrderRequest = (TradeOrder) intent.getParcelableExtra("StockOrderRequestInfo");
            }
            catch (Exception e1)
            {
                String className = getClassName();
                AppHelpers.logException(e1, new StringBuilder("getParcelableExtra: "), className, e1);
            }
            try
            {
                this.stockViewInfo = (StockQuote) intent.getParcelableExtra("StockViewInfo");
            }
            catch (Exception e1)
            {
                String className = getClassName();
                AppHelpers.logException(e1, new StringBuilder("getParcelableExtra: "), className, e1);
            }
            fromTradeHold = intent.getBooleanExtra("FromTradeHold", false);
        }
        ArrayList pages = new ArrayList<>();
        pages.add(rootView = View.inflate(this, 2131493181, null));
        StockQuote stockViewInfo = this.stockViewInfo;
        if (stockViewInfo != null && SessionManager.isNotNumeric(stockViewInfo.symbol))
        {
            pages.add(new TradeCallbackAdapter(26, false).createView(context));
        }
        (pager = (ViewPager) findViewById(2131298004)).setAdapter(new ViewPagerAdapter(pages));
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new PageChangeListener(this, 3));
        boolean showStockPage = SessionManager.sharedPrefs.getBoolean("tradeStockPage", true);
        if (stockViewInfo != null && isStockAccessible(stockViewInfo.symbol))
        {
            rootView.findViewById(2131296654).setVisibility(View.GONE);
            rootView.findViewById(2131296655).setVisibility(!showStockPage ? 0 : 8);
        }
        else
        {
            rootView.findViewById(2131296654).setVisibility(View.VISIBLE);
            rootView.findViewById(2131296655).setVisibility(View.GONE);
            rootView.findViewById(getBuyRadioId()).setBackgroundColor(Color.BLACK);
            rootView.findViewById(getSellRadioId()).setBackgroundColor(Color.BLACK);
        }
        View view = rootView.findViewById(2131297541);
        // Accessible stocks get weight 1.5 when the stock page preference is on and 2.5 otherwise;
        // other stocks always get 2.5.
        ViewUtils.setViewWeight(view, stockViewInfo != null && isStockAccessible(stockViewInfo.symbol) && showStockPage ? 1.5F : 2.5F);
        View view1 = rootView.findViewById(2131297538);
        float weightSum = 12.0F;
        // This weight and the weight sum set below move together, 13 for accessible stocks and 12
        // otherwise, and the next view gets 9 or 8.
        ViewUtils.setViewWeight(view1, stockViewInfo != null && isStockAccessible(stockViewInfo.symbol) ? 13.0F : 12.0F);
        View view2 = rootView.findViewById(2131297539);
        if (stockViewInfo != null && isStockAccessible(stockViewInfo.symbol))
        {
            weightSum = 13.0F;
        }
        try
        {
            if (view2 instanceof LinearLayout)
            {
                ((LinearLayout) view2).setWeightSum(weightSum);
            }
        }
        catch (Exception e1)
        {
            Logger2.error("ViewCtrlHelper", "setViewWeight: " + e1.toString(), e1);
        }
        View view3 = rootView.findViewById(2131297540);
        ViewUtils.setViewWeight(view3, stockViewInfo != null && isStockAccessible(stockViewInfo.symbol) ? 9.0F : 8.0F);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(2131297956).setOnClickListener(this);
        View titleButton = (Button) findViewById(2131297957);
        titleButton.setClickable(true);
        titleButton.setOnClickListener(this);
        titleButton.setBackgroundDrawable(getResources().getDrawable(2131230902));
        viewFlipper = (ViewFlipper) rootView.findViewById(2131297538);
        dataLoaded = false;
        priceWheel = (WheelView) rootView.findViewById(2131297960);
        priceList = new ArrayList<>();
        quantityList = new ArrayList<>();
        int textSize = BaseActivity.displayWidth >= 720 ? 22 : 20;
        WheelTextAdapter wheelAdapter = priceWheelAdapter = new WheelTextAdapter(this, priceList, textSize);
        priceWheel.setViewAdapter(wheelAdapter);
        IndexedHolder wheelListener = new IndexedHolder(this, 2);
        priceWheel.changingListeners.add(wheelListener);
        boxClickListener = new KeypadClickListener3(this, 0);
        fieldClickListener = new KeypadClickListener3(this, 1);
        checkChangeListener = new KeypadCheckedListener(this, 2);
        numpadListener = new KeypadClickListener3(this, 2);
        CheckBox priceBox = (CheckBox) rootView.findViewById(2131297966);
        priceBox.setOnClickListener(boxClickListener);
        priceBox.setOnCheckedChangeListener(checkChangeListener);
        CheckBox quantityBox = (CheckBox) rootView.findViewById(2131297967);
        quantityBox.setOnClickListener(boxClickListener);
        quantityBox.setOnCheckedChangeListener(checkChangeListener);
        ((RadioButton) rootView.findViewById(getBuyRadioId())).setOnClickListener(boxClickListener);
        ((RadioButton) rootView.findViewById(getSellRadioId())).setOnClickListener(boxClickListener);
        rootView.findViewById(2131297678).setOnClickListener(fieldClickListener);
        rootView.findViewById(2131297676).setOnClickListener(fieldClickListener);
        rootView.findViewById(2131297684).setOnClickListener(fieldClickListener);
        rootView.findViewById(2131297933).setOnClickListener(numpadListener);
        rootView.findViewById(2131297934).setOnClickListener(numpadListener);
        rootView.findViewById(2131297935).setOnClickListener(numpadListener);
        rootView.findViewById(2131297936).setOnClickListener(numpadListener);
        rootView.findViewById(2131297937).setOnClickListener(numpadListener);
        rootView.findViewById(2131297938).setOnClickListener(numpadListener);
        rootView.findViewById(2131297939).setOnClickListener(numpadListener);
        rootView.findViewById(2131297940).setOnClickListener(numpadListener);
        rootView.findViewById(2131297941).setOnClickListener(numpadListener);
        rootView.findViewById(2131297942).setOnClickListener(numpadListener);
        rootView.findViewById(2131297955).setOnClickListener(numpadListener);
        rootView.findViewById(2131297943).setOnClickListener(numpadListener);
        rootView.findViewById(2131297944).setOnClickListener(numpadListener);
        rootView.findViewById(2131297945).setOnClickListener(new KeypadClickListener3(this, 3));
        ((Button) rootView.findViewById(2131297948)).setOnClickListener(new ProKeypadClickListener(this, 0));
        ((Button) rootView.findViewById(2131297949)).setOnClickListener(new ProKeypadClickListener(this, 2));
        rootView.findViewById(2131296960).setOnClickListener(new ProKeypadClickListener(this, 3));
        EditText passwordInput = (EditText) rootView.findViewById(2131297951);
        passwordInput.setOnFocusChangeListener(refreshRunnable);
        passwordInput.setOnEditorActionListener(new EditorActionListener(this, 6));
        Spinner spinner = (Spinner) rootView.findViewById(2131297961);
        spinner.setAdapter(new TradeSpinnerAdapter(this, this, getResources().getStringArray(2130903059), 2));
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 3));
        boolean sseaQuote;
        if (this.stockViewInfo != null)
        {
            sseaQuote = CommonUtils.matchesRegex(((ITDLApplication) session).getServerPort(), this.stockViewInfo.symbol);
            SessionManager.useSseaQuoteApi = sseaQuote;
        }
        else
        {
            sseaQuote = false;
        }
        // Order matters: setStockTitle reads orderRequest, bindStockInfo's quantity list reads the
        // checked radio, and initOrderList must create orderList and its adapter before
        // updateHoldingSummary uses them.
        fillOrderForm(initialOrderRequest);
        TradeOrder request = orderRequest;
        setStockTitle(request.name, request.account);
        bindStockInfo(this.stockViewInfo);
        updateButtons(sseaQuote);
        selectPriceType(orderRequest.rate);
        Button button = (Button) rootView.findViewById(2131297945);
        button.setText(2131887113);
        button.setBackgroundDrawable(getResources().getDrawable(2131230874));
        setKeypadLayout(false, false);
        initOrderList();
        updateHoldingSummary();
        requestOrderData(false);
        ImageView passwordIcon = (ImageView) rootView.findViewById(2131296960);
        BiometricNotificationHelper.getInstance().getClass();
        passwordIcon.setImageResource(2131231094);
    }

    /**
     * Adds the menu refresh item (id 1, handled by onOptionsItemSelected) only when quotes do not
     * stream, that is with two-factor on, background refresh, or a non-numeric code.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        if (!SessionManager.isTwoFactorEnabled && !SessionManager.isBackgroundRefresh && !SessionManager.isNotNumeric(stockViewInfo.symbol))
        {
            return true;
        }
        MenuItem item = menu.add(0, 1, 0, 2131887281);
        item.setIcon(2131231138);
        item.setShortcut('0', 'r');
        return true;
    }

    /**
     * Reloads the screen for a new order and quote, following onCreate's order and also refreshing
     * the on-hand display. Here both extras are read in one try, so a failure on the order parcel
     * also leaves stockViewInfo null.
     */
    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        TradeOrder request = null;
        stockViewInfo = null;
        if (intent != null)
        {
            try
            {
                request = (TradeOrder) intent.getParcelableExtra("StockOrderRequestInfo");
                stockViewInfo = (StockQuote) intent.getParcelableExtra("StockViewInfo");
            }
            catch (Exception e1)
            {
                String className = getClassName();
                AppHelpers.logException(e1, new StringBuilder("getParcelableExtra: "), className, e1);
            }
            fromTradeHold = intent.getBooleanExtra("FromTradeHold", false);
        }
        boolean sseaQuote = SessionManager.useSseaQuoteApi = CommonUtils.matchesRegex(((ITDLApplication) session).getServerPort(), stockViewInfo.symbol);
        fillOrderForm(request);
        TradeOrder current = orderRequest;
        setStockTitle(current.name, current.account);
        bindStockInfo(stockViewInfo);
        updateButtons(sseaQuote);
        selectPriceType(orderRequest.rate);
        setKeypadLayout(false, false);
        initOrderList();
        updateHoldingSummary();
        updateOnHandDisplay();
        requestOrderData(false);
    }

    /**
     * Menu item 1 starts a quote load unless one is running; numeric codes are padded first, and
     * non-numeric codes are sent as they are.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        if (item.getItemId() != 1)
        {
            return false;
        }
        if (!submitting)
        {
            String symbol = stockViewInfo.symbol;
            if (symbol != null)
            {
                loadStockDetail(SessionManager.isNotNumeric(symbol) ? stockViewInfo.symbol : NumberFormatUtils.padStockCode(stockViewInfo.symbol));
            }
        }
        return true;
    }

    /**
     * Cancels the shared toast and returns to the keypad page, so the screen reopens without the
     * password page showing.
     */
    @Override
    public final void onPause()
    {
        if (currentToast != null)
        {
            currentToast.cancel();
        }
        showMainPage();
        hidePopupWindow();
        super.onPause();
    }

    /**
     * Recomputes useSseaQuoteApi and the buttons, then subscribes to teletext for the code with
     * leading zeros stripped, but only when quotes stream and the code is numeric.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        updateButtons(SessionManager.useSseaQuoteApi = this.stockViewInfo != null && CommonUtils.matchesRegex(((ITDLApplication) session).getServerPort(), this.stockViewInfo.symbol));
        if (!SessionManager.isSecondaryMode && !SessionManager.isTwoFactorEnabled && !SessionManager.useSseaQuoteApi && !SessionManager.isBackgroundRefresh && this.stockViewInfo != null && !SessionManager.isNotNumeric(this.stockViewInfo.symbol))
        {
            ((ActivityController) navigator).getClass();
            StockQuote stockViewInfo = this.stockViewInfo;
            if (stockViewInfo != null)
            {
                subscribeTeletext(NumberFormatUtils.stripLeadingZeros(stockViewInfo.symbol));
            }
        }
    }

    /**
     * Sends a new order built from orderRequest on a TradeWorker thread (mode 2), with non-numeric
     * codes sent as order type "E". A LocalStore (code 16) is the listener and a MessageDispatcher
     * (code 29) the finder, and the secondary-mode flag goes in the canceled field.
     */
    public final void placeOrder(String password)
    {
        showWaitingDialog();
        TradeRequest request = new TradeRequest(context, SessionManager.getSessionToken(), password);
        String orderType = SessionManager.isNotNumeric(orderRequest.name) ? "E" : orderRequest.rate;
        TradeOrder order = orderRequest;
        request.fillOrderProperties(order.name, order.side, order.amountText, order.quantity, orderType);
        boolean secondaryMode = SessionManager.isSecondaryMode;
        LocalStore listener = new LocalStore(this, request, 16);
        request.canceled = secondaryMode;
        request.listener = listener;
        request.finder = new MessageDispatcher(request, 29);
        Thread thread = new TradeWorker(request, 2);
        thread.setName("TradeOrderPlace");
        thread.start();
    }

    /**
     * Required by StatusListener; status changes are ignored here.
     */
    @Override
    public final void setStatus(int status) {}

    /**
     * Requests the account's orders and returns whether the request started. In primary mode, a
     * logged-out session shows an error and, outside background refresh, subscribes to account
     * updates; an inactive session shows the reset dialog. clearList empties the list at once
     * instead of waiting for the response.
     */
    public final boolean requestOrderData(boolean clearList)
    {
        if (BaseActivity.debugMode)
        {
            Logger2.verbose(getClassName(), "*** StockOrderDataRequest");
        }
        if (!SessionManager.isSecondaryMode)
        {
            if (!((ITDLApplication) session).isLoggedIn())
            {
                showErrorDialog(getString(2131886280));
                if (!SessionManager.isBackgroundRefresh)
                {
                    subscribeAccountOrder();
                }
                return false;
            }
            if (SessionManager.isSessionInactive())
            {
                showResetDialog();
                return false;
            }
        }
        if (infoDialog != null)
        {
            infoDialog.dismiss();
        }
        // Set before the request so isSubmitBlocked and loadStockDetail hold off until the load is
        // over.
        holdHistLoading = true;
        if (clearList)
        {
            orderList.clear();
            orderAdapter.notifyDataSetChanged();
        }
        (accountQueryTask = new TradeRequest(context, SessionManager.getSessionToken())).fetchMultipleOrder(SessionManager.isSecondaryMode, new OrderKeypadListener(this, clearList));
        return true;
    }

    /**
     * Validates the entered password and session, then sends the modification. Invalid password
     * text plays a 300 ms animation on the input and sends nothing. Here the keyboard is hidden
     * and the keypad page restored after the login checks; placeOrderFromInput does so before
     * them.
     */
    public final void modifyOrderFromInput()
    {
        if (inputSubmitting)
        {
            return;
        }
        inputSubmitting = true;
        EditText passwordInput = (EditText) rootView.findViewById(2131297951);
        String password = passwordInput.getText().toString();
        if (!android.support.v4.media.session.a_2.v(password))
        {
            Animation animation = AnimationUtils.loadAnimation(context, cc.quarovo.tdstock.R.anim.p4_password_on_off_activity_animation_003c);
            animation.setDuration(300L);
            passwordInput.startAnimation(animation);
            inputSubmitting = false;
            return;
        }
        if (!SessionManager.isSecondaryMode)
        {
            if (!((ITDLApplication) session).isLoggedIn())
            {
                showErrorDialog(getString(2131886280));
                inputSubmitting = false;
                return;
            }
            if (SessionManager.isSessionInactive())
            {
                showResetDialog();
                inputSubmitting = false;
                return;
            }
        }
        hideKeyboard();
        showMainPage();
        if (isSubmitBlocked())
        {
            showErrorDialog(getString(2131887208));
            inputSubmitting = false;
            return;
        }
        modifyOrder(password);
    }

    /**
     * Same checks as modifyOrderFromInput, guarded by orderPlacing, ending in placeOrder. The
     * keypad page is restored before the login checks, so a failed check shows its dialog over the
     * keypad page.
     */
    public final void placeOrderFromInput()
    {
        if (orderPlacing)
        {
            return;
        }
        orderPlacing = true;
        EditText passwordInput = (EditText) rootView.findViewById(2131297951);
        String password = passwordInput.getText().toString();
        if (!android.support.v4.media.session.a_2.v(password))
        {
            Animation animation = AnimationUtils.loadAnimation(context, cc.quarovo.tdstock.R.anim.p4_password_on_off_activity_animation_003c);
            animation.setDuration(300L);
            passwordInput.startAnimation(animation);
            orderPlacing = false;
            return;
        }
        hideKeyboard();
        showMainPage();
        if (!SessionManager.isSecondaryMode)
        {
            if (!((ITDLApplication) session).isLoggedIn())
            {
                showErrorDialog(getString(2131886280));
                orderPlacing = false;
                return;
            }
            if (SessionManager.isSessionInactive())
            {
                showResetDialog();
                orderPlacing = false;
                return;
            }
        }
        if (isSubmitBlocked())
        {
            showErrorDialog(getString(2131887208));
            orderPlacing = false;
            return;
        }
        placeOrder(password);
    }

    /**
     * Only unchecks, and only when checked; an unchecked box is left as it is.
     */
    public final void clearCheck(int id)
    {
        CompoundButton button = (CheckBox) rootView.findViewById(id);
        if (button.isChecked())
        {
            button.setChecked(false);
        }
    }

    /**
     * Sets up the refresh, title and switch controls. Secondary mode shows a fixed, non-clickable
     * icon. When quotes stream, the icon is enabled only while serverState is 2, and onIndex keeps
     * it in step later. Otherwise refresh is a clickable button handled by onClick. Non-numeric
     * codes also disable the title, show the switch button outside pager mode and hide row
     * 2131297963.
     */
    public final void updateButtons(boolean sseaQuote)
    {
        ImageButton refreshButton = (ImageButton) findViewById(2131297958);
        View titleButton = (Button) findViewById(2131297957);
        View switchButton = (ImageButton) findViewById(2131297959);
        boolean secondaryMode = SessionManager.isSecondaryMode;
        boolean enabledWhenConnected = true;
        if (secondaryMode)
        {
            refreshButton.setImageDrawable(getResources().getDrawable(2131230900));
            refreshButton.setClickable(false);
            refreshButton.setEnabled(true);
            return;
        }
        if (!SessionManager.isTwoFactorEnabled && !sseaQuote && !SessionManager.isBackgroundRefresh && !SessionManager.isNotNumeric(stockViewInfo.symbol))
        {
            refreshButton.setImageDrawable(getResources().getDrawable(2131230900));
            refreshButton.setClickable(false);
            refreshButton.setEnabled(session.serverState != 2 ? false : enabledWhenConnected);
            return;
        }
        refreshButton.setImageDrawable(getResources().getDrawable(2131231140));
        refreshButton.setClickable(true);
        refreshButton.setOnClickListener(this);
        refreshButton.setEnabled(true);
        if (SessionManager.isNotNumeric(orderRequest.name))
        {
            titleButton.setClickable(false);
            titleButton.setEnabled(false);
            titleButton.setBackgroundDrawable(null);
            if (pageMode == 1)
            {
                switchButton.setVisibility(View.GONE);
            }
            else
            {
                switchButton.setVisibility(View.VISIBLE);
            }
            switchButton.setOnClickListener(new PageSwitchListener(2));
            rootView.findViewById(2131297963).setVisibility(View.INVISIBLE);
            return;
        }
        titleButton.setClickable(true);
        titleButton.setEnabled(true);
        titleButton.setBackgroundDrawable(getResources().getDrawable(2131230902));
        switchButton.setVisibility(View.GONE);
        rootView.findViewById(2131297963).setVisibility(View.VISIBLE);
    }

    /**
     * Changes the radio only when its state differs.
     */
    public final void setRadioChecked(int id, boolean checked)
    {
        CompoundButton button = (RadioButton) rootView.findViewById(id);
        if (button.isChecked() != checked)
        {
            button.setChecked(checked);
        }
    }

    /**
     * Accessible stocks keep their labels; for others the buy radio shows formatLow and the sell
     * radio formatHigh.
     */
    public final void updateRadioLabels(StockQuote quote)
    {
        if (isStockAccessible(quote.symbol))
        {
            return;
        }
        String buyLabel = quote.formatLow();
        ((RadioButton) rootView.findViewById(getBuyRadioId())).setText(buyLabel);
        String sellLabel = quote.formatHigh();
        ((RadioButton) rootView.findViewById(getSellRadioId())).setText(sellLabel);
    }

    /**
     * Shows "code name" in the title after removing ideographic spaces from the name. Example:
     * code "ABCD" (4 characters) with a 12-character name keeps the first 9 characters; numeric
     * codes are never cut.
     */
    public final void setStockTitle(String stockCode, String stockName)
    {
        TextView titleView = (TextView) findViewById(2131297957);
        if (stockName != null)
        {
            stockName = stockName.replace("\u3000", "").trim();
        }
        try
        {
            // keep code and name within 13 characters
            if (SessionManager.isNotNumeric(stockCode) && stockName != null && stockName.length() > 13 - stockCode.length())
            {
                stockName = stockName.substring(0, 13 - stockCode.length());
            }
        }
        catch (Exception e1) {}
        titleView.setText(stockCode + " " + stockName);
    }

    public final void setKeypadLayout(boolean showOverlay, boolean wrapContent)
    {
        // Visibility 0 shows the overlay and 8 removes it.
        rootView.findViewById(2131297035).setVisibility(showOverlay ? 0 : 8);
        if (wrapContent)
        {
            // -2 is the wrap-content height value.
            ViewUtils.setContentHeight(this, -2);
            return;
        }
        // The height is the two measured heights plus twice a dimension, e.g. 300 + 400 + 2 × 16 =
        // 732. Before their first measure pass (onCreate) both views are measured here.
        for (int id : new int[] {2131297842, 2131297873})
        {
            View part = rootView.findViewById(id);
            if (part.getMeasuredHeight() == 0)
            {
                part.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
        }
        int measuredHeight = rootView.findViewById(2131297842).getMeasuredHeight();
        int totalHeight = rootView.findViewById(2131297873).getMeasuredHeight() + measuredHeight;
        ViewUtils.setContentHeight(this, getResources().getDimensionPixelOffset(2131166234) * 2 + totalHeight);
    }

    /**
     * Keeps at most one info box: the previous one and any waiting dialog are dismissed before the
     * new box is shown and kept in infoDialog.
     */
    public final void showErrorDialog(String message)
    {
        if (infoDialog != null)
        {
            infoDialog.dismiss();
        }
        DismissWaitingDialog();
        infoDialog = ShowInfoBox(message);
    }
}
