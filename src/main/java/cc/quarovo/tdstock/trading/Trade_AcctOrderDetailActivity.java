/*
 * Shows a swipeable detail page for each order in a list passed in the launching intent, and lets
 * the user cancel, combo-cancel or edit the order on screen. Pages are empty frames at first;
 * onCreate and onPageChanged fill only the current page and its two neighbours through
 * buildOrderView. Editing fetches a quote by one of three paths (SOAP request, StockDetailQuoter
 * or stream subscription); stream replies arrive in onItemUpdate, which opens a keypad activity
 * with a TradeOrder built from the record and the quote. currentIndex, filterList, stockCode,
 * pendingRequestId and the timeout posted on handler4 are shared between these steps, and onPause
 * clears the timeout state.
 */
package cc.quarovo.tdstock.trading;

import app.base.BaseActivity;
import app.base.MessageDispatcher;
import app.base.ProtocolUtils;
import cc.quarovo.tdstock.ITDLApplication;
import app.base.SoapRequestManager;

import app.callback.DispatchCallback;

import app.error.AppConfig;
import app.error.QuotaPooling;
import app.error.StatusListener;
import app.error.SubscriptionItems;

import app.ui2.PushNotificationManager;

import app.cache2.ActivityLaunchers;

import app.event.ButtonTask;

import adui.ActionDialog;
import adui.MessageDialog;
import adui.SwipeListener;

import app.order.StockQuote;
import app.order.TradeBatchRecord;
import app.order.TradeOrder;

import app.solver.TextBuilder;

import app.trade.SessionManager;
import app.trade.StockDetailQuoter;
import app.trade.TradeWorker;

import app.util.NumberFormatUtils;

import app.util2.CommonUtils;

import trading.ui.BaseTradeActivity;
import trading.ui.LocalStore;
import trading.ui.OrderDetailAction;
import trading.ui.OrderDetailCallback;

import logging.Logger2;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.adapter.b_2;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.widget.SwipeView;

import com.soldanor.ls_client.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

public class Trade_AcctOrderDetailActivity extends BaseTradeActivity
        implements View.OnClickListener, StatusListener, SwipeListener {
    public static final int MAX_FILTER_INDEX = 0;
    public SwipeView pager;
    public TextView titleView;
    public MessageDialog infoBox = null;
    public ArrayList filterList;
    public int currentIndex = 0;
    public String language;
    public boolean isModify;
    public String stockCode;
    public boolean cancelInProgress = false;
    /**
     * Schema sent with each stream subscription; onItemUpdate reads these same keys back from
     * UpdateInfo, so a name added here must also be read there to have any effect.
     */
    public final String[] fieldNames = {"StockChiShortName", "ErrorMessage", "LotSize", "Net", "NetPercentage", "Nominal", "BidPrice", "AskPrice", "CurrencyCode", "BidSpread", "NominalSpread", "SpreadTableCode"};
    public String pendingRequestId = null;
    /**
     * Posted on handler4 with an 8000 ms delay when a subscription starts, and removed when a
     * reply arrives or the activity pauses.
     */
    public final b_2 timeoutTask = new b_2(this, 14);
    public final Handler handler4 = new Handler();
    /**
     * Set while a cancel or edit confirmation dialog is built, so a second tap does not stack
     * another dialog; nothing in this class clears it.
     */
    public boolean confirmShowing = false;
    /**
     * Cleared on every reply path and in onPause; this class never sets it to true.
     */
    public boolean awaitingQuote = false;

    /**
     * Static entry for the cancel request, taking the activity explicitly. cancelInProgress blocks
     * re-entry; this method clears it only on the unavailable branch, so a later call stays
     * blocked until something else resets it.
     */
    public static void cancelOrder(Trade_AcctOrderDetailActivity activity, String str, TradeBatchRecord batchRecord) {
        if (activity.cancelInProgress) {
            return;
        }
        activity.cancelInProgress = true;
        // In secondary mode the request goes ahead even without a network connection.
        if (SessionManager.isSecondaryMode || activity.session.isNetworkConnected()) {
            activity.showWaitingDialog();
            SoapRequestManager request = new SoapRequestManager(activity, SessionManager.getSessionToken(), str);
            // Cancels only the outstanding quantity, not the full order quantity.
            request.setOrderParams(batchRecord.orderNo, batchRecord.stockCode, batchRecord.side, batchRecord.orderType, batchRecord.price, batchRecord.outstandingQuantity);
            boolean secondaryMode = SessionManager.isSecondaryMode;
            LocalStore localStore = new LocalStore(activity, request, 2);
            // The secondary-mode flag is read once and given to the request, together with its
            // host and dispatcher, before the worker thread is started.
            request.started = secondaryMode;
            request.host = localStore;
            request.extra = new MessageDispatcher(request, 27);
            // The request runs on its own named thread so the UI thread is not blocked while it
            // waits for the server.
            Thread thread2 = new TradeWorker(request, 0);
            thread2.setName("TradeOrderCancel");
            thread2.start();
        } else {
            activity.showInfo(activity.getString(R.string.alert_trading_is_not_available_now));
            activity.cancelInProgress = false;
        }
    }

    /**
     * Same navigation as the combo button in onClick: opens the combo screen with option 0.
     */
    public final void openCombo() {
        Intent intent = new Intent(this, Trade_AcctComboActivity.class);
        intent.putExtra("TradingOptionBundle", 0);
        SwitchFreeActivity(Trade_AcctComboActivity.class, intent);
    }

    /**
     * Inflates one order page from a batch record. Colours depend on status, side and currency,
     * and the three amount rows are each quantity multiplied by the order price.
     */
    public final View buildOrderView(TradeBatchRecord batchRecord) {
        View inflate = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.trade_accountmanagemnt_orderbook_detail, null);
        Resources resources = getResources();
        int greenColor = resources.getColor(R.color.color_green);
        int neutralColor = resources.getColor(R.color.color_neutral);
        int orangeColor = resources.getColor(R.color.color_orange);
        int yellowColor = resources.getColor(R.color.color_yellow);
        TextView textView = (TextView) inflate.findViewById(R.id.stock_screener_stock_code_name);
        String str = batchRecord.stockCode;
        ArrayList arrayList = batchRecord.fills;
        // The name shown follows language, which onCreate sets to "lang_cht", so the Chinese name
        // is used unless the field is changed elsewhere.
        if (language.equals("lang_cht")) {
            textView.setText(TextBuilder.concat(str, " ").append(batchRecord.nameChinese).toString());
        } else {
            textView.setText(TextBuilder.concat(str, " ").append(batchRecord.nameEnglish).toString());
        }
        String str2 = batchRecord.status;
        TextView textView2 = (TextView) inflate.findViewById(R.id.status_label);
        // Status "2" is shown in yellow, "3" or "4" in green, and any other value in the neutral
        // colour.
        if (str2.equals("2")) {
            textView2.setTextColor(yellowColor);
        } else if (str2.equals("4") || str2.equals("3")) {
            textView2.setTextColor(greenColor);
        } else {
            textView2.setTextColor(neutralColor);
        }
        textView2.setText(batchRecord.statusMessage);
        ((TextView) inflate.findViewById(R.id.status_text)).setText(batchRecord.timeStamp);
        // Non-numeric stock codes hide the market row; numeric codes show a market name derived
        // from the order type.
        if (SessionManager.isNotNumeric(batchRecord.stockCode)) {
            inflate.findViewById(R.id.market_container).setVisibility(View.GONE);
        } else {
            inflate.findViewById(R.id.market_container).setVisibility(View.VISIBLE);
            ((TextView) inflate.findViewById(R.id.market_text)).setText(NumberFormatUtils.getMarketName(topActivity, batchRecord.orderType));
        }
        ((TextView) inflate.findViewById(R.id.order_number_content)).setText(batchRecord.orderNo);
        ((TextView) inflate.findViewById(R.id.stock_screener_stock_code)).setText(batchRecord.channel);
        TextView textView3 = (TextView) inflate.findViewById(R.id.action_label);
        // Side "B" gets the buy background and "A" the sell background; any other side keeps the
        // layout default.
        if (batchRecord.side.equals("B")) {
            textView3.setBackgroundResource(R.color.color_buy_background);
        } else if (batchRecord.side.equals("A")) {
            textView3.setBackgroundResource(R.color.color_sell_background);
        }
        textView3.setText(ActivityLaunchers.getSideLabel(this, batchRecord.side));
        TextView textView4 = (TextView) inflate.findViewById(R.id.price_label);
        String str3 = NumberFormatUtils.decimalPattern(batchRecord.price);
        String k = NumberFormatUtils.formatPrice(str3, batchRecord.price);
        String str4 = batchRecord.currency;
        // CNY maps to symbol index 2, USD to 3, and anything else to 1.
        String a2 = cmc.AppHelpers.currencySymbol(str4.equals("CNY") ? 2 : str4.equals("USD") ? 3 : 1);
        if (str4.equals("CNY")) {
            textView4.setTextColor(orangeColor);
        } else if (str4.equals("USD")) {
            textView4.setTextColor(orangeColor);
        } else {
            textView4.setTextColor(neutralColor);
            // Reusing orangeColor as the amount colour means every amount row below is orange for
            // CNY and USD but neutral for every other currency.
            orangeColor = neutralColor;
        }
        textView4.setText(TextBuilder.start(a2).append(NumberFormatUtils.formatWithCommas(k)).toString());
        if (batchRecord.side.equals("B")) {
            textView4.setBackgroundResource(R.color.color_buy_background);
        } else if (batchRecord.side.equals("A")) {
            textView4.setBackgroundResource(R.color.color_sell_background);
        }
        ((TextView) inflate.findViewById(R.id.value1)).setText(NumberFormatUtils.formatWithCommas(batchRecord.quantity));
        TextView textView5 = (TextView) inflate.findViewById(R.id.amount1);
        String c = NumberFormatUtils.padDecimalPlaces(NumberFormatUtils.multiplyValues(batchRecord.quantity, batchRecord.price));
        textView5.setText(TextBuilder.start(a2).append(NumberFormatUtils.formatWithCommas(c)).toString());
        textView5.setTextColor(orangeColor);
        TextView textView6 = (TextView) inflate.findViewById(R.id.value2);
        textView6.setText(NumberFormatUtils.formatWithCommas(batchRecord.filledQuantity));
        // A filled quantity of exactly "0" stays neutral; any other string, including "0.0", turns
        // yellow.
        if (!batchRecord.filledQuantity.equals("0")) {
            textView6.setTextColor(yellowColor);
        } else {
            textView6.setTextColor(neutralColor);
        }
        TextView textView7 = (TextView) inflate.findViewById(R.id.amount2);
        String c2 = NumberFormatUtils.padDecimalPlaces(NumberFormatUtils.multiplyValues(batchRecord.filledQuantity, batchRecord.price));
        textView7.setText(TextBuilder.start(a2).append(NumberFormatUtils.formatWithCommas(c2)).toString());
        textView7.setTextColor(orangeColor);
        ((TextView) inflate.findViewById(R.id.value3)).setText(NumberFormatUtils.formatWithCommas(batchRecord.outstandingQuantity));
        TextView textView8 = (TextView) inflate.findViewById(R.id.amount3);
        String c3 = NumberFormatUtils.padDecimalPlaces(NumberFormatUtils.multiplyValues(batchRecord.outstandingQuantity, batchRecord.price));
        textView8.setText(TextBuilder.start(a2).append(NumberFormatUtils.formatWithCommas(c3)).toString());
        textView8.setTextColor(orangeColor);
        // Fills are optional: a null or empty list hides the row, otherwise each entry is joined
        // into one text with a newline separator.
        if (arrayList == null || arrayList.size() == 0) {
            inflate.findViewById(R.id.value4_container).setVisibility(View.GONE);
        } else {
            inflate.findViewById(R.id.value4_container).setVisibility(View.VISIBLE);
            TextView textView9 = (TextView) inflate.findViewById(R.id.value4);
            String str5 = "";
            for (int i = 0; i < arrayList.size(); i++) {
                str5 = ProtocolUtils.appendPairAndGet(TextBuilder.start(str5), (String) arrayList.get(i), "\n");
            }
            textView9.setText(str5);
        }
        return inflate;
    }

    /**
     * Picks one quote path: a SOAP request, a StockDetailQuoter, or a stream subscription. If none
     * applies and the stream is not connected, nothing is sent and the user is asked to try again.
     */
    public final void requestModify(TradeBatchRecord batchRecord, boolean z) {
        showWaitingDialog();
        // The quote path chosen below depends on this global flag, so it is recomputed for each
        // edit from the server port and the stock code.
        SessionManager.useSseaQuoteApi = CommonUtils.matchesRegex(ITDLApplication.instance.getServerPort(), batchRecord.stockCode);
        String str = batchRecord.stockCode;
        // The padded code is kept in stockCode; onIndex treats a non-null value as a request still
        // in flight, and onItemUpdate clears it once a reply is handled.
        this.stockCode = NumberFormatUtils.padStockCode(str);
        ProtocolUtils.appendAndLog(ProtocolUtils.builderOf3("Edit call: ", str, ", "), this.stockCode, "ZOR");
        // Background refresh or a non-numeric code takes the SOAP path; z is passed on to the
        // callback for its later use.
        if (SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(this.stockCode)) {
            SoapRequestManager request = new SoapRequestManager(this.topActivity, this.stockCode);
            request.startTradeThread(SessionManager.isSecondaryMode, new PushNotificationManager(this, request, z, 6));
        } else if (SessionManager.isSecondaryMode || SessionManager.isTwoFactorEnabled || SessionManager.useSseaQuoteApi) {
            StockDetailQuoter quoter = new StockDetailQuoter(this.topActivity);
            boolean configEnabled = AppConfig.enabled;
            quoter.setRequestUrl(this.stockCode, this.session.getAccountUserId(), this.session.getSessionId());
            quoter.startFetch(SessionManager.isSecondaryMode, isTwoFactorRequired(), new PushNotificationManager(this, quoter, z, 7));
        } else if (this.session.streamClient.isConnected()) {
            subscribeStock(this.stockCode);
        } else {
            showInfo(getString(R.string.alert_try_another_time));
        }
    }

    /**
     * Status callback. Outside secondary and two-factor modes, any status other than 2 while a
     * quote request is pending closes the waiting dialog, shows a retry message and drops the
     * pending subscription id.
     */
    @Override
    public final void onIndex(int i) {
        if (!SessionManager.isSecondaryMode && !SessionManager.isTwoFactorEnabled &&
                i != 2 && this.stockCode != null) {
            DismissWaitingDialog();
            showInfo(getString(R.string.alert_try_another_time));
            if (this.pendingRequestId != null) {
                isItemRegistered(this.pendingRequestId);
                this.pendingRequestId = null;
            }

        }
    }

    /**
     * Handles one stream update for the subscribed item. A non-empty ErrorMessage goes to the
     * error path; otherwise the update counts only if StockChiShortName is non-empty, and any
     * other update is ignored with the timeout still running.
     */
    @Override
    public final void onItemUpdate(String str, int i, String str2, UpdateInfo updateInfo) {
        String newValue = updateInfo.getNewValue("ErrorMessage");
        b_2 z = this.timeoutTask;
        Handler handler2 = this.handler4;
        if (newValue == null || newValue.length() <= 0) {
            String newValue2 = updateInfo.getNewValue("StockChiShortName");
            if (newValue2 != null && newValue2.length() != 0) {
                // Stopping the timeout and clearing the id first means a later timeout cannot act
                // on a request that already succeeded.
                awaitingQuote = false;
                handler2.removeCallbacks(z);
                this.pendingRequestId = null;
                StockQuote stockQuote = new StockQuote(this.stockCode, newValue2, null);
                // Missing bid and ask prices become zero; the nominal price is passed through
                // unchanged.
                stockQuote.setPrices(updateInfo.getNewValue("Nominal"), NumberFormatUtils.orZero(updateInfo.getNewValue("BidPrice")), NumberFormatUtils.orZero(updateInfo.getNewValue("AskPrice")), false);
                stockQuote.setChange(updateInfo.getNewValue("Net"), updateInfo.getNewValue("NetPercentage"));
                stockQuote.setLotSize(updateInfo.getNewValue("LotSize"));
                // The volume is preset to one lot, which openOrderKeypad later uses as the default
                // outstanding quantity.
                stockQuote.setVolume(stockQuote.lotSize);
                stockQuote.open = updateInfo.getNewValue("CurrencyCode");
                String newValue3 = updateInfo.getNewValue("BidSpread");
                Logger2.v(getClassName(), "BidSpread=>" + newValue3 + ",if =null,app hardcode default=0.01");
                // A missing BidSpread goes through orDefaultTick, and the spread then sets the
                // number of decimals used for price entry.
                stockQuote.setSpread(NumberFormatUtils.orDefaultTick(newValue3));
                stockQuote.setDecimals(stockQuote.spread);
                stockQuote.currency = updateInfo.getNewValue("SpreadTableCode");
                isItemRegistered(str);
                // Clearing stockCode marks the request as finished, so onIndex no longer reports a
                // failure for it.
                this.stockCode = null;
                if (BaseActivity.debugMode) {
                    Logger2.v(getClassName(), stockQuote.toString());
                }
                // The edit button sets isModify to true, which leads to openOrderKeypad; a false
                // value, set by the cancel-order button, leads to openModifyKeypad with the
                // current record.
                if (this.isModify) {
                    TradeBatchRecord batchRecord = (TradeBatchRecord) this.filterList.get(this.currentIndex);
                    openOrderKeypad(stockQuote);
                } else {
                    openModifyKeypad((TradeBatchRecord) this.filterList.get(this.currentIndex), stockQuote);
                }
            }
            return;
        }
        // Error reply: the timeout and pending id are cleared exactly as on success, and "Stock
        // Not Found" is swapped for the localized message before it is posted to the UI.
        this.awaitingQuote = false;
        handler2.removeCallbacks(z);
        this.pendingRequestId = null;
        if(newValue.equals("Stock Not Found"))
            newValue= getString(R.string.msg_stock_not_found);
        handler2.post(new ButtonTask(26, this, newValue));
        isItemRegistered(str);
        this.stockCode = null;
    }

    /**
     * Builds the modify request from the current record and the fetched quote. In secondary mode
     * fixed literal values are used instead of the record.
     */
    public final void openModifyKeypad(TradeBatchRecord batchRecord, StockQuote stockQuote) {
        TradeOrder tradeOrder;
        Intent intent = new Intent(this.topActivity, Trade_ModifyKeypadActivity.class);
        if (SessionManager.isSecondaryMode) {
            tradeOrder = new TradeOrder("1234", stockQuote.symbol, stockQuote.name, stockQuote.exchange);
            tradeOrder.setContract("1200", "800", "400");
            tradeOrder.setAmount("882.5");
            tradeOrder.setPrice("0.5");
            tradeOrder.rate = "E";
            tradeOrder.side = "A";
            tradeOrder.currency = "HKD";
        } else {
            tradeOrder = new TradeOrder(batchRecord.orderNo, batchRecord.stockCode, batchRecord.nameChinese, batchRecord.nameEnglish);
            tradeOrder.setContract(batchRecord.quantity, batchRecord.filledQuantity, batchRecord.outstandingQuantity);
            tradeOrder.setAmount(batchRecord.price);
            // The quote's decimals, not a price, are passed to setPrice.
            tradeOrder.setPrice(stockQuote.decimals);
            String str = "E";
            // Non-numeric stock codes always use rate "E"; numeric ones keep the record's order
            // type.
            tradeOrder.rate = SessionManager.isNotNumeric(batchRecord.stockCode) ? str : batchRecord.orderType;
            tradeOrder.side = batchRecord.side;
            tradeOrder.currency = batchRecord.currency;
        }
        intent.putExtra("StockViewInfo", stockQuote);
        intent.putExtra("StockOrderRequestInfo", tradeOrder);
        SwitchForwardActivity(Trade_ModifyKeypadActivity.class, intent);
    }

    /**
     * Builds a new order for the quoted stock and opens whichever trade page SessionManager
     * chooses; secondary mode again uses fixed literal values.
     */
    public final void openOrderKeypad(StockQuote stockQuote) {
        String str = "1200";
        String str2 = "0";
        TradeOrder tradeOrder;
        Intent intent = new Intent();
        if (SessionManager.isSecondaryMode) {
            tradeOrder = new TradeOrder("1234", stockQuote.symbol, stockQuote.name, stockQuote.exchange);
            tradeOrder.setContract(str, "800", "400");
            tradeOrder.setAmount("882.5");
            tradeOrder.setPrice("0.5");
            tradeOrder.rate = "E";
            tradeOrder.side = "B";
            tradeOrder.currency = "HKD";
        } else {
            tradeOrder = new TradeOrder("", stockQuote.symbol, stockQuote.name, stockQuote.exchange);
            // A new order starts with zero quantity and zero filled, and one lot (the volume set
            // in onItemUpdate) as its outstanding amount.
            tradeOrder.setContract(str2, str2, stockQuote.volume);
            // The default price is the bid price when isStockAccessible allows it, otherwise the
            // nominal price.
            tradeOrder.setAmount(isStockAccessible(stockQuote.symbol) ? stockQuote.getBidPrice() : stockQuote.getNominalPrice());
            tradeOrder.setPrice(stockQuote.decimals);
            tradeOrder.currency = stockQuote.open;
            tradeOrder.rate = SessionManager.getLoginMode(stockQuote.symbol, ITDLApplication.instance.getServerPort());
        }
        intent.putExtra("StockViewInfo", stockQuote);
        intent.putExtra("StockOrderRequestInfo", tradeOrder);
        SwitchForwardActivity(SessionManager.getTradePageClass(), intent);
    }

    /**
     * Subscribes to stream fields for one stock. An empty code does nothing, and if QuotaPooling
     * takes the request through its callback, no stream subscription is made.
     */
    public final void subscribeStock(String str) {
        if (!TextUtils.isEmpty(str) && !QuotaPooling.subscribePoolingIfRequired(this, new DispatchCallback(this, str, 12))) {
            SubscriptionItems soldanorData = new SubscriptionItems("TELETEXT");
            soldanorData.setItems(NumberFormatUtils.toItemName(str));
            soldanorData.setSchema(this.fieldNames);
            // An existing pending id is reused, so a repeated edit replaces rather than adds a
            // subscription key.
            if (pendingRequestId == null) {
                pendingRequestId = nextUniqueId();
            }
            if (subscribeItem(pendingRequestId, soldanorData, this)) {
                // Start the reply timeout for this subscription
                b_2 z = this.timeoutTask;
                this.handler4.postDelayed(z, 8000L);
                return;
            }
            // A failed subscribe starts no timeout and shows the retry message instead.
            showInfo(getString(R.string.alert_try_another_time));
        }
    }

    /**
     * Keeps at most one info box on screen by dismissing the previous one, and always closes the
     * waiting dialog first.
     */
    public final void showInfo(String str) {
        if (this.infoBox != null) {
            this.infoBox.dismiss();
        }
        DismissWaitingDialog();
        this.infoBox = ShowInfoBox(str);
    }

    /**
     * Refreshes the position label, button states and arrows for page index i. For example, i = 0
     * with five orders shows "1/5", hides prev and shows next; a null list shows "-1/-1" and hides
     * both arrows.
     */
    public final void updateNavigation(int i, boolean z) {
        int i2;
        int i3 = -1;
        int i4 = i + 1;
        List list = this.filterList;
        if (list != null) {
            i3 = list.size();
            i2 = i4;
        } else {
            i2 = -1;
        }
        ((TextView) findViewById(R.id.action_bar_sub_title)).setText(Integer.toString(i2) + "/" + Integer.toString(i3));
        // z comes from whether the status is cancellable; the per-record flag below can only
        // disable a button, never enable it.
        Button cancelOrderBtn = (Button) findViewById(R.id.cancel_order_btn);
        cancelOrderBtn.setEnabled(z);
        if (i3 > 0) {
            try {
                // A modifyFlag of "N" disables cancel even when z allows it. Any exception, such as an
                // index out of range, leaves the state set from z.
                if ("N".equals(((TradeBatchRecord) this.filterList.get(i)).modifyFlag)) {
                    cancelOrderBtn.setEnabled(false);
                }
            } catch (Exception e) {
            }
        }
        Button cancelComboOrderBtn = (Button) findViewById(R.id.cancel_combo_order_btn);
        cancelComboOrderBtn.setEnabled(z);
        if (i3 > 0) {
            try {
                // The same rule applies to the combo button, using cancelFlag.
                if ("N".equals(((TradeBatchRecord) this.filterList.get(i)).cancelFlag)) {
                    cancelComboOrderBtn.setEnabled(false);
                }
            } catch (Exception e2) {
            }
        }
        Button editOrderBtn = (Button) findViewById(R.id.edit_order_btn);
        // Arrows use INVISIBLE rather than GONE, so they keep their space when hidden.
        if (i2 == 1 || i2 == -1) {
            findViewById(R.id.order_btn_prev).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.order_btn_prev).setVisibility(View.VISIBLE);
        }
        if (i2 == i3 || i2 == -1) {
            findViewById(R.id.order_btn_next).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.order_btn_next).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches every button on the page. The cancel and edit buttons read filterList at
     * currentIndex, so they rely on a non-empty list and a valid index.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_combo /*2131297535*/:
                Intent intent = new Intent(this, Trade_AcctComboActivity.class);
                intent.putExtra("TradingOptionBundle", 0);
                SwitchFreeActivity(Trade_AcctComboActivity.class, intent);
                return;
            case R.id.cancel_combo_order_btn /*2131297900*/:
                // An inactive session shows the reset dialog instead of any confirmation.
                if (SessionManager.isSessionInactive()) {
                    showResetDialog();
                } else if (!this.confirmShowing) {
                    // When the "pwdSettingYesNo" preference is true or missing, a localized
                    // confirmation is shown; when it is false, a longer message with price and
                    // quantities is built from fixed label strings instead.
                    if (SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true)) {
                        TradeBatchRecord batchRecord = (TradeBatchRecord) this.filterList.get(this.currentIndex);
                        this.confirmShowing = true;
                        ActionDialog dialog = new ActionDialog(this);
                        String str = "\n\n";
                        dialog.setMessage(TextBuilder.concat(this.language.equals("lang_cht") ? batchRecord.stockCode + "\n" + batchRecord.nameChinese : batchRecord.stockCode + "\n" + batchRecord.nameEnglish, str).append(getResources().getString(R.string.msg_order_no)).append(": ").append(batchRecord.orderNo).append(str).append(getResources().getString(R.string.title_alert_cancel_combo_order)).toString());
                        dialog.showWithListener(new OrderDetailCallback(this, 0), true);
                        return;
                    }
                    TradeBatchRecord batchRecord = (TradeBatchRecord) this.filterList.get(this.currentIndex);
                    String str2 = batchRecord.stockCode;
                    String primaryType = batchRecord.currency;
                    // Same currency-to-symbol mapping as buildOrderView.
                    String a2 = cmc.AppHelpers.currencySymbol(primaryType.equals("CNY") ? 2 : primaryType.equals("USD") ? 3 : 1);
                    String string = batchRecord.side.equals("B") ? getString(R.string.bs_buy) : getString(R.string.bs_sell);
                    this.confirmShowing = true;
                    ActionDialog dialog = new ActionDialog(this);
                    String str4 = "\n\u6578\u91cf\uff1a";
                    String str5 = "\n\u672a\u6210\uff1a";
                    String str6 = "\n\u5df2\u6210\uff1a";
                    String str8 = "\u53d6\u6d88\u8a02\u55ae\n\n\u55ae\u865f\uff1a" + batchRecord.orderNo + "\n\u6307\u4ee4\uff1a" + string + "\n\u80a1\u865f\uff1a" + str2 + "\n\u540d\u7a31\uff1a" + batchRecord.nameChinese;
                    // The market line appears only for numeric stock codes, matching the order
                    // page.
                    if (!SessionManager.isNotNumeric(str2)) {
                        str8 = TextBuilder.concat(str8, "\n\u985e\u578b\uff1a").append(NumberFormatUtils.getMarketName(this.topActivity, batchRecord.orderType)).toString();
                    }
                    NumberFormatUtils.padDecimalPlaces(NumberFormatUtils.multiplyValues(batchRecord.price, batchRecord.outstandingQuantity));
                    dialog.setMessage(str8 + "\n\u50f9\u683c\uff1a" + a2 + batchRecord.price + str4 + batchRecord.quantity + str6 + batchRecord.filledQuantity + str5 + batchRecord.outstandingQuantity + "\n");
                    dialog.showWithListener(new OrderDetailAction(this, 0), true);
                    return;
                }
                return;
            case R.id.cancel_order_btn /*2131297901*/:
                // Clearing isModify means a later quote reply opens the modify keypad rather than
                // the new-order keypad.
                this.isModify = false;
                if (!this.confirmShowing) {
                    TradeBatchRecord batchRecord2 = (TradeBatchRecord) this.filterList.get(this.currentIndex);
                    this.confirmShowing = true;
                    ActionDialog dialog2 = new ActionDialog(this);
                    String str9 = "\n\n";
                    dialog2.setMessage(TextBuilder.concat(this.language.equals("lang_cht") ? batchRecord2.stockCode + "\n" + batchRecord2.nameChinese : batchRecord2.stockCode + "\n" + batchRecord2.nameEnglish, str9).append(getResources().getString(R.string.msg_order_no)).append(": ").append(batchRecord2.orderNo).append(str9).append(getResources().getString(R.string.title_alert_modify_order)).toString());
                    dialog2.showWithListener(new OrderDetailAction(this, 1), true);
                    return;
                }
                return;
            case R.id.edit_order_btn /*2131297902*/:
                // Editing always fetches a fresh quote first; the keypad opens only from
                // onItemUpdate or the other quote callbacks.
                this.isModify = true;
                requestModify((TradeBatchRecord) this.filterList.get(this.currentIndex), true);
                return;
            case R.id.order_btn_next /*2131297910*/:
                // Next and prev check the pager bounds, so taps at either end are ignored.
                int currentPage = this.pager.getCurrentPage() + 1;
                if (currentPage < this.pager.getPageCount()) {
                    this.pager.scrollToPage(currentPage, true);
                    return;
                }
                return;
            case R.id.order_btn_prev /*2131297911*/:
                int currentPage2 = this.pager.getCurrentPage();
                if (currentPage2 != 0) {
                    this.pager.scrollToPage(currentPage2 - 1, true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout name here differs from the one used for each order page in buildOrderView.
        setContentView(R.layout.trade_accountmanagement_orderbook_detail);
        this.language = "lang_cht";
        ((ImageButton) findViewById(R.id.button_combo)).setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.action_bar_title);
        if (SessionManager.isSecondaryMode) {
            this.titleView.setText(SessionManager.getSessionToken());
        } else {
            this.titleView.setText(R.string.title_trading);
        }
        Button cancelOrderBtn = (Button) findViewById(R.id.cancel_order_btn);
        // The cancel and edit buttons are each set to half the display width.
        cancelOrderBtn.setWidth(BaseActivity.displayWidth / 2);
        cancelOrderBtn.setOnClickListener(this);
        Button cancelComboOrderBtn = (Button) findViewById(R.id.cancel_combo_order_btn);
        cancelComboOrderBtn.setWidth(BaseActivity.displayWidth / 2);
        cancelComboOrderBtn.setOnClickListener(this);
        Button editOrderBtn = (Button) findViewById(R.id.edit_order_btn);
        editOrderBtn.setWidth(BaseActivity.displayWidth / 2);
        editOrderBtn.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.order_btn_prev)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.order_btn_next)).setOnClickListener(this);
        Intent intent = getIntent();
        this.currentIndex = 0;
        this.filterList = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The index defaults to 0 when the extra is missing; it is not checked against the
                // list size.
                this.currentIndex = extras.getInt("StockOrderFilterListIndex", this.currentIndex);
                this.filterList = extras.getParcelableArrayList("StockOrderFilterList");
            }
        }
        this.pager = (SwipeView) findViewById(R.id.container_account_order);
        ArrayList arrayList = this.filterList;
        // Without a list, no pages, navigation state or page listener are set up.
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                // One empty frame per order keeps page indexes equal to list indexes. For example,
                // with currentIndex 0 only pages 0 and 1 are built here.
                this.pager.addView(new FrameLayout(this.topActivity), -1);
            }
            // Only the current page and its neighbours are filled in up front
            if (this.currentIndex - 1 >= 0) {
                View buildOrderView = buildOrderView((TradeBatchRecord) this.filterList.get(this.currentIndex - 1));
                ((FrameLayout) this.pager.getChildContainer().getChildAt(this.currentIndex - 1)).addView(buildOrderView);
            }
            View buildOrderView2 = buildOrderView((TradeBatchRecord) this.filterList.get(this.currentIndex));
            ((FrameLayout) this.pager.getChildContainer().getChildAt(this.currentIndex)).addView(buildOrderView2);
            if (this.currentIndex + 1 < size) {
                View buildOrderView3 = buildOrderView((TradeBatchRecord) this.filterList.get(this.currentIndex + 1));
                ((FrameLayout) this.pager.getChildContainer().getChildAt(this.currentIndex + 1)).addView(buildOrderView3);
            }
            // The jump to the start page is not animated, and the listener is registered last, so
            // the initial scroll does not run onPageChanged.
            this.pager.scrollToPage(this.currentIndex, false);
            TradeBatchRecord batchRecord = (TradeBatchRecord) this.filterList.get(this.currentIndex);
            boolean cancellable = ActivityLaunchers.isCancellable(batchRecord.status);
            updateNavigation(this.currentIndex, cancellable);
            this.pager.setOnPageChangedListener(this);
        }
    }

    /** Swiped to another order: fills the new neighbours' empty pages and the navigation bar. */
    @Override
    public final void onPageChanged(int oldPage, int newPage) {
        this.currentIndex = newPage;
        // For the first or last page, i runs one past the list; getChildAt returns null for
        // indexes out of range, so the null check skips filterList.get for them.
        for (int i = newPage - 1; i <= newPage + 1; i++) {
            FrameLayout page = (FrameLayout) this.pager.getChildContainer().getChildAt(i);
            if (page != null && page.getChildCount() == 0) {
                page.addView(buildOrderView((TradeBatchRecord) this.filterList.get(i)));
            }
        }
        updateNavigation(newPage, ActivityLaunchers.isCancellable(((TradeBatchRecord) this.filterList.get(newPage)).status));
    }

    @Override
    public final void onPause() {
        this.awaitingQuote = false;
        this.handler4.removeCallbacks(this.timeoutTask);
        this.pendingRequestId = null;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (SessionManager.isSecondaryMode) {
            this.titleView.setText(SessionManager.getSessionToken());
        } else {
            this.titleView.setText(R.string.title_trading);
        }
    }

    /**
     * Required by StatusListener; status changes are not used on this screen.
     */
    @Override
    public final void setStatus(int i) {
    }
}
