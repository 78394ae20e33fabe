/*
 * Drives the screen for changing an existing trade order. onCreate and onNewIntent read the order
 * and quote from intent extras. showOrder copies the order into currentOrder and fills the labels,
 * then showStock builds the price list behind the wheel. showOrder must run first, because
 * showStock reads currentOrder.amountText. While the screen is shown, onResume starts a streaming
 * quote subscription, and each onItemUpdate rewrites stockView in place before posting a refresh
 * to the handler. validateAndSubmit checks the password and session, then submitOrder sends the
 * change on a background worker. The static viewPager and toast are shared by every instance of
 * this screen.
 */
package cc.quarovo.tdstock.trading;

import trading.ui.AnimationFocusListener;
import trading.ui.BaseTradeActivity;
import trading.ui.BiometricNotificationHelper;
import trading.ui.IndexedHolder;
import trading.ui.KeypadCheckedListener;
import trading.ui.KeypadClickListener;
import trading.ui.LocalStore;
import trading.ui.ModifyKeypadClickListener;
import trading.ui.PageSwitchListener;
import trading.ui.TradeSpinnerAdapter;

import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.base.SoapRequestManager;
import app.base.ProtocolUtils;

import app.callback2.TradeCallbackAdapter;

import app.input.EditorActionListener;

import app.util.NumberFormatUtils;

import logging.Logger;

import app.cache2.ActivityLaunchers;

import app.order.StockQuote;
import app.order.TradeOrder;

import app.ui.PageChangeListener;
import app.ui.ViewPagerAdapter;

import price.EmsUtil;

import app.callback.DispatchCallback;

import app.trade.SessionManager;
import app.trade.TradeGetStockQuoteTask;
import app.trade.TradeWorker;

import app.error.QuotaPooling;
import app.error.StatusListener;
import app.error.SubscriptionItems;

import app.solver.TextBuilder;

import adui.MessageDialog;
import adui.WheelTextAdapter;

import app.util2.CommonUtils;
import app.error.AppConfig;
import cc.quarovo.tdstock.ITDLApplication;

import app.view.ViewUtils;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.widget.WheelView;

import com.soldanor.ls_client.UpdateInfo;

import androidx.viewpager.widget.ViewPager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import java.util.ArrayList;

public class Trade_ModifyKeypadActivity extends BaseTradeActivity implements View.OnClickListener, StatusListener, View.OnTouchListener {
    /** An order confirm or error dialog is up: KeypadClickListener sends nothing while it is, ProgressDialogHolder clears it. */
    public boolean dialogShowing;
    /**
     * Wheel items used when priceMode is 2. refreshAllPrices rebuilds it, and onCreate swaps it
     * into the wheel for orders whose rate is "A".
     */
    public ArrayList allPriceList;
    /**
     * Keypad page inflated in onCreate and placed first in the ViewPager. Most lookups go through
     * this view, not the activity, because the widgets live inside that page.
     */
    public View contentView;
    /**
     * Quote read from the "StockViewInfo" extra. onItemUpdate changes it in place, and most
     * methods read stockView.symbol from it.
     */
    public StockQuote stockView;
    /**
     * Price ladder shown in the wheel when priceMode is 1. showStock rebuilds it each time.
     */
    public ArrayList priceList;
    public boolean initialized;
    public WheelTextAdapter wheelAdapter;
    public WheelView wheelView;
    /**
     * Tells which list the wheel is showing: 1 is priceList, 2 is allPriceList. onCreate compares
     * against it so it does not swap to the list already shown.
     */
    public int priceMode;
    public KeypadCheckedListener checkedListener;
    public KeypadClickListener keypadListener;
    /**
     * Both click fields are KeypadClickListener. This one uses mode 0 for the price and quantity
     * checkboxes, and keypadListener uses mode 1 for the digit keys.
     */
    public KeypadClickListener checkClickListener;
    /**
     * showMainView treats child 0 as the main view. onBackPressed returns to it when child 1 is
     * showing.
     */
    public ViewFlipper mainFlipper;
    /**
     * Two-page flipper moved by the swipe handling in onTouch and by showNextPage and
     * showPreviousPage.
     */
    public ViewFlipper swipeFlipper;
    /**
     * Static, so every instance shares it and the most recent onCreate replaces it. Back handling
     * moves it to page 0 when pageMode is 1.
     */
    public static ViewPager viewPager;
    /**
     * When 1, back and footer-back move the ViewPager to page 0, the call button opens the
     * password dialog, and updateActionButtons hides the order button.
     */
    public int pageMode;
    public float lastTouchX;
    public TradeOrder requestOrder;
    /**
     * Working copy made by showOrder. The submit request and the wheel centring read from this
     * copy, not from requestOrder.
     */
    public TradeOrder currentOrder;
    /**
     * Re-entry guard for validateAndSubmit. Each early return clears it again.
     */
    public boolean isSubmitting = false;
    public boolean isLoading = false;
    /**
     * Re-entry guard for sendOrderRequest, so repeated taps do not start a second quote fetch.
     */
    public boolean isOrderSending = false;
    /**
     * One toast shared across instances, so a new price notice replaces the last one instead of
     * queuing behind it.
     */
    public static Toast toast;
    /**
     * Fields requested by the TELETEXT subscription. onItemUpdate reads back these same names, so
     * renaming one here breaks the matching read.
     */
    public final String[] schemaFields = {
            "Nominal",
            "Net",
            "NetPercentage",
            "BidPrice",
            "AskPrice",
            "BidSpread",
            "NominalSpread",
            "SpreadTableCode"
    };

    /**
     * Created once by subscribeTeletext and reused after that. It is reset to null when
     * subscribing fails, so the next attempt gets a new key.
     */
    public String subscriptionKey = null;
    /**
     * Set once a move gesture has flipped a page, so the following up event does not flip again.
     */
    public boolean isDragging;
    public boolean isPanelShown;
    /**
     * Last info box shown. showInfoMessage dismisses it before showing another, so they never
     * stack.
     */
    public MessageDialog infoDialog = null;

    /**
     * Looks the id up in contentView and unchecks it only if it is checked. The id must refer to a
     * CheckBox in that page, or the cast or lookup fails.
     */
    public static void uncheckBox(Trade_ModifyKeypadActivity modifyActivity, int i) {
        CompoundButton chk=(CheckBox)modifyActivity.contentView.findViewById(i);
        if(chk.isChecked()){
            chk.setChecked(false);
        }
    }

    /**
     * Refreshes the bid and ask labels and the price display with highlight, then shows a "price
     * updated" toast. An existing toast is cancelled and given the new text instead of creating
     * another.
     */
    public static void refreshWithToast(Trade_ModifyKeypadActivity modifyActivity, StockQuote quote) {
        modifyActivity.updateRadioLabels(quote);
        modifyActivity.updateStockView(quote, true);
        String toastText = modifyActivity.getString(R.string.msg_price_is_updated);
        if (toast != null) {
            toast.cancel();
            toast.setText(toastText);
        } else {
            toast = Toast.makeText(modifyActivity.topActivity, toastText, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * If the panel flag is set, hides the fingerprint icon. Otherwise it clicks footerbar_submit,
     * which runs the ModifyKeypadClickListener mode 0 attached in onCreate. In both cases
     * needsSetup is cleared.
     */
    public static void toggleKeypad(Trade_ModifyKeypadActivity modifyActivity) {
        if (modifyActivity.isPanelShown) {
            modifyActivity.contentView.findViewById(R.id.fingerprint_icon).setVisibility(View.GONE);
        } else {
            modifyActivity.contentView.findViewById(R.id.footerbar_submit).performClick();
        }

        modifyActivity.needsSetup = false;
    }

    /**
     * Picks the sell tab from the tab set made visible in onCreate: the "2" variant for stocks
     * that pass isStockAccessible. With no quote yet, it falls back to the plain tab.
     */
    public final int getSellRadioId() {
        if (stockView == null) {
            return R.id.radioButtonOffer;
        }
        return isStockAccessible(stockView.symbol)
                ? R.id.radioButtonOffer2 : R.id.radioButtonOffer;
    }

    /**
     * Connection status callback. It is ignored in secondary mode, with two-factor on, during
     * background refresh, or for non-numeric symbols. Status 8 goes to account login. Status 2
     * enables the call button and hides the popup; any other status disables the button, dismisses
     * the waiting dialog and shows the popup.
     */
    @Override
    public final void onIndex(int status) {
        if (!SessionManager.isSecondaryMode && !SessionManager.isTwoFactorEnabled && !(SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(stockView.symbol))) {
            if (BaseActivity.debugMode) {
                Logger.log(getClassName(), "*** Activity Check Status=".concat(ProtocolUtils.connectionStatusName(status)));
            }

            if (status == 8) {
                goToAccountLogin();
            } else {
                boolean networkOk = (status == 2);
                if (!SessionManager.isTwoFactorEnabled) {
                    findViewById(R.id.footerbar_call).setEnabled(networkOk);
                }

                if (networkOk) {
                    hidePopupWindow();
                } else {
                    DismissWaitingDialog();
                    showPopupWindow();
                }

            }
        }
    }

    /**
     * Stops the swipe flipper's parents from taking the gesture, so horizontal swipes reach
     * onTouch. It always reports the event as consumed, whatever the superclass returned.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        swipeFlipper.requestDisallowInterceptTouchEvent(true);
        super.dispatchTouchEvent(ev);
        return true;
    }

    public final void goToAccountCombo() {
        Intent intent = new Intent(this, Trade_AcctComboActivity.class);
        // Passes 0 as the "TradingOptionBundle" extra to the account combo screen.
        intent.putExtra("TradingOptionBundle", 0);
        SwitchFreeActivity(Trade_AcctComboActivity.class, intent);
    }

    /**
     * Rebuilds the quantity list used by wheel mode 2: 100 entries for non-numeric symbols, 999
     * otherwise. showStock passes the quote's volume as the first argument and its formatted price
     * as the second.
     */
    public final void refreshAllPrices(String currentPrice, String tickValue) {
        allPriceList.clear();
        int size = SessionManager.isNotNumeric(stockView.symbol) ? 100 : 999;

        allPriceList.addAll(EmsUtil.buildQuantityList(size, currentPrice, tickValue, "0"));
    }

    /**
     * Returns the main flipper to child 0: it hides the keyboard and back button, slides the
     * footer out and fades the main view in over 200 ms. It does nothing if child 0 is already
     * showing.
     */
    public final void showMainView() {
        if (mainFlipper.getDisplayedChild() != 0) {
            hideKeyboard();
            ViewUtils.hideWithAnimation(this, R.id.footerbar_back, true);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_footer);
            animation.setDuration(200);
            mainFlipper.setOutAnimation(animation);
            animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animation.setDuration(200);
            animation.setAnimationListener(new AnimationFocusListener(this, 1));
            mainFlipper.setInAnimation(animation);
            mainFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Streaming quote callback. Updates with an empty Nominal, or arriving before stockView is
     * set, are dropped. Missing bid and ask become zero through orZero. A missing BidSpread falls
     * back to the default tick.
     */
    @Override
    public final void onItemUpdate(String itemName, int itemPos, String itemState, UpdateInfo quoteData) {
        String nominalValue;
        String bidValue;
        String askValue;

        nominalValue = quoteData.getNewValue("Nominal");
        if (nominalValue != null && nominalValue.length() != 0) {
            if (stockView != null) {
                bidValue = NumberFormatUtils.orZero(quoteData.getNewValue("BidPrice"));
                askValue = NumberFormatUtils.orZero(quoteData.getNewValue("AskPrice"));

                // Updates the quote in place, so every later format call on stockView sees the new
                // prices.
                stockView.update(nominalValue, bidValue, askValue, false);

                String changeValue = quoteData.getNewValue("Net");
                String changePercentage = quoteData.getNewValue("NetPercentage");
                stockView.setChange(changeValue, changePercentage);

                Logger.log(getClassName(), "BidSpread=>" + quoteData.getNewValue("BidSpread") + ",if =null,app hardcode default=0.01");

                String tickValue = NumberFormatUtils.orDefaultTick(quoteData.getNewValue("BidSpread"));
                stockView.setDecimals(tickValue);

                // The quote's currency field takes the SpreadTableCode value from the stream.
                stockView.currency = quoteData.getNewValue("SpreadTableCode");
                if (BaseActivity.debugMode) {
                    Logger.log(getClassName(), stockView.toString());
                }

                // Screen updates are not made here. A runnable built with this activity and 17 is
                // posted to the handler instead.
                handler.post(new androidx.viewpager2.adapter.b_2(this, 17));
            }
        }
    }

    /**
     * Slides the swipe flipper left to child 1 over 200 ms. It does nothing if child 1 is already
     * showing.
     */
    public final void showNextPage() {
        if (swipeFlipper.getDisplayedChild() != 1) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
            animation.setDuration(200);
            swipeFlipper.setOutAnimation(animation);
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
            animation.setDuration(200);
            swipeFlipper.setInAnimation(animation);
            swipeFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Mirror of showNextPage: it slides right back to child 0.
     */
    public final void showPreviousPage() {
        if (swipeFlipper.getDisplayedChild() != 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
            animation.setDuration(200);
            swipeFlipper.setOutAnimation(animation);
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
            animation.setDuration(200);
            swipeFlipper.setInAnimation(animation);
            swipeFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Fills the labels, then rebuilds priceList around the quote's formatted price: 20 for
     * non-numeric symbols, 21 otherwise. A null formatted price leaves the list empty.
     */
    public final void showStock(StockQuote stock) {
        updateRadioLabels(stock);
        updateStockView(stock, false);

        String formattedPriceString = stock.formatPrice();
        String decimals = stock.decimals;
        String currency = stock.currency;

        priceList.clear();
        if (formattedPriceString != null) {
            int half;
            int size;
            if (SessionManager.isNotNumeric(stockView.symbol)) {
                half = 20;
                size = 20;
            } else {
                half = 21;
                size = 21;
            }

            priceList.addAll(EmsUtil.buildPriceList(
                    formattedPriceString,
                    decimals,
                    half,
                    size,
                    currency
            ));
        }

        // Puts the wheel back in price mode. onCreate relies on this value when it later decides
        // whether to swap lists.
        priceMode = 1;
        wheelAdapter.items = priceList;

        // With no usable order amount (null, "" or "0.000"), the wheel is centred. For example, a
        // 41-entry list gives index 20. Otherwise the order price is formatted to the ladder's
        // precision and looked up in the list.
        int centerIndex = -1;
        if (currentOrder.amountText == null) {
            centerIndex = priceList.size() / 2;
        } else if (currentOrder.amountText.equals("")) {
            centerIndex = priceList.size() / 2;
        } else if (currentOrder.amountText.equals("0.000")) {
            centerIndex = priceList.size() / 2;
        } else {
            String amountText = currentOrder.amountText;
            String targetPriceStr = NumberFormatUtils.formatWithPrecision(
                    NumberFormatUtils.getPriceDigits(amountText, currentOrder.price), amountText);
            centerIndex = EmsUtil.indexOfPrice(targetPriceStr, priceList);
        }

        wheelView.setCurrentItem(centerIndex);
        String currentPrice = stock.formatPrice();
        String volume = stock.volume;
        // Rebuilds the mode-2 list each time the quote changes, so it follows the current price.
        refreshAllPrices(volume, currentPrice);
    }

    /**
     * Copies the order into currentOrder and fills the order panel. A null order gives a blank buy
     * order with only the colour set.
     */
    public final void showOrder(TradeOrder tradeOrder) {
        int chineseCurrency = 1;

        String amtString;
        int color;
        if (tradeOrder == null) {
            currentOrder = new TradeOrder();
            currentOrder.side = "B";
            chineseCurrency = 1;

            color = getResources().getColor(R.color.LightBlue);
            TextView textView = (TextView) contentView.findViewById(R.id.txt_ms_type);
            textView.setTextColor(color);
        } else {
            currentOrder = new TradeOrder(tradeOrder);
            // Currency code picks the symbol index and colour: "CNY" is 2 and "USD" is 3, both in
            // the foreign-currency colour. Anything else is 1, in light blue.
            if (currentOrder.currency.equals("CNY")) {
                chineseCurrency = 2;
                color = getResources().getColor(R.color.foreign_currency);
            } else if (currentOrder.currency.equals("USD")) {
                chineseCurrency = 3;
                color = getResources().getColor(R.color.foreign_currency);
            } else {
                chineseCurrency = 1;
                color = getResources().getColor(R.color.LightBlue);
            }

            ((TextView) contentView.findViewById(R.id.txt_order_no)).setText(currentOrder.id);
            String sideCode = currentOrder.side;
            String text = NumberFormatUtils.getMarketName(this, sideCode);
            ((TextView) contentView.findViewById(R.id.txt_market_type)).setText(text);
            amtString = cmc.AppHelpers.currencySymbol(chineseCurrency) + currentOrder.computeTotal();
            TextView textView = (TextView) contentView.findViewById(R.id.txt_ms_type);
            textView.setText(amtString);
            textView.setTextColor(color);
            ((TextView) contentView.findViewById(R.id.txt_stock_symbol)).setText(NumberFormatUtils.formatWithCommas(currentOrder.symbol));
            ((TextView) contentView.findViewById(R.id.txt_stock_price)).setText(NumberFormatUtils.formatWithCommas(currentOrder.market));
            ((TextView) contentView.findViewById(R.id.txt_stock_volume)).setText(NumberFormatUtils.formatWithCommas(currentOrder.quantity));
            ((CheckBox) contentView.findViewById(R.id.numBox)).setText(NumberFormatUtils.formatWithCommas(currentOrder.quantity));
            ((CheckBox) contentView.findViewById(R.id.priceBox)).setText(currentOrder.computeTotal());
            ((TextView) contentView.findViewById(R.id.txt_amt)).setText(NumberFormatUtils.formatWithCommas(currentOrder.total));
        }

        // amtString is reused here for the bare currency symbol, which goes on the two currency
        // labels.
        amtString = cmc.AppHelpers.currencySymbol(chineseCurrency);
        if (tradeOrder != null) {
            // Sets the currency again from the passed order after the copy.
            currentOrder.currency = tradeOrder.currency;
        }
        TextView textView = (TextView) contentView.findViewById(R.id.txt_currency);
        textView.setText(amtString);
        textView.setTextColor(color);
        textView = (TextView) contentView.findViewById(R.id.txt_currency_p);
        textView.setText(amtString);
        textView.setTextColor(color);
        ((TextView) contentView.findViewById(R.id.txt_amt)).setTextColor(color);
        ((TextView) contentView.findViewById(R.id.priceBox)).setTextColor(color);
        // Side "B" checks the buy tab and labels the one-tap button "buy now". Any other side
        // checks the sell tab.
        if (currentOrder.side.equals("B")) {
            ((RadioButton) contentView.findViewById(getBuyRadioId())).setChecked(true);
            ((TextView) contentView.findViewById(R.id.tv_one_tap_trade)).setText(R.string.buy_now);
        } else {
            ((RadioButton) contentView.findViewById(getSellRadioId())).setChecked(true);
            ((TextView) contentView.findViewById(R.id.tv_one_tap_trade)).setText(R.string.sell_now);
        }

    }

    /**
     * Shows the waiting dialog, then sends the modify request with the session token and the typed
     * password. It runs on a background TradeWorker named "TradeOrderModify", and its result goes
     * to TradeCallbackAdapter mode 16.
     */
    public final void submitOrder(String passInput) {
        showWaitingDialog();

        SoapRequestManager soapRequest = new SoapRequestManager(
                topActivity,
                SessionManager.getSessionToken(), passInput
        );

        // The modify request carries the order id, name, side, amount text and quantity from
        // currentOrder.
        soapRequest.setCancelOrderParams(
                currentOrder.id,
                currentOrder.name,
                currentOrder.side,
                currentOrder.amountText,
                currentOrder.quantity
        );
        boolean isBatchMode = SessionManager.isSecondaryMode;
        TradeCallbackAdapter callback = new TradeCallbackAdapter(this, soapRequest, 16);
        // started copies the secondary-mode flag as it was when the order was sent.
        soapRequest.started = isBatchMode;
        soapRequest.host = callback;
        soapRequest.task = new MessageDispatcher(soapRequest, 28);
        // Worker mode 1 runs the request off the main thread. The dispatcher (28) and callback
        // (16) set above carry the outcome back.
        Thread thread = new TradeWorker(soapRequest, 1);
        thread.setName("TradeOrderModify");
        thread.start();
    }

    /**
     * Entry point for confirming a change. It returns at once if a submit is already in progress.
     * Each failed check clears isSubmitting again, but the flag stays set on the path that reaches
     * submitOrder.
     */
    public final void validateAndSubmit() {
        if (isSubmitting) return;
        isSubmitting = true;

        EditText passEdit = (EditText) contentView.findViewById(R.id.trading_passwd);
        String pass = passEdit.getText().toString();

        // A password that fails the check shakes the field with a 300 ms animation, and nothing is
        // sent.
        if (!android.support.v4.media.session.a_2.v(pass)) {
            Animation anim = AnimationUtils.loadAnimation(topActivity, R.anim.push_right_out);
            anim.setDuration(300);
            passEdit.startAnimation(anim);
            isSubmitting = false;
            return;
        }

        // Login and session-activity checks are skipped in secondary mode.
        if (!SessionManager.isSecondaryMode) {
            if (!((ITDLApplication) session).isLoggedIn()) {
                showInfoMessage(this.getString(R.string.msg_cann_not_finish_process));
                isSubmitting = false;
                return;
            }

            if (SessionManager.isSessionInactive()) {
                showResetDialog();
                isSubmitting = false;
                return;
            }
        }

        // The keyboard is hidden and the main view restored before the request starts.
        hideKeyboard();
        showMainView();
        submitOrder(pass);
    }

    /**
     * Back first moves the ViewPager to page 0 when pageMode is 1, then leaves the second flipper
     * child. Only from the main view does it open the account combo screen.
     */
    @Override
    public final void onBackPressed() {
        if (pageMode == 1) {
            viewPager.setCurrentItem(0);
        } else {
            if (mainFlipper.getDisplayedChild() == 1) {
                showMainView();
            } else {
                goToAccountCombo();
            }
        }
    }

    /**
     * footerbar_back works like back but switches to the trading option screen. Refresh opens the
     * realtime page only for numeric symbols without background refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.footerbar_back:
            if (pageMode == 1) {
                viewPager.setCurrentItem(0);
            } else {
                switchFree(Trade_tradingOptionActivity.class);
            }
            break;
        case R.id.footerbar_refresh:
            if (!SessionManager.isBackgroundRefresh && !SessionManager.isNotNumeric(stockView.symbol)) {
                openRealtimeStockPage(stockView.symbol);
            }
            break;
        // The call button opens the password dialog on page mode 1. Otherwise it reloads the
        // quote, padding numeric codes with padStockCode first.
        case R.id.footerbar_call:
            if (pageMode == 1) {
                TradeCallbackAdapter.showPasswordDialog(topActivity, this);
            } else if (stockView.symbol != null) {
                if (SessionManager.isNotNumeric(stockView.symbol)) {
                    sendOrderRequest(stockView.symbol);
                } else {
                    String targetCode = NumberFormatUtils.padStockCode(stockView.symbol);
                    sendOrderRequest(targetCode);
                }
            }
            break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_stock_transaction_pager);

        Intent intent = getIntent();
        requestOrder = null;
        stockView = null;
        // A missing or failing extra leaves the field null. The exception is logged with the tag
        // and not thrown again.
        if (intent != null) {
            try {
                requestOrder = (TradeOrder) intent.getParcelableExtra("StockOrderRequestInfo");
                stockView = (StockQuote) intent.getParcelableExtra("StockViewInfo");
            } catch (Exception ex) {
                String tag = getClassName();
                cmc.AppHelpers.logException(ex, new StringBuilder("getParcelableExtra: "), tag, ex);
            }
        }

        // Page 0 is the keypad view. A browser page is added as page 1 only for non-numeric
        // symbols.
        ArrayList viewList = new ArrayList();
        contentView = View.inflate(this, R.layout.trade_stock_transaction_modify_keypad, null);
        viewList.add(contentView);
        if (SessionManager.isNotNumeric(stockView.symbol)) {
            viewList.add((new TradeCallbackAdapter(26, false)).createBrowserView(topActivity));
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ViewPagerAdapter fragmentAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0);
        viewPager.b(new PageChangeListener(this, 1));
        // Shows one of two buy tab layouts. getBuyRadioId and getSellRadioId choose ids from the
        // same test, so they match what is visible.
        if (isStockAccessible(stockView.symbol)) {
            contentView.findViewById(R.id.layout_tab_buy).setVisibility(View.GONE);
            contentView.findViewById(R.id.layout_tab_buy_2).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.layout_tab_buy).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.layout_tab_buy_2).setVisibility(View.GONE);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewById(R.id.footerbar_back).setOnClickListener(this);
        mainFlipper = (ViewFlipper) contentView.findViewById(R.id.main_flipper);
        swipeFlipper = (ViewFlipper) contentView.findViewById(R.id.trading_swipe_flipper);
        swipeFlipper.setOnTouchListener(this);
        initialized = false;
        wheelView = (WheelView) contentView.findViewById(R.id.wheel_view);

        priceList = new ArrayList();
        allPriceList = new ArrayList();

        // Wheel text is 20, or 22 on screens at least 720 wide.
        int fontSize = 20;
        if (BaseActivity.displayWidth >= 720) {
            fontSize += 2;
        }

        wheelAdapter = new WheelTextAdapter(this, priceList, fontSize);
        wheelView.setViewAdapter(wheelAdapter);
        // Wheel changes are reported through IndexedHolder mode 0.
        IndexedHolder wheelChangedListener = new IndexedHolder(this, 0);
        wheelView.changingListeners.add(wheelChangedListener);

        checkClickListener = new KeypadClickListener(this, 0);
        checkedListener = new KeypadCheckedListener(this, 0);
        keypadListener = new KeypadClickListener(this, 1);

        CheckBox chk = (CheckBox) contentView.findViewById(R.id.priceBox);
        chk.setOnClickListener(checkClickListener);
        chk.setOnCheckedChangeListener(checkedListener);

        chk = (CheckBox) contentView.findViewById(R.id.numBox);
        chk.setOnClickListener(checkClickListener);
        chk.setOnCheckedChangeListener(checkedListener);

        // Both side tabs are display only: they cannot be clicked, focused or enabled. showOrder
        // checks one of them to show the order's side.
        RadioButton radio = (RadioButton) contentView.findViewById(getBuyRadioId());
        radio.setClickable(false);
        radio.setFocusable(false);
        radio.setBackgroundResource(R.drawable.trade_trade_selector);
        radio.setChecked(false);
        radio.setEnabled(false);

        radio = (RadioButton) contentView.findViewById(getSellRadioId());
        radio.setClickable(false);
        radio.setFocusable(false);
        radio.setBackgroundResource(R.drawable.trade_trade_selector);
        radio.setChecked(false);
        radio.setEnabled(false);

        contentView.findViewById(R.id.key_0).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_1).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_2).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_3).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_4).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_5).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_6).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_7).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_8).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_9).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_x).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_c).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.key_10).setOnClickListener(keypadListener);
        contentView.findViewById(R.id.btn_modify_keypad_ok).setOnClickListener(new KeypadClickListener(this, 2));
        contentView.findViewById(R.id.footerbar_submit).setOnClickListener(new ModifyKeypadClickListener(this, 0));
        ((Button) contentView.findViewById(R.id.btn_modify_show_keypad)).setOnClickListener(new ModifyKeypadClickListener(this, 1));
        contentView.findViewById(R.id.fingerprint_icon).setOnClickListener(new ModifyKeypadClickListener(this, 2));

        EditText editText = (EditText) contentView.findViewById(R.id.trading_passwd);
        // Password field focus changes go to the inherited refreshRunnable. The editor action is
        // handled by EditorActionListener mode 4.
        editText.setOnFocusChangeListener(refreshRunnable);
        editText.setOnEditorActionListener(new EditorActionListener(this, 4));

        Button okButton = (Button) contentView.findViewById(R.id.btn_modify_keypad_ok);
        okButton.setText(R.string.ok_order_modify);
        okButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg_selector));

        // The server port value and the symbol are tested against a pattern. The result sets the
        // shared useSseaQuoteApi flag used by updateActionButtons.
        String loginName = ((ITDLApplication) session).getServerPort();
        SessionManager.useSseaQuoteApi = CommonUtils.matchesRegex(loginName, stockView.symbol);
        // showOrder has to run before showOrderTitle and showStock, because both read
        // currentOrder.
        showOrder(requestOrder);
        Button refreshButton = (Button) findViewById(R.id.footerbar_refresh);
        refreshButton.setClickable(true);
        refreshButton.setOnClickListener(this);
        refreshButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.trade_stock_tab_selector));

        showOrderTitle(currentOrder.name, currentOrder.account);
        showStock(stockView);
        updateActionButtons(SessionManager.useSseaQuoteApi);

        Spinner spinner = (Spinner) contentView.findViewById(R.id.trans_rate_spinner);
        String[] options = getResources().getStringArray(R.array.trade_tran_rate);
        spinner.setAdapter(new TradeSpinnerAdapter(this, this, options, 0));

        // Order rate letter picks the spinner row: "A" is 3, "S" is 2, "L" is 1, and anything else
        // is 0. The spinner is then locked and drawn without a background.
        String keyRate = currentOrder.rate;
        if (keyRate.equals("A")) {
            spinner.setSelection(3, false);
        } else if (keyRate.equals("S")) {
            spinner.setSelection(2, false);
        } else if (keyRate.equals("L")) {
            spinner.setSelection(1, false);
        } else {
            spinner.setSelection(0, false);
        }

        spinner.setEnabled(false);
        spinner.setBackgroundResource(0);
        // Rate "A" orders have no editable price. The amount becomes "0.000" and the price box is
        // disabled. Other rates keep the computed total.
        boolean priceVisible = true;
        String totalAmount;
        if (currentOrder.rate.equals("A")) {
            priceVisible = false;
            totalAmount = "0.000";
        } else {
            totalAmount = currentOrder.computeTotal();
        }

        currentOrder.setAmount(totalAmount);
        chk = (CheckBox) contentView.findViewById(R.id.priceBox);
        chk.setText(NumberFormatUtils.formatWithCommas(totalAmount));
        chk.setEnabled(priceVisible);
        CheckBox chkPrice = (CheckBox) contentView.findViewById(R.id.numBox);
        int targetIndex;
        // After showStock, priceMode is 1, so only the rate "A" branch changes anything. It
        // switches the wheel to allPriceList and centres it on the order quantity. The click then
        // uncheck runs the checkbox listeners and leaves the box unchecked.
        if (!priceVisible && priceMode != 2) {
            priceMode = 2;
            wheelView.invalidateWheel(true);
            wheelAdapter.setItems(allPriceList);
            targetIndex = EmsUtil.indexOfPrice(
                    currentOrder.quantity,
                    allPriceList
            );

            wheelView.setCurrentItem(targetIndex);
            chkPrice.performClick();
            chkPrice.setChecked(false);
        } else if (priceVisible && priceMode != 1) {
            priceMode = 1;
            wheelView.invalidateWheel(true);
            wheelAdapter.setItems(priceList);
            targetIndex = EmsUtil.indexOfPrice(
                    totalAmount,
                    priceList
            );

            wheelView.setCurrentItem(targetIndex);
            chk.performClick();
            chk.setChecked(false);
        }

        ImageView fingerprintIcon = (ImageView) contentView.findViewById(R.id.fingerprint_icon);
        BiometricNotificationHelper.getInstance();
        fingerprintIcon.setImageResource(R.drawable.ic_fingerprint);
    }

    /**
     * Writes the two values, joined by a space, onto the footer refresh button.
     */
    public final void showOrderTitle(String orderId, String orderRef) {
        String titleText = orderId + " " + orderRef;
        TextView actionButton = (TextView) findViewById(R.id.footerbar_refresh);
        actionButton.setText(titleText);
    }

    /**
     * Closes any earlier info box and the waiting dialog before showing the new message.
     */
    public final void showInfoMessage(String message) {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }

        DismissWaitingDialog();
        infoDialog = ShowInfoBox(message);
    }

    /**
     * Reloads the quote for a code. Not being logged in shows a message and clears the guard.
     * Numeric codes without background refresh use TradeGetStockQuoteTask with callback mode 15.
     * All other codes go through a SoapRequestManager thread with LocalStore mode 10.
     */
    public final void sendOrderRequest(String code) {
        if (!isOrderSending) {
            isOrderSending = true;
            if (!((ITDLApplication) session).isLoggedIn()) {
                showInfoMessage(this.getString(R.string.msg_cann_not_finish_process));
                isOrderSending = false;
            } else {
                String loginName = ((ITDLApplication) session).getServerPort();
                // The quote API flag is worked out again for the requested code before either
                // fetch starts.
                SessionManager.useSseaQuoteApi = CommonUtils.matchesRegex(loginName, code);
                if (!(SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(code))) {
                    TradeGetStockQuoteTask task = new TradeGetStockQuoteTask(topActivity);
                    task.setRequestUrl(code, session.getAccountUserId(), session.getSessionId());
                    task.startFetch(SessionManager.isSecondaryMode, AppConfig.enabled, new TradeCallbackAdapter(this, task, 15));
                } else {
                    SoapRequestManager soapRequest = new SoapRequestManager(topActivity, code);
                    boolean isBatch = SessionManager.isSecondaryMode;
                    LocalStore taskHandle = new LocalStore(this, soapRequest, 10);
                    soapRequest.startTradeThread(isBatch, taskHandle);
                }
            }

        }
    }

    /**
     * Subscribes only when serverState is 2. If QuotaPooling takes over, no streaming item is
     * added. Otherwise the symbol is subscribed with schemaFields, and onItemUpdate becomes the
     * update target.
     */
    public final void subscribeTeletext(String symbol) {
        if (session.serverState == 2) {
            if (!QuotaPooling.subscribePoolingIfRequired(this, new DispatchCallback(this, symbol, 16))) {
                if (subscriptionKey == null) {
                    subscriptionKey = nextUniqueId();
                }

                SubscriptionItems subscription = new SubscriptionItems("TELETEXT");
                subscription.addItem(symbol);
                subscription.setSchema(schemaFields);
                boolean isSuccess = subscribeItem(subscriptionKey, subscription, this);
                if (!isSuccess) {
                    subscriptionKey = null;
                    showInfoMessage(this.getString(R.string.msg_no_teletext));
                }
            }
        }
    }

    /**
     * Negative quotes are drawn light green and others light white.
     */
    public final void updateStockView(StockQuote stock, boolean animate) {
        int color;
        if (stock.negative) {
            color = getResources().getColor(R.color.LightGreen);
        } else {
            color = getResources().getColor(R.color.LightWhite);
        }

        TextView txtPrice = (TextView) contentView.findViewById(R.id.txt_stock_2);
        txtPrice.setTextColor(color);
        String formattedPriceString = stock.formatPrice();
        txtPrice.setText(formattedPriceString);
        TextView txtChange = (TextView) contentView.findViewById(R.id.txt_stock_change_2);
        txtChange.setTextColor(color);
        String formattedChange = stock.formatChange();
        txtChange.setText(formattedChange);
        // Change text longer than 13 characters drops to size 23 so it fits.
        if (txtChange.getText().length() > 13) {
            txtChange.setTextSize(23.0F);
        }

        LinearLayout pricePanel;
        Animation anim;
        // The price panel is highlighted and faded in only when animate is set and swipe page 1 is
        // showing. AnimationFocusListener mode 2 follows the animation.
        if (animate && swipeFlipper.getDisplayedChild() == 1) {
            pricePanel = (LinearLayout) contentView.findViewById(R.id.ll_stock_info_2);
            pricePanel.setBackgroundResource(R.color.highlight_bg);
            anim = AnimationUtils.loadAnimation(topActivity, R.anim.fade_in);
            anim.setDuration(200);
            anim.setAnimationListener(new AnimationFocusListener(this, 2));
            pricePanel.startAnimation(anim);
        }

    }

    /**
     * For stocks that fail isStockAccessible, the buy tab shows the quote's low and the sell tab
     * its high. Accessible stocks keep their tab text.
     */
    public final void updateRadioLabels(StockQuote stockQuote) {
        if (!isStockAccessible(stockQuote.symbol)) {
            String bidText = stockQuote.formatLow();
            RadioButton radio = (RadioButton) contentView.findViewById(getBuyRadioId());
            radio.setText(bidText);
            String askText = stockQuote.formatHigh();
            radio = (RadioButton) contentView.findViewById(getSellRadioId());
            radio.setText(askText);
        }
    }

    /**
     * Secondary mode shows a disabled call icon that cannot be clicked.
     */
    public final void updateActionButtons(boolean isUSStock) {
        ImageButton callButton = (ImageButton) findViewById(R.id.footerbar_call);
        Button refreshButton = (Button) findViewById(R.id.footerbar_refresh);
        ImageButton orderButton = (ImageButton) findViewById(R.id.footerbar_order);
        boolean isBatchMode = SessionManager.isSecondaryMode;
        if (isBatchMode) {
            int iconRes = R.drawable.icon_call_disabled;
            callButton.setImageDrawable(getResources().getDrawable(iconRes));
            callButton.setClickable(false);
            callButton.setEnabled(true);
        } else if (SessionManager.isTwoFactorEnabled || isUSStock || SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(stockView.symbol)) {
            callButton.setImageDrawable(getResources().getDrawable(R.drawable.logo_trade03));
            callButton.setClickable(true);
            callButton.setOnClickListener(this);
            callButton.setEnabled(true);
            if (SessionManager.isNotNumeric(currentOrder.name)) {
                refreshButton.setClickable(false);
                refreshButton.setEnabled(false);
                refreshButton.setBackgroundDrawable(null);
                if (pageMode == 1) {
                    orderButton.setVisibility(View.GONE);
                } else {
                    orderButton.setVisibility(View.VISIBLE);
                }

                orderButton.setOnClickListener(new PageSwitchListener(0));
                contentView.findViewById(R.id.footbar_title_line).setVisibility(View.INVISIBLE);
            } else {
                refreshButton.setClickable(true);
                refreshButton.setEnabled(true);
                refreshButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.trade_stock_tab_selector));
                orderButton.setVisibility(View.GONE);
                contentView.findViewById(R.id.footbar_title_line).setVisibility(View.VISIBLE);
            }

        } else {
            int iconRes = R.drawable.icon_call_disabled;
            callButton.setImageDrawable(getResources().getDrawable(iconRes));
            callButton.setClickable(false);
            boolean loggedIn = session.serverState == 2;
            callButton.setEnabled(loggedIn);
        }
    }

    @Override
    public final void setStatus(int i) {
    }

    /**
     * Adds a refresh entry with id 1, and shortcuts '0' and 'r', only under the same conditions
     * that make the call button active.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        int forceRefresh = 1;
        int flags = 0;
        if (SessionManager.isTwoFactorEnabled || SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(stockView.symbol)) {
            MenuItem item = menu.add(flags, forceRefresh, flags, R.string.trading_main_menu_refresh);
            item.setIcon(R.drawable.bar_ic_refresh_selector);
            item.setShortcut('0', 'r');
        }

        return true;
    }

    /**
     * Item 1 repeats the call button's quote reload. Other ids return false.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1: {
                if (stockView.symbol != null) {
                    if (SessionManager.isNotNumeric(stockView.symbol)) {
                        sendOrderRequest(stockView.symbol);
                    } else {
                        String paddedCode = NumberFormatUtils.padStockCode(stockView.symbol);
                        sendOrderRequest(paddedCode);
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Reuses this screen for a new order. It repeats the reading and display steps of onCreate but
     * not the view setup.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        if (BaseActivity.debugMode) {
            Logger.log(getClassName(), "Activity onNewIntent");
        }

        TradeOrder order = null;
        stockView = null;
        if (intent != null) {
            try {
                order = (TradeOrder) intent.getParcelableExtra("StockOrderRequestInfo");
                stockView = (StockQuote) intent.getParcelableExtra("StockViewInfo");
            } catch (Exception ex) {
                String tag = getClassName();
                cmc.AppHelpers.logException(ex, new StringBuilder("getParcelableExtra: "), tag, ex);
            }
        }

        String loginName = ((ITDLApplication) session).getServerPort();
        SessionManager.useSseaQuoteApi = CommonUtils.matchesRegex(loginName, stockView.symbol);
        showOrder(order);
        Button refreshButton = (Button) findViewById(R.id.footerbar_refresh);
        // Label is order name, space, account. For non-numeric names it is cut to 14 characters:
        // "ABCDEFGH ACC123456" becomes "ABCDEFGH ACC12".
        String name = TextBuilder.wrap(ProtocolUtils.appendAll(new StringBuilder(), currentOrder.name, " ")).append(currentOrder.account).toString();

        try {
            if (SessionManager.isNotNumeric(currentOrder.name) && name.length() > 14) {
                name = name.substring(0, 14);
            }
        } catch (Exception e) {
        }

        // showOrderTitle writes the uncut text, then the setText after it replaces that with the
        // possibly cut label, so the order of these two lines matters.
        showOrderTitle(currentOrder.name, currentOrder.account);
        refreshButton.setText(name);
        showStock(stockView);
        updateActionButtons(SessionManager.useSseaQuoteApi);
    }

    /**
     * Cancels the shared toast and returns both flippers to their first child before pausing, so
     * the screen reopens on the main view.
     */
    @Override
    public final void onPause() {
        if (toast != null) {
            toast.cancel();
        }

        showMainView();
        showPreviousPage();
        hidePopupWindow();
        super.onPause();
    }

    /**
     * Recomputes the quote API flag and buttons on each resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String loginName = ((ITDLApplication) session).getServerPort();
        String id = stockView == null ? "" : stockView.symbol;
        boolean useSSEA = CommonUtils.matchesRegex(loginName, id);
        SessionManager.useSseaQuoteApi = useSSEA;
        updateActionButtons(useSSEA);
        // Subscribes when not in secondary or two-factor mode, or when the flag is off. A quote
        // must exist. The symbol is passed through stripLeadingZeros first.
        if ((!SessionManager.isSecondaryMode && !SessionManager.isTwoFactorEnabled || !SessionManager.useSseaQuoteApi) && stockView != null) {
            String strippedCode = NumberFormatUtils.stripLeadingZeros(stockView.symbol);
            subscribeTeletext(strippedCode);
        }

    }

    /**
     * Handles swipes on the flipper only. Actions 0, 1 and 2 are down, up and move. Moves under 20
     * pixels are ignored.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float currentX;
        if (v.equals(swipeFlipper)) {
            switch (event.getAction()) {
                case 0: {
                    lastTouchX = event.getX();
                    isDragging = false;
                    return true;
                }
                // A tap with no drag flips on release only if it moved 20 pixels or more. For
                // example, down at 100 and up at 110 flips nothing.
                case 1: {
                    if (!isDragging) {
                        currentX = event.getX();
                        if (Math.abs(currentX - lastTouchX) < 20.0F) {
                            return true;
                        }

                        if (lastTouchX < currentX) {
                            showPreviousPage();
                        } else {
                            showNextPage();
                        }
                    }

                    return true;
                }
                // Mid-drag flips happen each time the finger travels 20 more pixels. For example,
                // down at 100 and move to 130 shows the previous page and resets the anchor to
                // 130. isDragging then stops the up event flipping again.
                case 2: {
                    currentX = event.getX();
                    if (!(Math.abs(currentX - lastTouchX) < 20.0F)) {
                        if (lastTouchX < currentX) {
                            showPreviousPage();
                        } else {
                            showNextPage();
                        }

                        isDragging = true;
                        lastTouchX = currentX;
                    }

                    return true;
                }
            }
        }

        // Touches on other views are left to their normal handling.
        return false;
    }

    /**
     * Buy tab counterpart of getSellRadioId, using the same accessibility test and fallback.
     */
    public final int getBuyRadioId() {
        if (stockView == null) {
            return R.id.radioButtonBid;
        }
        return isStockAccessible(stockView.symbol)
                ? R.id.radioButtonBid2 : R.id.radioButtonBid;
    }

}
