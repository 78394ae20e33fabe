/*
 * Drives a keypad screen for entering one stock order: the user picks buy or sell with radio
 * buttons, a price from a wheel, a quantity with digit keys and an order type from a spinner, then
 * enters a password to submit. onCreate and onNewIntent read the order and quote from intent
 * extras, then call bindOrderRequest, setStockTitle, bindStockView, updateSubmitButton and
 * setupOrderTypeSpinner in that order, because the later steps read the orderRequest that
 * bindOrderRequest builds. Quotes arrive by requestQuote or by the TELETEXT subscription that
 * onResume opens; onItemUpdate folds streamed fields into stockViewInfo. submitOrder checks the
 * password, network and session, then placeOrder sends the order on a worker thread. The static
 * pager and toast, and the static SessionManager flags, are shared state that many methods read
 * and write.
 */
package cc.quarovo.tdstock.trading;

import cc.quarovo.tdstock.ITDLApplication;

import app.diary.FadeAnimationListener;

import app.callback.DispatchCallback;

import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.base.ProtocolUtils;
import app.base.SoapRequestManager;

import app.util.NumberFormatUtils;

import app.callback2.TradeCallbackAdapter;

import app.input.EditorActionListener;
import listener.SpinnerSelectionListener;

import logging.Logger2;

import app.order.StockQuote;
import app.order.TradeOrder;

import app.analytics.ActivityController;
import app.analytics.ActivityStack;

import app.portfolio.TradeRequest;

import trading.ui.PageSwitchListener;
import app.ui.ViewPagerAdapter;

import price.EmsUtil;

import app.error.QuotaPooling;
import app.error.StatusListener;
import app.error.AppConfig;
import app.error.SubscriptionItems;

import app.util2.CommonUtils;

import app.trade.SessionManager;
import app.trade.TradeGetStockQuoteTask;
import app.trade.TradeWorker;

import trading.ui.BaseTradeActivity;
import trading.ui.BiometricNotificationHelper;
import trading.ui.IndexedHolder;
import trading.ui.KeypadCheckedListener;
import trading.ui.KeypadClickListener2;
import trading.ui.LocalStore;
import trading.ui.OrderKeypadAnimListener;
import trading.ui.OrderKeypadClickListener;
import app.ui.PageChangeListener;
import trading.ui.TradeSpinnerAdapter;

import app.view.ViewUtils;

import adui.MessageDialog;
import adui.WheelTextAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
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

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.widget.WheelView;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;

public class Trade_OrderKeypadActivity extends BaseTradeActivity
        implements View.OnClickListener, StatusListener {

    /**
     * onBackPressed, btn_back and btn_refresh check for 1 to go back to pager page 0 or to show
     * the password dialog in place of their normal action, and updateSubmitButton hides the
     * browser button while it is 1.
     */
    public int pageMode;   // 1 while the second pager page is shown
    /**
     * Set to 1 by bindStockView once the price wheel has been refilled.
     */
    public int pageState;

    /**
     * Quote read from the "StockViewInfo" extra; it stays null if the extra is missing or fails to
     * load, which getBuyRadioId, getSellRadioId and bindStockView handle with early checks.
     */
    public StockQuote stockViewInfo;
    /**
     * Working order built by bindOrderRequest as a new TradeOrder, either empty with side "B" or
     * constructed from the incoming order; the UI reads and writes this object, not the intent's.
     */
    public TradeOrder orderRequest;
    /**
     * Order from the "StockOrderRequestInfo" extra in onCreate; onNewIntent keeps its new order in
     * a local, so this keeps the onCreate value.
     */
    public TradeOrder initialOrderRequest;

    /**
     * Set to true when requestQuote starts a fetch; onClick and onOptionsItemSelected ignore
     * refresh requests while it is true, and it is not cleared in this class.
     */
    public boolean isSubmitting = false;
    public boolean isLoading = false;
    /**
     * Re-entry guard for submitOrder: each early return there resets it, while a call that reaches
     * placeOrder leaves it set.
     */
    public boolean isPlacing = false;
    /**
     * Read by resetPanel to choose between hiding the back arrow and simulating a buy click.
     */
    public boolean isConfirmVisible;

    /**
     * Price wheel whose adapter items are the priceList object itself, so refilling the list in
     * place changes what the wheel shows.
     */
    public WheelView priceWheel;
    public ViewFlipper viewFlipper;
    public View contentView;
    public WheelTextAdapter wheelAdapter;
    /**
     * Raw lists refilled by clear-then-addAll in bindStockView and loadQuantityList, so the same
     * list objects stay attached to their adapters.
     */
    public ArrayList priceList;
    public ArrayList quantityList;

    /**
     * clickListener serves the price and quantity boxes and both side radios, and
     * quantityClickListener serves the digit, x and c keys; both are KeypadClickListener2 built
     * with different index arguments.
     */
    public KeypadClickListener2 clickListener;
    public KeypadClickListener2 quantityClickListener;
    public KeypadCheckedListener checkedChangeListener;

    /**
     * From the "FromTradeHold" extra, false when absent; loadQuantityList uses it to decide which
     * flag value goes to the quantity list builder.
     */
    public boolean fromTradeHold;
    public boolean isDialogShown = false;

    /**
     * Static, so it is shared by every instance and replaced by each onCreate.
     */
    public static ViewPager pager;
    /**
     * Static toast reused by refreshAndToast, so repeated refreshes replace the message on one
     * toast rather than stacking toasts.
     */
    public static Toast toast;

    /**
     * Field schema for the TELETEXT subscription in openTeletext; onItemUpdate reads every one of
     * these names except NominalSpread.
     */
    public final String[] quoteFieldNames = {
        "Nominal", "Net", "NetPercentage",
        "BidPrice", "AskPrice",
        "BidSpread", "NominalSpread", "SpreadTableCode"
    };

    /**
     * Subscription key, created lazily by openTeletext and reset to null when subscribing fails,
     * so the next attempt gets a new id.
     */
    public String teletextKey = null;
    /**
     * Last info box shown by showErrorDialog, which dismisses it before showing the next, so at
     * most one is kept open.
     */
    public MessageDialog infoDialog = null;

    // -------------------------------------------------------------------------
    // Helper: set radio button checked by resource id
    // -------------------------------------------------------------------------
    public static void setRadioChecked(Trade_OrderKeypadActivity activity, int radioId, boolean checked) {
        // Looks up the radio in contentView, so it only works after onCreate has inflated the
        // keypad layout; setChecked is called only when the state actually changes.
        RadioButton rb = (RadioButton) activity.contentView.findViewById(radioId);
        if (rb.isChecked() != checked) {
            rb.setChecked(checked);
        }
    }

    // -------------------------------------------------------------------------
    // Helper: uncheck checkbox
    // -------------------------------------------------------------------------
    public static void uncheckCheckBox(Trade_OrderKeypadActivity activity, int checkboxId) {
        // Also looks up the view in contentView; unchecking only when the box is checked leaves an
        // unchecked box untouched.
        CheckBox cb = (CheckBox) activity.contentView.findViewById(checkboxId);
        if (cb.isChecked()) {
            cb.setChecked(false);
        }
    }

    // -------------------------------------------------------------------------
    // Refresh radio/price labels and show toast
    // -------------------------------------------------------------------------
    public static void refreshAndToast(Trade_OrderKeypadActivity activity, StockQuote stockQuote) {
        // Redraws the side labels and the price labels with the flash animation (needAnimation
        // true) before telling the user the quote was refreshed.
        activity.updateRadioLabels(stockQuote);
        activity.updatePriceLabels(stockQuote, true);
        String toastMsg = activity.getString(R.string.Order_Refresh);
        // With an existing toast, cancel then setText reuses it; otherwise a new toast is made on
        // topActivity, and the static field keeps it for later calls.
        if (toast != null) {
            toast.cancel();
            toast.setText(toastMsg);
        } else {
            toast = Toast.makeText(activity.topActivity, toastMsg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    // -------------------------------------------------------------------------
    // Reset panel visibility
    // -------------------------------------------------------------------------
    public static void resetPanel(Trade_OrderKeypadActivity activity) {
        // With the confirm panel visible only the back arrow is hidden; otherwise clicking btn_buy
        // in code runs its OrderKeypadClickListener as if the user had tapped it. needsSetup is
        // cleared on both paths.
        if (activity.isConfirmVisible) {
            activity.contentView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        } else {
            activity.contentView.findViewById(R.id.btn_buy).performClick();
        }
        activity.needsSetup = false;
    }

    /**
     * Returns the resource ID for the left (bid/buy) radio button.
     * Returns R.id.order_placement_bid if isStockAccessible holds for the current stock, else R.id.order_bid_ckb.
     */
    public final int getBuyRadioId() {
        // With no quote loaded the ckb id is returned, so the normal layout's bid radio is used.
        if (stockViewInfo == null) {
            return R.id.order_bid_ckb;
        }
        return isStockAccessible(stockViewInfo.symbol)
                ? R.id.order_placement_bid
                : R.id.order_bid_ckb;
    }

    /**
     * Returns the resource ID for the right (ask/sell) radio button.
     * Returns R.id.order_placement_ask if isStockAccessible holds for the current stock, else R.id.order_ask_ckb.
     */
    public final int getSellRadioId() {
        // With no quote loaded the ckb id is returned, matching getBuyRadioId.
        if (stockViewInfo == null) {
            return R.id.order_ask_ckb;
        }
        return isStockAccessible(stockViewInfo.symbol)
                ? R.id.order_placement_ask
                : R.id.order_ask_ckb;
    }

    @Override
    public final void onIndex(int status) {
        // Connection status callback; it does nothing in secondary, two-factor or
        // background-refresh mode, or for a non-numeric symbol, and it reads stockViewInfo.symbol
        // without a null check.
        if (SessionManager.isSecondaryMode
                || SessionManager.isTwoFactorEnabled
                || SessionManager.isBackgroundRefresh
                || SessionManager.isNotNumeric(stockViewInfo.symbol)) {
            return;
        }
        if (BaseActivity.debugMode) {
            String className = getClassName();
            Logger2.v(className, "*** Activity Check Status=".concat(
                    ProtocolUtils.connectionStatusNameOrNull(status)));
        }
        // Status 8 sends the user to account login. Any other status sets the refresh button from
        // status == 2: for 2 it is enabled and the popup is hidden, while any other value disables
        // it, dismisses the waiting dialog and shows the popup.
        if (status == 8) {
            goToAccountLogin();
        } else {
            boolean enable = (status == 2);
            if (!SessionManager.isTwoFactorEnabled) {
                findViewById(R.id.btn_refresh).setEnabled(enable);
            }
            if (enable) {
                hidePopupWindow();
            } else {
                DismissWaitingDialog();
                showPopupWindow();
            }
        }
    }

    /**
     * Marks the chosen side, but only for stocks where isStockAccessible is false and only when
     * the "tradeBidAskSettingPref" preference is true (default false).
     */
    public final void updateUnderline(int radioId) {
        if (isStockAccessible(stockViewInfo.symbol)) {
            return;
        }
        SharedPreferences sp = SessionManager.sharedPrefs;
        boolean showBidAskInPrice = sp.getBoolean("tradeBidAskSettingPref", false);
        if (!showBidAskInPrice) {
            return;
        }
        // Stays 0 when radioId is neither the bid nor the ask ckb, in which case neither underline
        // changes and nothing flashes.
        int highlightColor = 0;
        RadioButton rbBid = (RadioButton) this.contentView.findViewById(R.id.order_bid_ckb);
        RadioButton rbAsk = (RadioButton) this.contentView.findViewById(R.id.order_ask_ckb);
        if (radioId != R.id.order_bid_ckb) {
            if (radioId == R.id.order_ask_ckb) {
                // setFlags replaces every paint flag, so the chosen side gets underline plus
                // anti-alias while the other side is cleared to 0, removing both.
                rbAsk.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                rbBid.getPaint().setFlags(0);
                highlightColor = R.color.highlightGreen;
            }
        } else {
            rbBid.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            rbAsk.getPaint().setFlags(0);
            highlightColor = R.color.ladder_bid_green;
        }
        if (highlightColor != 0) {
            // For order type "A" the price box does not flash; for other types it takes the side's
            // color and runs a 200 ms animation with a FadeAnimationListener on it.
            if (!"A".equals(this.orderRequest.rate)) {
                CheckBox cbPrice = (CheckBox) this.contentView.findViewById(R.id.priceBox);
                cbPrice.setBackgroundColor(this.topActivity.getResources().getColor(highlightColor));
                Animation anim = AnimationUtils.loadAnimation(this.topActivity, R.anim.magicbutton_price_changed);
                anim.setDuration(200L);
                anim.setAnimationListener(new FadeAnimationListener(cbPrice, 1));
                cbPrice.startAnimation(anim);
            }
        }
    }

    public final void openAccountSelector() {
        // Opens the account combo screen with TradingOptionBundle set to 0; onBackPressed uses
        // this when the previous screen was not the account combo or stock input screen.
        Intent intent = new Intent(this, Trade_AcctComboActivity.class);
        intent.putExtra("TradingOptionBundle", 0);
        SwitchFreeActivity(Trade_AcctComboActivity.class, intent);
    }

    public final void loadQuantityList(String volume, String price) {
        // The flag passed to the builder is "0" unless the sell radio is checked and the screen
        // came from holdings; then it is orderRequest.flag, which bindOrderRequest set to the
        // incoming quantity, e.g. "2000" when selling a held 2000 shares.
        String flag = "0";
        RadioButton rb = (RadioButton) contentView.findViewById(getSellRadioId());
        if (rb.isChecked() && fromTradeHold) {
            flag = orderRequest.flag;
        }
        // The builder gets a count of 100 for non-numeric symbols and 999 otherwise.
        int maxQty = SessionManager.isNotNumeric(stockViewInfo.symbol) ? 100 : 999;
        quantityList.clear();
        quantityList.addAll(EmsUtil.buildQuantityList(maxQty, volume, price, flag));
    }

    @Override
    public final void onItemUpdate(String item, int itemPos, String fieldName, UpdateInfo jsonUpdate) {
        // Updates with no Nominal, or an empty one, are ignored, as are updates that arrive while
        // stockViewInfo is null.
        String nominal = jsonUpdate.getNewValue("Nominal");
        if (nominal != null) {
            if (nominal.length() != 0) {
                if (stockViewInfo != null) {
                    // Missing bid and ask values go through orZero before being stored, and
                    // BidSpread goes through orDefaultTick before it sets the quote's decimals.
                    String bidPrice = jsonUpdate.getNewValue("BidPrice");
                    String refinedBid = NumberFormatUtils.orZero(bidPrice);
                    String askPrice = jsonUpdate.getNewValue("AskPrice");
                    String refinedAsk = NumberFormatUtils.orZero(askPrice);
                    stockViewInfo.update(nominal, refinedBid, refinedAsk, false);
                    String change = jsonUpdate.getNewValue("Net");
                    String percentage = jsonUpdate.getNewValue("NetPercentage");
                    this.stockViewInfo.setChange(change, percentage);
                    String bidSpread = jsonUpdate.getNewValue("BidSpread");
                    Logger2.v(this.getClassName(), "BidSpread=>" + bidSpread + ",if =null,app hardcode default=0.01");
                    String refinedBidSpread = NumberFormatUtils.orDefaultTick(bidSpread);
                    stockViewInfo.setDecimals(refinedBidSpread);
                    String spreadTableCode = jsonUpdate.getNewValue("SpreadTableCode");
                    stockViewInfo.spreadTableCode = spreadTableCode;
                    if (BaseActivity.debugMode) {
                        String className = getClassName();
                        Logger2.v(className, this.stockViewInfo.toString());
                    }
                    // The screen refresh is posted to handler rather than done inline, so view
                    // updates run on the handler's thread, not on the caller's.
                    Runnable r = new androidx.viewpager2.adapter.b_2(this, 18);
                    handler.post(r);
                }
            }
        }
    }


    public final void showFirstPage() {
        // Does nothing if the flipper already shows child 0. Otherwise it hides the keyboard,
        // enables both side radios and the back button, and flips back with 200 ms out and in
        // animations, the in animation carrying an OrderKeypadAnimListener.
        if (viewFlipper.getDisplayedChild() != 0) {
            hideKeyboard();
            ViewUtils.setViewEnabled(this, getBuyRadioId(), true);
            ViewUtils.setViewEnabled(this, getSellRadioId(), true);
            ViewUtils.setViewEnabled(this, R.id.btn_back, true);
            Animation slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right);
            slideRight.setDuration(200L);
            viewFlipper.setOutAnimation(slideRight);
            Animation slideLeft = AnimationUtils.loadAnimation(this, R.anim.magicbutton_price_changed);
            slideLeft.setDuration(200L);
            slideLeft.setAnimationListener(new OrderKeypadAnimListener(this, 1));
            viewFlipper.setInAnimation(slideLeft);
            viewFlipper.setDisplayedChild(0);
        }
    }

    // -------------------------------------------------------------------------
    // bindStockView: update price wheel
    // -------------------------------------------------------------------------
    public final void bindStockView(StockQuote stock) {
        // A null quote returns at once, leaving the old price and quantity lists and labels as
        // they were.
        if (stock == null) return;

        updateRadioLabels(stock);
        updatePriceLabels(stock, false);

        String nominal = stock.formatPrice();
        String decimals = stock.decimals;
        String spreadTableCode = stock.spreadTableCode;

        // The list is cleared before the nominal check, so a quote without a formatted price
        // leaves the wheel empty.
        priceList.clear();
        if (nominal != null) {
            int topCount;
            int bottomCount;
            // Non-numeric symbols get 20 prices above and below, others 21. The check reads the
            // field's symbol, which matches because both callers pass stockViewInfo.
            if (SessionManager.isNotNumeric(stockViewInfo.symbol)) {
                topCount = 20;
                bottomCount = 20;
            } else {
                topCount = 21;
                bottomCount = 21;
            }

            priceList.addAll(EmsUtil.buildPriceList(nominal, decimals, topCount, bottomCount, spreadTableCode));
        }

        pageState = 1;
        wheelAdapter.items = priceList;

        int currentItem;
        String amountText = orderRequest.amountText;
        // If the order already has a price other than empty or "0.000", that price is formatted to
        // the order's digits and looked up in the list; otherwise the wheel starts mid-list, e.g.
        // index 21 for 43 entries.
        if (amountText != null && !"".equals(amountText) && !orderRequest.amountText.equals("0.000")) {
            int priceDigits = NumberFormatUtils.getPriceDigits(orderRequest.amountText, orderRequest.price);
            String formatted = NumberFormatUtils.formatWithPrecision(priceDigits, orderRequest.amountText);
            currentItem = EmsUtil.indexOfPrice(formatted, priceList);
        } else {
            currentItem = priceList.size() / 2;
        }
        priceWheel.setCurrentItem(currentItem);
        // The quantity list depends on the side radio, so it is rebuilt last, after
        // bindOrderRequest has already checked a side.
        loadQuantityList(stock.volume, stock.formatPrice());
    }

    public final void bindOrderRequest(TradeOrder request) {
        int currencyColor;
        int currencyType;
        String currencyText;

        // Without an incoming order a blank buy order is used and the quantity, price and total
        // labels keep their current text.
        if (request == null) {
            orderRequest = new TradeOrder();
            orderRequest.side = "B";
        } else {
            orderRequest = new TradeOrder(request);
            // flag keeps the incoming quantity so loadQuantityList can use it when selling from
            // holdings.
            orderRequest.flag = request.quantity;
            CheckBox cbQty = (CheckBox) contentView.findViewById(R.id.numBox);
            String formattedQty = NumberFormatUtils.formatWithCommas(orderRequest.quantity);
            cbQty.setText(formattedQty);

            CheckBox cbPrice = (CheckBox) contentView.findViewById(R.id.priceBox);
            cbPrice.setText(orderRequest.computeTotal());

            TextView tvDeposit = (TextView) contentView.findViewById(R.id.total_value);
            String formattedTotal = NumberFormatUtils.formatWithCommas(orderRequest.total);
            tvDeposit.setText(formattedTotal);
        }

        String currency = orderRequest.currency;
        // CNY and USD both use amber, with symbol types 2 and 3; any other currency, null
        // included, uses the default color and type 1.
        if ("CNY".equals(currency)) {
            currencyColor = this.getResources().getColor(R.color.amber);
            currencyType = 2;
        } else if ("USD".equals(currency)) {
            currencyColor = this.getResources().getColor(R.color.amber);
            currencyType = 3;
        } else {
            currencyColor = this.getResources().getColor(R.color.currency_default);
            currencyType = 1;
        }
        currencyText = cmc.AppHelpers.currencySymbol(currencyType);
        if (request != null) {
            orderRequest.currency = request.currency;
        }

        // The same symbol and color go to both currency labels, the total and the price box, so
        // the fields stay consistent.
        TextView tvCurrency1 = (TextView) contentView.findViewById(R.id.trade_req_currency);
        tvCurrency1.setText(currencyText);
        tvCurrency1.setTextColor(currencyColor);
        TextView tvCurrency2 = (TextView) contentView.findViewById(R.id.price_currency);
        tvCurrency2.setText(currencyText);
        tvCurrency2.setTextColor(currencyColor);
        TextView tvDeposit2 = (TextView) contentView.findViewById(R.id.total_value);
        tvDeposit2.setTextColor(currencyColor);
        CheckBox cbPrice2 = (CheckBox) contentView.findViewById(R.id.priceBox);
        cbPrice2.setTextColor(currencyColor);

        Button btnSubmit = (Button) contentView.findViewById(R.id.btn_submit);
        // Only side "B" selects buy with a red button; any other side, null included, selects sell
        // with a green button. updateUnderline then marks the chosen radio.
        if ("B".equals(orderRequest.side)) {
            RadioButton buyRb = (RadioButton) contentView.findViewById(getBuyRadioId());
            buyRb.setChecked(true);
            updateUnderline(getBuyRadioId());
            TextView tvOrderType = (TextView) contentView.findViewById(R.id.trade_s_l);
            tvOrderType.setText(R.string.Order_Buy);
            btnSubmit.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.red_btn));
            btnSubmit.setText(R.string.Order_Buy);
        } else {
            RadioButton sellRb = (RadioButton) contentView.findViewById(getSellRadioId());
            sellRb.setChecked(true);
            updateUnderline(getSellRadioId());
            TextView tvOrderType = (TextView) contentView.findViewById(R.id.trade_s_l);
            tvOrderType.setText(R.string.Order_Sell);
            btnSubmit.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.green_btn));
            btnSubmit.setText(R.string.Order_Sell);
        }
    }

    public final void setupOrderTypeSpinner() {
        Spinner spinner = (Spinner) contentView.findViewById(R.id.order_type);

        // Build adapter from string array
        String[] orderTypes = this.getResources().getStringArray(R.array.order_types);
        // The adapter lists R.array.order_types, and SpinnerSelectionListener handles later
        // choices.
        TradeSpinnerAdapter adapter = new TradeSpinnerAdapter(this, this, orderTypes, 1);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));

        String rate = orderRequest.rate;
        String logMsg = ProtocolUtils.builderOf3("OrderType=", rate, ", ")
                .append(NumberFormatUtils.getMarketName(this, rate)).toString();
        Logger2.v(this.getClassName(), logMsg);

        // Maps the order's rate to a row: "A" to 3, "S" to 2, "L" to 1 and anything else, null
        // included, to 0. Passing false to setSelection turns off the animation.
        if ("A".equals(rate)) {
            spinner.setSelection(3, false);
        } else if ("S".equals(rate)) {
            spinner.setSelection(2, false);
        } else if ("L".equals(rate)) {
            spinner.setSelection(1, false);
        } else {
            spinner.setSelection(0, false);
        }
    }

    // -------------------------------------------------------------------------
    // placeOrder: show waiting dialog and start the order thread
    // -------------------------------------------------------------------------
    public final void placeOrder(String password) {
        // The waiting dialog opens before the request is built; it is dismissed by other code,
        // e.g. showErrorDialog.
        showWaitingDialog();
        BaseActivity context = this.topActivity;
        String sessionToken = SessionManager.getSessionToken();
        TradeRequest request = new TradeRequest(context, sessionToken, password);
        // Non-numeric order names are always sent with rate "E", whatever the spinner shows.
        String rate = SessionManager.isNotNumeric(orderRequest.name)
                ? "E"
                : orderRequest.rate;
        request.fillOrderProperties(orderRequest.name, orderRequest.side, orderRequest.amountText,
                orderRequest.quantity, rate);
        boolean isSecondary = SessionManager.isSecondaryMode;
        LocalStore tradeCallback = new LocalStore(this, request, 14);
        // The secondary-mode flag is stored in the request's canceled field; the result comes back
        // through the LocalStore listener on the thread named TradeOrderPlace, not through this
        // method.
        request.canceled = isSecondary;
        request.listener = tradeCallback;
        request.finder = new MessageDispatcher(request, 29);
        TradeWorker worker = new TradeWorker(request, 2);
        worker.setName("TradeOrderPlace");
        worker.start();
    }

    // -------------------------------------------------------------------------
    // submitOrder
    // -------------------------------------------------------------------------
    public final void submitOrder() {
        // isPlacing blocks a second submit until an earlier attempt fails a check here or is
        // cleared elsewhere.
        if (isPlacing) {
            return;
        }
        isPlacing = true;
        EditText privateNumber = (EditText) contentView.findViewById(R.id.trade_private_password);
        String pwd = privateNumber.getText().toString();
        // If the password fails the check, the field plays a 300 ms animation and submission
        // stops.
        if (!android.support.v4.media.session.a_2.v(pwd)) {
            Animation anim = AnimationUtils.loadAnimation(topActivity,
                    R.anim.abc_popup_enter);
            anim.setDuration(300L);
            privateNumber.startAnimation(anim);
            isPlacing = false;
            return;
        }
        // The keyboard is hidden and the keypad flips back to page 0 before the network and
        // session checks, so the user is on page 0 even when a check fails.
        hideKeyboard();
        showFirstPage();

        // In secondary mode the network and session checks are skipped and the order goes out
        // directly.
        if (!SessionManager.isSecondaryMode) {
            if (!session.isNetworkConnected()) {
                showErrorDialog(getString(R.string.TIP_LOST_NETWORK_CONNECTION));
                isPlacing = false;
                return;
            }
            if (SessionManager.isSessionInactive()) {
                showResetDialog();
                isPlacing = false;
                return;
            }
        }
        placeOrder(pwd);
    }

    @Override
    public final void onBackPressed() {
        // From the second pager page, back returns to the first page.
        if (this.pageMode == 1) {
            pager.setCurrentItem(0);
            return;
        }
        // From flipper child 1, back returns to the first keypad page; from child 0, it checks
        // which screen is below this one in the app's activity stack.
        if (this.viewFlipper.getDisplayedChild() != 1) {
            ActivityStack activityStack = this.session.appConfig;
            int currentIndex = activityStack.currentIndex;
            Class previousClass = null;
            // At index 0 there is no previous screen, and a failing lookup is swallowed; both
            // leave previousClass null, which leads to the account selector.
            if (currentIndex != 0) {
                int prevIndex = currentIndex - 1;
                if (prevIndex < activityStack.stack.size()) {
                    try {
                        previousClass = (Class) activityStack.stack.get(prevIndex);
                    } catch (Exception e) {
                    }
                }
            }
            // Only when the previous screen is the account combo or stock input screen does back
            // close this screen normally; from anywhere else it goes to the account selector.
            if (Trade_AcctComboActivity.class.equals(previousClass)
                    || Trade_StockInputActivity.class.equals(previousClass)) {
                super.onBackPressed();
                return;
            }
            openAccountSelector();
        } else {
            showFirstPage();
        }
    }

    // -------------------------------------------------------------------------
    // onClick
    // -------------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // On the second pager page back goes to page 0; otherwise it switches to the
                // trading option screen.
                if (this.pageMode == 1) {
                    pager.setCurrentItem(0);
                    return;
                }
                switchFree(Trade_tradingOptionActivity.class);
                return;

            case R.id.btn_quote:
                // The quote page opens only for numeric symbols and not during background refresh.
                if (SessionManager.isBackgroundRefresh) {
                    return;
                }
                if (SessionManager.isNotNumeric(stockViewInfo.symbol)) {
                    return;
                }
                openRealtimeStockPage(stockViewInfo.symbol);
                return;

            case R.id.btn_refresh:
                // On the second pager page this button shows the password dialog instead of
                // refreshing.
                if (this.pageMode == 1) {
                    TradeCallbackAdapter.showPasswordDialog(this.topActivity, this);
                    return;
                }
                if (isSubmitting) {
                    return;
                }
                // The symbol is padded before the quote request; a null symbol does nothing.
                if (stockViewInfo.symbol != null) {
                    String symbol = stockViewInfo.symbol;
                    String padded = NumberFormatUtils.padStockCode(symbol);
                    requestQuote(padded);
                    return;
                }
                return;

            default:
                break;
        }
    }

    // -------------------------------------------------------------------------
    // onCreate
    // -------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_orderkeypad);
        Intent intent = getIntent();
        // Both are reset first, so a missing or unreadable extra leaves them null and the rest of
        // setup takes its null branches.
        initialOrderRequest = null;
        stockViewInfo = null;
        if (intent != null) {
            try {
                initialOrderRequest = (TradeOrder) intent.getParcelableExtra("StockOrderRequestInfo");
                stockViewInfo = (StockQuote) intent.getParcelableExtra("StockViewInfo");
            } catch (Exception e) {
                String className = getClassName();
                String logPrefix = "getParcelableExtra: ";
                cmc.AppHelpers.logException(e, new StringBuilder(logPrefix), className, e);
            }
            this.fromTradeHold = intent.getBooleanExtra("FromTradeHold", false);
        }

        // The keypad page is always page 0; the browser page is added only for non-numeric
        // symbols, so the pager has one or two pages.
        ArrayList views = new ArrayList();
        Context context = this;
        this.contentView = View.inflate(context, R.layout.trade_keypad_price, null);
        views.add(this.contentView);

        if (this.stockViewInfo != null) {
            String symbol = stockViewInfo.symbol;
            if (symbol != null) {
                if (SessionManager.isNotNumeric(symbol)) {
                    TradeCallbackAdapter browserFrag = new TradeCallbackAdapter(26, false);
                    View browserView = browserFrag.createBrowserView(this.topActivity);
                    views.add(browserView);
                }
            }
        }

        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        pager = vp;
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
        pager.setAdapter(vpAdapter);
        pager.setCurrentItem(0);
        PageChangeListener pageListener = new PageChangeListener(this, 2);
        pager.addOnPageChangeListener(pageListener);

        // Accessible stocks show btn_free_price; others, including a missing quote, show
        // btn_price.
        if (this.stockViewInfo != null && isStockAccessible(stockViewInfo.symbol)) {
            contentView.findViewById(R.id.btn_price).setVisibility(View.GONE);
            contentView.findViewById(R.id.btn_free_price).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.btn_price).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btn_free_price).setVisibility(View.GONE);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.btn_back).setOnClickListener(this);

        Button btnQuote = (Button) findViewById(R.id.btn_quote);
        btnQuote.setClickable(true);
        btnQuote.setOnClickListener(this);
        btnQuote.setBackgroundDrawable(getResources().getDrawable(R.drawable.magic_yellow_button));

        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.vf_keyboard);
        isLoading = false;
        priceWheel = (WheelView) contentView.findViewById(R.id.price_wheel);
        priceList = new ArrayList();
        quantityList = new ArrayList();

        int wheelCount;
        // Screens at least 720 wide get 22 for the wheel adapter's count argument, narrower ones
        // 20.
        if (BaseActivity.displayWidth >= 720) {
            wheelCount = 22;
        } else {
            wheelCount = 20;
        }

        WheelTextAdapter wheelAdapter = new WheelTextAdapter(this, priceList, wheelCount);
        this.wheelAdapter = wheelAdapter;
        priceWheel.setViewAdapter(this.wheelAdapter);
        // IndexedHolder is added to the wheel's changing listeners, so it runs whenever the
        // selected price moves.
        IndexedHolder indexAdapter = new IndexedHolder(this, 1);
        priceWheel.changingListeners.add(indexAdapter);
        clickListener = new KeypadClickListener2(this, 0);
        checkedChangeListener = new KeypadCheckedListener(this, 1);
        quantityClickListener = new KeypadClickListener2(this, 1);

        // Each box has a click listener and a checked-change listener, so code that toggles a
        // box's checked state also runs checkedChangeListener.
        CheckBox cbPrice2 = (CheckBox) contentView.findViewById(R.id.priceBox);
        cbPrice2.setOnClickListener(clickListener);
        cbPrice2.setOnCheckedChangeListener(checkedChangeListener);
        CheckBox cbQty = (CheckBox) contentView.findViewById(R.id.numBox);
        cbQty.setOnClickListener(clickListener);
        cbQty.setOnCheckedChangeListener(checkedChangeListener);

        ((RadioButton) contentView.findViewById(getBuyRadioId())).setOnClickListener(clickListener);
        ((RadioButton) contentView.findViewById(getSellRadioId())).setOnClickListener(clickListener);

        // All digit keys plus x and c share one listener, which tells them apart by view id.
        contentView.findViewById(R.id.key_0).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_1).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_2).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_3).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_4).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_5).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_6).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_7).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_8).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_9).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_10).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_x).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.key_c).setOnClickListener(quantityClickListener);
        contentView.findViewById(R.id.btn_submit).setOnClickListener(new KeypadClickListener2(this, 2));
        ((Button) contentView.findViewById(R.id.btn_buy)).setOnClickListener(new OrderKeypadClickListener(this, 0));
        ((Button) contentView.findViewById(R.id.btn_sell)).setOnClickListener(new OrderKeypadClickListener(this, 1));
        contentView.findViewById(R.id.iv_back).setOnClickListener(new OrderKeypadClickListener(this, 2));

        EditText etPassword = (EditText) contentView.findViewById(R.id.trade_private_password);
        etPassword.setOnFocusChangeListener(refreshRunnable);
        etPassword.setOnEditorActionListener(new EditorActionListener(this, 5));

        // Check if sseaQuote API should be used
        String serverPort = session == null ? null : ((ITDLApplication) session).getServerPort();
        // A missing session or symbol leaves the flag false without calling the matcher.
        String stockCode = stockViewInfo == null ? null : stockViewInfo.symbol;
        boolean isSsea = (serverPort != null && stockCode != null)
                && CommonUtils.matchesRegex(serverPort, stockCode);
        SessionManager.useSseaQuoteApi = isSsea;

        // bindOrderRequest must run first: setStockTitle reads orderRequest.name and account,
        // bindStockView reads orderRequest.amountText, and updateSubmitButton reads
        // orderRequest.name.
        bindOrderRequest(initialOrderRequest);
        setStockTitle(this.orderRequest.name, this.orderRequest.account);
        bindStockView(stockViewInfo);
        updateSubmitButton(isSsea);
        setupOrderTypeSpinner();

        ImageView ivBack = (ImageView) contentView.findViewById(R.id.iv_back);
        BiometricNotificationHelper.getInstance().getClass();
        ivBack.setImageResource(R.drawable.ic_back);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item (id 1) is added only in two-factor mode, background refresh or for a
        // non-numeric symbol; with none of those, isBackground ends false and no item is added.
        super.onCreateOptionsMenu(menu);
        boolean isTwoFactor = SessionManager.isTwoFactorEnabled;
        boolean isBackground = true;
        if (isTwoFactor || SessionManager.isBackgroundRefresh) {
            isBackground = true;
        } else if (!SessionManager.isNotNumeric(stockViewInfo.symbol)) {
            isBackground = false;
        }
        if (!isBackground) {
            return true;
        }
        MenuItem item = menu.add(0, 1, 0, R.string.refresh);
        item.setIcon(R.drawable.refresh_icon);
        item.setShortcut('0', 'r');
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Rebinds an existing screen to a new order and quote without rebuilding views or the
        // pager; the new order stays in a local, and the quote is cleared before the new one is
        // read.
        TradeOrder newOrder = null;
        stockViewInfo = null;
        if (intent != null) {
            try {
                newOrder = (TradeOrder) intent.getParcelableExtra("StockOrderRequestInfo");
                stockViewInfo = (StockQuote) intent.getParcelableExtra("StockViewInfo");
            } catch (Exception e) {
                String className = getClassName();
                String logPrefix = "getParcelableExtra: ";
                cmc.AppHelpers.logException(e, new StringBuilder(logPrefix), className, e);
            }
            this.fromTradeHold = intent.getBooleanExtra("FromTradeHold", false);
        }

        // Unlike onCreate, session and stockViewInfo.symbol are used here without null checks.
        String serverPort = ((ITDLApplication) session).getServerPort();
        boolean isSsea = CommonUtils.matchesRegex(serverPort, this.stockViewInfo.symbol);
        SessionManager.useSseaQuoteApi = isSsea;

        bindOrderRequest(newOrder);
        setStockTitle(this.orderRequest.name, this.orderRequest.account);
        bindStockView(this.stockViewInfo);
        updateSubmitButton(isSsea);
        setupOrderTypeSpinner();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only item 1, the refresh entry added in onCreateOptionsMenu, is handled; it returns true
        // even when a fetch is already running and the refresh is skipped.
        super.onOptionsItemSelected(item);
        if (item.getItemId() != 1) {
            return false;
        }
        if (!isSubmitting) {
            if (stockViewInfo.symbol != null) {
                String symbol = stockViewInfo.symbol;
                String padded = NumberFormatUtils.padStockCode(symbol);
                requestQuote(padded);
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The shared toast is cancelled and the keypad returns to page 0 so the screen is not left
        // mid-edit in the background.
        if (toast != null) {
            toast.cancel();
        }
        showFirstPage();
        hidePopupWindow();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The static flag is recomputed on each resume because requestQuote and onNewIntent also
        // write it.
        String serverPort = ((ITDLApplication) session).getServerPort();
        boolean isSsea = stockViewInfo != null && CommonUtils.matchesRegex(serverPort, stockViewInfo.symbol);
        SessionManager.useSseaQuoteApi = isSsea;
        updateSubmitButton(isSsea);

        // The TELETEXT feed is opened only outside secondary, two-factor, sseaQuote and
        // background-refresh modes, and only for a loaded numeric symbol, with leading zeros
        // stripped.
        if (!SessionManager.isSecondaryMode
                && !SessionManager.isTwoFactorEnabled
                && !SessionManager.useSseaQuoteApi
                && !SessionManager.isBackgroundRefresh
                && this.stockViewInfo != null
                && !SessionManager.isNotNumeric(stockViewInfo.symbol)) {
            ((ActivityController) navigator).getClass();
            if (this.stockViewInfo != null) {
                String stockCodeWithoutLeadingZeros = NumberFormatUtils.stripLeadingZeros(this.stockViewInfo.symbol);
                openTeletext(stockCodeWithoutLeadingZeros);
            }
        }
    }

    /**
     * StatusListener callback; it does nothing here.
     */
    @Override
    public final void setStatus(int status) {
    }

    public final void updateSubmitButton(boolean isSsea) {
        ImageButton btnRefresh = (ImageButton) findViewById(R.id.btn_refresh);
        Button btnQuote = (Button) findViewById(R.id.btn_quote);
        ImageButton btnBrowser = (ImageButton) findViewById(R.id.btn_browser);

        // In secondary mode the refresh button shows the disabled image and cannot be clicked,
        // though it stays enabled.
        if (SessionManager.isSecondaryMode) {
            btnRefresh.setImageDrawable(this.getResources().getDrawable(R.drawable.magic_tabdisabled));
            btnRefresh.setClickable(false);
            btnRefresh.setEnabled(true);
        } else {
            // In two-factor mode, with sseaQuote, during background refresh or for a non-numeric
            // symbol, refresh becomes a clickable button routed to onClick.
            boolean isUpToDate = SessionManager.isTwoFactorEnabled
                    || isSsea
                    || SessionManager.isBackgroundRefresh
                    || SessionManager.isNotNumeric(stockViewInfo.symbol);
            if (isUpToDate) {
                btnRefresh.setImageDrawable(this.getResources().getDrawable(R.drawable.transfer_icon));
                btnRefresh.setClickable(true);
                btnRefresh.setOnClickListener(this);
                btnRefresh.setEnabled(true);

                // For a non-numeric order name the quote button is disabled and bare, and the
                // browser button switches pages except while pageMode is 1; otherwise the quote
                // button is active and the browser button is gone.
                if (SessionManager.isNotNumeric(orderRequest.name)) {
                    btnQuote.setClickable(false);
                    btnQuote.setEnabled(false);
                    btnQuote.setBackgroundDrawable(null);

                    if (pageMode == 1) {
                        btnBrowser.setVisibility(View.GONE);
                    } else {
                        btnBrowser.setVisibility(View.VISIBLE);
                    }
                    btnBrowser.setOnClickListener(new PageSwitchListener(1));
                    contentView.findViewById(R.id.submit_img).setVisibility(View.INVISIBLE);
                } else {
                    btnQuote.setClickable(true);
                    btnQuote.setEnabled(true);
                    btnQuote.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.magic_yellow_button));
                    btnBrowser.setVisibility(View.GONE);
                    contentView.findViewById(R.id.submit_img).setVisibility(View.VISIBLE);
                }
            } else {
                // In the remaining case refresh is not clickable and is enabled only while
                // serverState is 2, matching status 2 in onIndex.
                btnRefresh.setImageDrawable(this.getResources().getDrawable(R.drawable.magic_tabdisabled));
                btnRefresh.setClickable(false);
                boolean btnEnabled = this.session.serverState == 2;
                btnRefresh.setEnabled(btnEnabled);
            }
        }
    }

    public final void updateRadioLabels(StockQuote stock) {
        // Accessible stocks keep their radio labels; others show the low price on the buy radio
        // and the high price on the sell radio.
        if (isStockAccessible(stock.symbol)) {
            return;
        }
        String formattedLow = stock.formatLow();
        RadioButton rbBid = (RadioButton) contentView.findViewById(getBuyRadioId());
        rbBid.setText(formattedLow);

        String formattedHigh = stock.formatHigh();
        RadioButton rbAsk = (RadioButton) contentView.findViewById(getSellRadioId());
        rbAsk.setText(formattedHigh);
    }

    public final void setStockTitle(String stockCode, String stockName) {
        TextView tvTitle = (TextView) findViewById(R.id.btn_quote);
        // Ideographic spaces are removed before trimming, since trim does not strip that
        // character.
        String refinedName = stockName != null
                ? stockName.replace("\u3000", "").trim()  // ideographic space
                : stockName;
        try {
            // For non-numeric codes the name is cut so code plus name fits 13 characters, e.g.
            // code "ABCDE" leaves 8. A code longer than 13 makes substring throw, which is caught,
            // so the name stays whole; a null name prints as "null".
            if (SessionManager.isNotNumeric(stockCode) && refinedName != null) {
                int maxLen = 13 - stockCode.length();
                if (refinedName.length() > maxLen) {
                    refinedName = refinedName.substring(0, maxLen);
                }
            }
        } catch (Exception e) {
        }
        tvTitle.setText(stockCode + " " + refinedName);
    }

    public final void showErrorDialog(String message) {
        // The old dialog and the waiting dialog are both closed, so a failed request does not
        // leave a spinner behind the error.
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        DismissWaitingDialog();
        infoDialog = ShowInfoBox(message);
    }

    public final void requestQuote(String symbol) {
        // Without a network the user gets an error dialog and isSubmitting stays unchanged.
        if (!session.isNetworkConnected()) {
            showErrorDialog(getString(R.string.TIP_LOST_NETWORK_CONNECTION));
            return;
        }
        String serverPort = ((ITDLApplication) session).getServerPort();
        boolean isSsea = CommonUtils.matchesRegex(serverPort, symbol);
        SessionManager.useSseaQuoteApi = isSsea;

        // Numeric symbols outside background refresh use TradeGetStockQuoteTask with the account
        // user id, session id and AppConfig.enabled, calling back through LocalStore; other cases
        // use a SoapRequestManager thread with a TradeCallbackAdapter.
        if (!SessionManager.isBackgroundRefresh && !SessionManager.isNotNumeric(symbol)) {
            isSubmitting = true;
            Context context = this.topActivity;
            TradeGetStockQuoteTask task = new TradeGetStockQuoteTask(context);
            this.session.getClass();
            boolean streamingEnabled = AppConfig.enabled;
            String sessionToken = this.session.getAccountUserId();
            String clientRef = this.session.getSessionId();
            task.setRequestUrl(symbol, sessionToken, clientRef);
            boolean isSecondary = SessionManager.isSecondaryMode;
            boolean quoteData = streamingEnabled;
            LocalStore quoteCallback = new LocalStore(this, task, 15);
            task.startFetch(isSecondary, quoteData, quoteCallback);
            return;
        }
        isSubmitting = true;
        SoapRequestManager bkTask = new SoapRequestManager(this.topActivity, symbol);
        boolean isSecondary = SessionManager.isSecondaryMode;
        TradeCallbackAdapter bkCallback = new TradeCallbackAdapter(this, bkTask, 19);
        bkTask.startTradeThread(isSecondary, bkCallback);
    }

    public final void openTeletext(String symbol) {
        // Subscribes only while serverState is 2; if QuotaPooling takes the request it handles it
        // through DispatchCallback and this method stops.
        if (this.session.serverState != 2) {
            return;
        }
        boolean isPoolingResult = QuotaPooling.subscribePoolingIfRequired(this, new DispatchCallback(this, symbol, 17));
        if (isPoolingResult) {
            return;
        }
        // The key is reused across calls until a failed subscribe clears it, and a failure also
        // shows the TIP_ERROR_LCSQ error.
        if (this.teletextKey == null) {
            this.teletextKey = this.nextUniqueId();
        }
        SubscriptionItems subscription = new SubscriptionItems("TELETEXT");
        subscription.addItem(symbol);
        subscription.setSchema(this.quoteFieldNames);
        String key = this.teletextKey;
        boolean result = this.subscribeItem(key, subscription, this);
        if (!result) {
            this.teletextKey = null;
            String tipText = getString(R.string.TIP_ERROR_LCSQ);
            this.showErrorDialog(tipText);
        }
    }

    public final void updatePriceLabels(StockQuote stock, boolean needAnimation) {
        Resources resources = this.getResources();
        int color;
        // Negative quotes use highlightGreen and others highlightRed, for both the change and the
        // last price.
        if (stock.negative) {
            color = resources.getColor(R.color.highlightGreen);
        } else {
            color = resources.getColor(R.color.highlightRed);
        }
        TextView tvChange = (TextView) contentView.findViewById(R.id.stock_last_change);
        tvChange.setTextColor(color);
        String formattedChange = stock.formatChange();
        tvChange.setText(formattedChange);

        TextView tvPrice = (TextView) contentView.findViewById(R.id.stock_last_price);
        tvPrice.setTextColor(color);
        String formattedPrice = stock.formatPrice();
        tvPrice.setText(formattedPrice);

        // With animation the code row starts white and runs a 200 ms animation whose
        // OrderKeypadAnimListener handles its end.
        if (needAnimation) {
            LinearLayout llCode = (LinearLayout) contentView.findViewById(R.id.stock_code_v);
            llCode.setBackgroundResource(R.color.white);
            Animation anim = AnimationUtils.loadAnimation(this.topActivity, R.anim.magicbutton_price_changed);
            anim.setDuration(200L);
            anim.setAnimationListener(new OrderKeypadAnimListener(this, 2));
            llCode.startAnimation(anim);
        }
    }

}
