/*
 * Shows the account's stock holdings as a list of positions, a swipeable panel of HKD, CNY and USD
 * cash rows, and an action sheet for a tapped position. onResume either draws the holdings cached
 * in SessionManager.orderCache or fetches them with a SOAP portfolio request, and it subscribes to
 * a "TRADING" push item whose CMD updates clear caches and can trigger a reload. requestStockQuote
 * opens a "TELETEXT" quote subscription with an 8-second timeout. onItemUpdate turns the first
 * usable reply into a StockQuote and opens the order page with the pending order fields.
 * quoteSubscriptionId, the pending* fields, loading and timeoutTask link those steps, and onPause
 * resets them.
 */
package cc.quarovo.tdstock.trading;

import cc.quarovo.tdstock.ITDLApplication;

import app.base.BaseActivity;

import app.callback.DispatchCallback;

import app.dispatch4.ActivityClickDispatcher;

import app.error.QuotaPooling;
import app.error.StatusListener;
import app.error.SubscriptionItems;

import app.event.ButtonTask;

import app.order.AmountValue;
import app.order.StockQuote;
import app.order.TradeOrder;

import app.portfolio.TradeRequest;

import app.solver.TextBuilder;

import app.trade.SessionManager;

import app.ui.sheet.OrderPopup;

import app.util.NumberFormatUtils;

import adui.MessageDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.widget.SwipeView;

import com.soldanor.ls_client.UpdateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import logging.Logger2;

import app.account.BalanceInfo;

import app.view.ViewUtils;

import trading.ui.ActivityRunnable;
import trading.ui.BaseTradeActivity;
import trading.ui.ButtonClickListener;
import trading.ui.DismissClickListener;
import trading.ui.HoldingClickListener;
import trading.ui.TradeListAdapter2;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements StatusListener so the subscribeItem calls below can pass this activity as the
 * receiver of push updates in onItemUpdate.
 */
public class Trade_AcctHold_SubActivity extends BaseTradeActivity
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        StatusListener {
    /**
     * Set to "lang_cht" in both onCreate and onResume; onItemClick reads it to choose between the
     * holding's label and its currency field.
     */
    public String languageCode;
    public TextView titleView;
    public ArrayList items;
    public ListView listView;
    public TradeListAdapter2 adapter;
    /**
     * Last width passed to applyColumnWidths, which does nothing when asked for the same width
     * again; starts at 0 so the first nonzero display width is applied.
     */
    public int layoutMode;
    /**
     * Id of the live quote subscription, or null when none; requestStockQuote reuses it while set,
     * and each teardown path nulls it.
     */
    public String quoteSubscriptionId;
    /**
     * Created once by subscribeAccountHold and reused, so repeated calls resubscribe under the
     * same id.
     */
    public String accountSubscriptionId = null;
    public String pendingStockCode;
    public String pendingOrderAction;
    public String pendingPrice;
    /** Cleared once the quote for the pending order has come back (LocalStore kind 1). */
    public boolean loading;
    public SwipeView swipeView;

    public MessageDialog infoDialog = null;

    /**
     * Schema of the quote item; onItemUpdate reads these same names with getNewValue, so a field
     * missing here comes back as nothing there.
     */
    public final String[] requestFields = {
            "StockChiShortName",
            "ErrorMessage",
            "LotSize",
            "Net",
            "NetPercentage",
            "Nominal",
            "BidPrice",
            "AskPrice",
            "CurrencyCode",
            "BidSpread",
            "NominalSpread",
            "SpreadTableCode"
    };

    /**
     * Created with the no-argument constructor while the activity is built, so posted tasks run on
     * that thread's looper.
     */
    public final Handler handler3 = new Handler();
    /**
     * Posted 8000 ms after a successful quote subscription and removed when a reply or error
     * arrives or the activity pauses.
     */
    public final ActivityRunnable timeoutTask = new ActivityRunnable(this, 0);
    public PopupWindow popupWindow = null;
    /**
     * Static, so one toast object is shared by every instance of this screen and reused instead of
     * stacking new toasts.
     */
    public static Toast infoToast;
    public View popupView = null;
    /**
     * Created once and reused so hidePopupWindow can remove the exact instance that
     * showPopupWindow posted.
     */
    public ActivityRunnable popupTask = null;

    @Override
    public final void showPopupWindow() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.layout_menu_popup, null);
            popupView.findViewById(R.id.ib_fd41503)
                    .setOnClickListener(new ActivityClickDispatcher(this, 19));

            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setOutsideTouchable(true);
        }
        if (!popupWindow.isShowing()) {
            if (popupTask == null) {
                popupTask = new ActivityRunnable(this, 2);
            }
            // hidePopupWindow removes this task, so a hide within the 300 ms window stops the
            // queued task from running.
            handler3.postDelayed(popupTask, 300);
        }
    }

    @Override
    public final void hidePopupWindow() {
        if (popupWindow == null) {
            return;
        }
        if (popupTask != null) {
            handler3.removeCallbacks(popupTask);
        }
        popupWindow.dismiss();
    }

    @Override
    public final void onIndex(int index) {
        if (!SessionManager.isSecondaryMode) {
            if (index == 8) {
                goToAccountLogin();
            } else if (index == 2) {
                hidePopupWindow();
            } else {
                DismissWaitingDialog();
                showPopupWindow();
                String subscriptionId = quoteSubscriptionId;
                if (subscriptionId != null) {
                    isItemRegistered(subscriptionId);
                    quoteSubscriptionId = null;
                }
            }
        }
    }

    /**
     * In secondary mode the order is filled with fixed sample values and only the quote's symbol,
     * name and exchange are used; otherwise each field comes from the live quote and the caller's
     * price.
     */
    public final void openOrderPage(String orderType, String price, StockQuote stockQuote) {
        TradeOrder order;
        Intent intent = new Intent();

        if (SessionManager.isSecondaryMode) {
            String stockCode = stockQuote.symbol;
            String stockName = stockQuote.name;
            String market = stockQuote.exchange;
            order = new TradeOrder("1234", stockCode, stockName, market);
            order.setContract("0", "0", "400");
            order.setAmount("882.5");
            order.setPrice("0.5");
            order.currency = "HKD";
            order.rate = "E";
        } else {
            String stockCode = stockQuote.symbol;
            String rawStockCode = stockCode;
            String stockName = stockQuote.name;
            String market = stockQuote.exchange;
            order = new TradeOrder("", stockCode, stockName, market);
            order.setContract("0", "0", price);
            // The amount takes the quote's ask price when isStockAccessible accepts the code,
            // otherwise its bid price.
            if (isStockAccessible(rawStockCode)) {
                order.setAmount(stockQuote.getAskPrice());
            } else {
                order.setAmount(stockQuote.getBidPrice());
            }
            order.setPrice(stockQuote.decimals);
            order.currency = stockQuote.open;
            // The rate is looked up from the stock code together with the application's server
            // port.
            order.rate = SessionManager.getLoginMode(rawStockCode, ITDLApplication.instance.getServerPort());
        }

        // Set after both branches, so the caller's orderType is used in secondary mode as well.
        order.side = orderType;
        intent.putExtra("StockViewInfo", stockQuote);
        intent.putExtra("StockOrderRequestInfo", order);
        intent.putExtra("FromTradeHold", true);
        // The target activity is chosen by SessionManager, so this method does not fix which trade
        // page opens.
        Class tradePageClass = SessionManager.getTradePageClass();
        SwitchForwardActivity(tradePageClass, intent);
    }

    /**
     * The from-date is today shifted by monthOffset months and formatted yyyy/MM/dd. Calendar.add
     * on MONTH clamps the day, so a -1 offset taken from the 31st lands on the last day of the
     * shorter previous month.
     */
    public final void openPortfolioPage(int monthOffset, String stockCode) {
        Intent intent = new Intent(this, Trade_AcctPortfolio_SubActivity.class);
        // CLEAR_TOP brings an existing portfolio activity forward, clearing the activities above
        // it instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("TradePage", "3");
        intent.putExtra("TradeStockCode", stockCode);

        Date currentDate = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, monthOffset);

        String formattedDate = sdf.format(calendar.getTime());

        intent.putExtra("TradeFromDay", formattedDate);
        startActivityForResult(intent, 1);
    }

    /**
     * Rebuilds the whole screen from orderCache: it clears items, replaces the swipe panel with
     * freshly inflated currency rows, copies the holdings list into items, refreshes the adapter
     * and toasts the position count.
     */
    public final void showHoldSummary() {
        items.clear();

        BalanceInfo accountInfo = SessionManager.orderCache;
        if (accountInfo != null) {
            accountInfo = new BalanceInfo(accountInfo);
        } else {
            accountInfo = null;
        }

        // Removes the previous panel first, so repeated calls replace the balance page instead of
        // adding pages, and returns to page 0.
        if (swipeView.getPageCount() != 0) {
            swipeView.removeAllViews();
            swipeView.scrollToPage(0, true);
        }

        String stockNetProfitLoss = (String) accountInfo.cashHkd;
        ArrayList stockHoldInfos = (ArrayList) accountInfo.holdings;

        // Null, empty and "0" are all normalized to "0.00", which later hides the row; a value
        // such as "0.000" is not matched and keeps its row visible.
        if (stockNetProfitLoss == null || stockNetProfitLoss.length() == 0 || stockNetProfitLoss.equals("0")) {
            stockNetProfitLoss = "0.00";
        }

        String stockNetProfitLoss2 = (String) accountInfo.cashCny;
        if (stockNetProfitLoss2 == null || stockNetProfitLoss2.length() == 0 || stockNetProfitLoss2.equals("0")) {
            stockNetProfitLoss2 = "0.00";
        }

        String currentCreditLimit2 = (String) accountInfo.cashUsd;
        if (currentCreditLimit2 == null || currentCreditLimit2.length() == 0 || currentCreditLimit2.equals("0")) {
            currentCreditLimit2 = "0.00";
        }

        int holdListSize;
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.layout_accounthold_popup, null);

        // Table for HKD
        TableRow hkd_layout = (TableRow) popupView.findViewById(R.id.hkd_layout);
        // Table for CNY
        TableRow cny_layout = (TableRow) popupView.findViewById(R.id.cny_layout);
        // Table for USD
        TableRow usd_layout = (TableRow) popupView.findViewById(R.id.usd_layout);

        // Set HKD row to visible/invisible
        int visibility = "0.00".equals(stockNetProfitLoss) ? View.GONE : View.VISIBLE;
        hkd_layout.setVisibility(visibility);
        // Set CNY row to visible/invisible
        visibility = "0.00".equals(stockNetProfitLoss2) ? View.GONE : View.VISIBLE;
        cny_layout.setVisibility(visibility);
        // Set USD row to visible/invisible
        visibility = "0.00".equals(currentCreditLimit2) ? View.GONE : View.VISIBLE;
        usd_layout.setVisibility(visibility);

        // Visible rows alternate light grey then black in HKD, CNY, USD order. Example: HKD
        // hidden, CNY and USD shown gives CNY grey and USD black; only USD shown gives USD grey.
        if (hkd_layout.getVisibility() == View.VISIBLE) {
            hkd_layout.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
            if (cny_layout.getVisibility() == View.VISIBLE) {
                cny_layout.setBackgroundColor(Color.BLACK);
                if (usd_layout.getVisibility() == View.VISIBLE) {
                    usd_layout.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                }
            } else if (usd_layout.getVisibility() == View.VISIBLE) {
                usd_layout.setBackgroundColor(Color.BLACK);
            }

        } else if (cny_layout.getVisibility() == View.VISIBLE) {
            cny_layout.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
            if (usd_layout.getVisibility() == View.VISIBLE) {
                usd_layout.setBackgroundColor(Color.BLACK);
            }
        } else if (usd_layout.getVisibility() == View.VISIBLE) {
            usd_layout.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        }

        // Set currency type labels
        TextView tv_type = (TextView) popupView.findViewById(R.id.tv_type_hkd);
        tv_type.setText("HKD");
        tv_type = (TextView) popupView.findViewById(R.id.tv_type_cny);
        tv_type.setText("CNY");
        tv_type = (TextView) popupView.findViewById(R.id.tv_type_usd);
        tv_type.setText("USD");

        // The first formatPrice argument is 1 for HKD, 2 for CNY and 3 for USD, the same mapping
        // onItemClick uses for a holding's value.
        String stockNetProfitLoss3 = NumberFormatUtils.formatPrice(1, stockNetProfitLoss);
        String stockNetProfitLoss4 = NumberFormatUtils.formatPrice(2, stockNetProfitLoss2);
        String currentCreditLimit = NumberFormatUtils.formatPrice(3, currentCreditLimit2);

        // Set HKD balance info
        TextView tv_balance = (TextView) popupView.findViewById(R.id.tv_value_hkd);
        tv_balance.setText(stockNetProfitLoss3);
        // A formatted value starting with "-" is drawn in up_change_text; non-negative HKD uses
        // account_balance_text, while CNY and USD use grey_C.
        if (stockNetProfitLoss3 != null && stockNetProfitLoss3.startsWith("-")) {
            tv_balance.setTextColor(getResources().getColor(R.color.up_change_text));
        } else {
            tv_balance.setTextColor(getResources().getColor(R.color.account_balance_text));
        }
        // Set CNY balance info
        tv_balance = (TextView) popupView.findViewById(R.id.tv_value_cny);
        tv_balance.setText(stockNetProfitLoss4);
        if (stockNetProfitLoss4 != null && stockNetProfitLoss4.startsWith("-")) {
            tv_balance.setTextColor(getResources().getColor(R.color.up_change_text));
        } else {
            tv_balance.setTextColor(getResources().getColor(R.color.grey_C));
        }
        // Set USD balance info
        tv_balance = (TextView) popupView.findViewById(R.id.tv_value_usd);
        tv_balance.setText(currentCreditLimit);
        if (currentCreditLimit != null && currentCreditLimit.startsWith("-")) {
            tv_balance.setTextColor(getResources().getColor(R.color.up_change_text));
        } else {
            tv_balance.setTextColor(getResources().getColor(R.color.grey_C));
        }
        // Index -1 appends the panel as the last child of the swipe view, which was emptied above
        // when it had pages.
        swipeView.addView(popupView, -1);

        if (stockHoldInfos == null) {
            holdListSize = 0;
        } else {
            holdListSize = stockHoldInfos.size();
        }
        // A null holdings list is treated like an empty one, so items stays empty and the "no
        // holdings" message is chosen below.
        if (holdListSize != 0) {
            items.addAll(stockHoldInfos);
        }

        adapter.notifyDataSetChanged();
        // Returns the list to its top after the data change.
        listView.setSelectionAfterHeaderView();

        String msg;
        // Zero and one holding get their own strings; larger counts prefix the number and a space,
        // so five holdings read "5 " followed by the plural text.
        if (holdListSize == 0) {
            msg = getString(R.string.error_43011);
        } else if (holdListSize == 1) {
            msg = getString(R.string.error_01507);
        } else {
            StringBuilder v = TextBuilder.startBuilder(String.valueOf(holdListSize) + " ");
            v.append(getString(R.string.error_00124));
            msg = v.toString();
        }

        // Cancelling before setText hides the toast still on screen, so quick refreshes show only
        // the latest count.
        if (infoToast != null) {
            infoToast.cancel();
            infoToast.setText(msg);
        } else {
            infoToast = Toast.makeText(this.topActivity, msg, Toast.LENGTH_SHORT);
        }
        infoToast.show();
    }

    @Override
    public final void onItemUpdate(String subscriptionId, int itemPos, String itemId, UpdateInfo update) {
        if (subscriptionId.equals(quoteSubscriptionId)) {
            String errorMessage = update.getNewValue("ErrorMessage");
            ActivityRunnable timeout = this.timeoutTask;
            String stockName;
            // A non-empty ErrorMessage ends the quote request: "Stock Not Found" is replaced by a
            // localized string, any other text is shown as sent, and the subscription, pending
            // code, loading flag and timeout are all cleared.
            if (errorMessage != null && errorMessage.length() > 0) {
                if (errorMessage.equals("Stock Not Found")) {
                    stockName = getString(R.string.error_00136);
                } else {
                    stockName = errorMessage;
                }

                this.handler3.post(new ButtonTask(25, this, stockName));
                this.isItemRegistered(subscriptionId);
                this.pendingStockCode = null;
                this.loading = false;
                this.handler3.removeCallbacks(timeout);
                this.quoteSubscriptionId = null;
            } else {
                stockName = update.getNewValue("StockChiShortName");
                // An update with an empty name and no error is ignored, leaving the subscription
                // and the timeout running until a usable update arrives.
                if (stockName != null && stockName.length() != 0) {
                    this.loading = false;
                    this.handler3.removeCallbacks(timeout);
                    this.quoteSubscriptionId = null;
                    StockQuote quote = new StockQuote(this.pendingStockCode, stockName, null);
                    // Missing bid or ask values go through orZero; the lot size is also used as
                    // the quote's volume.
                    quote.setPrices(update.getNewValue("Nominal"), NumberFormatUtils.orZero(update.getNewValue("BidPrice")), NumberFormatUtils.orZero(update.getNewValue("AskPrice")), false);
                    quote.setChange(update.getNewValue("Net"), update.getNewValue("NetPercentage"));
                    quote.setLotSize(update.getNewValue("LotSize"));
                    quote.setVolume(quote.lotSize);
                    quote.open = update.getNewValue("CurrencyCode");
                    String bidSpread = update.getNewValue("BidSpread");
                    Logger2.v(this.getClassName(), "BidSpread=>" + bidSpread + ",if =null,app hardcode default=0.01");
                    // orDefaultTick supplies a fallback when BidSpread is missing, and the quote's
                    // decimals are then derived from the resulting spread.
                    quote.setSpread(NumberFormatUtils.orDefaultTick(bidSpread));
                    quote.setDecimals(quote.spread);
                    quote.spreadTableCode = update.getNewValue("SpreadTableCode");
                    this.isItemRegistered(subscriptionId);
                    // Cleared only after the StockQuote constructor has read the code;
                    // pendingOrderAction and pendingPrice are passed below as they stand.
                    this.pendingStockCode = null;
                    if (BaseActivity.debugMode) {
                        Logger2.v(this.getClassName(), quote.toString());
                    }

                    this.openOrderPage(this.pendingOrderAction, this.pendingPrice, quote);
                }
            }
        } else if (subscriptionId.equals(this.accountSubscriptionId)) {
            // CMD is a space-separated list of tokens. A nonzero "o:" value clears the watch list
            // cache and a nonzero "p:" value clears the order cache; for "o:0 p:3" only the order
            // cache is cleared.
            String dpm = update.getNewValue("CMD");
            if (dpm != null && dpm.length() != 0) {
                if (BaseActivity.debugMode) {
                    Logger2.v(this.getClassName(), "AccountUpdate: " + dpm);
                }

                String[] parts = dpm.split(" ");
                String[] partsT = parts;
                int partsL = parts.length;

                for (int index = 0; index < partsL; ++index) {
                    String item = partsT[index];
                    item = item.trim();
                    if (item.startsWith("o:")) {
                        // The suffix must equal "0" exactly to be skipped, so a bare "o:" with
                        // nothing after the colon counts as nonzero and clears the cache.
                        if (!item.substring(2).equals("0")) {
                            SessionManager.clearWatchListCache();
                            if (BaseActivity.debugMode) {
                                Logger2.v(this.getClassName(), "Order book will be needed to updated.");
                            }
                        }
                    } else if (item.startsWith("p:") && !item.substring(2).equals("0")) {
                        SessionManager.clearOrderCache();
                        if (BaseActivity.debugMode) {
                            Logger2.v(this.getClassName(), "Portfolio will be needed to updated.");
                        }
                    }
                }

                // Checked after every non-empty CMD, so a reload task is posted whenever the order
                // cache is empty, whether or not this update cleared it.
                if (SessionManager.orderCache == null) {
                    this.handler3.post(new ActivityRunnable(this, 1));
                }
            }
        }
    }

    /**
     * Acts only when the width changes. The adapter recomputes its column widths, the header
     * TextViews are set to the same widths so the header lines up with the rows, and the rows are
     * invalidated so they redraw at the new widths.
     */
    public final void applyColumnWidths(int mode) {
        if (this.layoutMode != mode) {
            this.layoutMode = mode;
            this.adapter.applyScale(mode);
            TextView view = (TextView) this.findViewById(R.id.tv_no_trade);
            view.setWidth(this.adapter.codeWidth);
            ((TextView) this.findViewById(R.id.tv_stock_name)).setWidth(this.adapter.nameWidth);
            ((TextView) this.findViewById(R.id.tv_holding_qty)).setWidth(this.adapter.quantityWidth);
            view = (TextView) this.findViewById(R.id.tv_current_price);
            // The price header text depends on the realtime flag, login state and background
            // refresh: any one of them being true selects the first string.
            if (ITDLApplication.instance.isHkRealtime() || ITDLApplication.instance.isLoggedIn() || SessionManager.isBackgroundRefresh) {
                view.setText(R.string.error_07015);
            } else {
                view.setText(R.string.error_04014);
            }

            view.setWidth(this.adapter.priceColumn);
            ((TextView) this.findViewById(R.id.tv_holding_profit_loss)).setWidth(this.adapter.valueColumn);
            this.adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Empty codes are ignored. When subscribePoolingIfRequired returns true, the request is handed
     * to the callback holding the code and nothing else happens here.
     */
    public final void requestStockQuote(String stockCode) {
        if (!TextUtils.isEmpty(stockCode) && !QuotaPooling.subscribePoolingIfRequired(this, new DispatchCallback(this, stockCode, 11))) {
            if (this.quoteSubscriptionId == null) {
                this.quoteSubscriptionId = this.nextUniqueId();
            }

            // The item key is the stock code passed through stripLeadingZeros, and the schema is
            // requestFields.
            SubscriptionItems items = new SubscriptionItems("TELETEXT");
            items.addItem(NumberFormatUtils.stripLeadingZeros(stockCode));
            items.setSchema(this.requestFields);
            // When subscribing fails an error dialog is shown and no timeout is posted; when it
            // succeeds the 8000 ms timeoutTask is armed.
            if (!this.subscribeItem(this.quoteSubscriptionId, items, this)) {
                String message = this.getString(R.string.error_00139);
                this.showMessageDialog(message);
            } else {
                this.handler3.postDelayed(this.timeoutTask, 8000);
            }

        }
    }

    /**
     * Dismissing the previous box first keeps a single info dialog on screen, and the waiting
     * dialog is closed before the new one opens.
     */
    public final void showMessageDialog(String message) {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        DismissWaitingDialog();
        infoDialog = ShowInfoBox(message);
    }

    /**
     * Returns false without sending anything when, outside secondary mode, the user is not logged
     * in or the session is inactive. Otherwise it shows the waiting dialog, sends the portfolio
     * request with the session token as ClientID, and returns true before any reply arrives.
     */
    public final boolean requestHoldData() {
        TradeRequest request;
        if (BaseActivity.debugMode)
            Logger2.v(getClassName(), "*** StockHoldDataRequest");
        if (!SessionManager.isSecondaryMode) {
            // Not logged in
            if (!ITDLApplication.instance.isLoggedIn()) {
                showMessageDialog(getString(R.string.error_00046));

                // Even when not logged in, the account push item is subscribed unless background
                // refresh is on.
                if (!SessionManager.isBackgroundRefresh)
                    subscribeAccountHold();

                return false;

            } else if (SessionManager.isSessionInactive()) {
                showResetDialog();
                return false;
            }
        }
        if (infoDialog != null)
            infoDialog.dismiss();
        showWaitingDialog();
        request = new TradeRequest(topActivity);
        String clientId = SessionManager.getSessionToken();
        ((SoapObject) request.request).addProperty("ClientID", clientId);
        // The reply is delivered later through the callback object built here with this activity.
        request.fetchPortfolio(SessionManager.isSecondaryMode, new com.google.gson.internal.f(this, 18));
        return true;
    }

    /**
     * Does nothing in secondary mode. Otherwise it subscribes a "TRADING" item keyed by the device
     * id with the single field CMD, which onItemUpdate parses.
     */
    public final void subscribeAccountHold() {
        if (BaseActivity.debugMode) {
            Logger2.v(this.getClassName(), "*** SubscribeAccountHold");
        }

        if (!SessionManager.isSecondaryMode) {
            if (this.accountSubscriptionId == null) {
                this.accountSubscriptionId = this.nextUniqueId();
            }

            String sessionId = SessionManager.getDeviceId();
            SubscriptionItems items = new SubscriptionItems("TRADING");
            items.addItem(sessionId);
            items.addSchemaField("CMD");
            if (!this.subscribeItem(this.accountSubscriptionId, items, this)) {
                String message = this.getString(R.string.error_00139);
                this.showMessageDialog(message);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        switchFree(Trade_tradingOptionActivity.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_back:
                switchFree(Trade_tradingOptionActivity.class);
                break;

            case R.id.btn_refresh:
                v.setClickable(false);
                requestHoldData();
                v.setClickable(true);
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyColumnWidths(BaseActivity.displayWidth);
        if (this.listView != null) {
            this.listView.setSelectionAfterHeaderView();
            this.listView.setSelectionFromTop(0, 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title shows the session token in secondary mode and a fixed string otherwise;
        // onResume sets it again the same way.
        setContentView(R.layout.trade_acct_hold);
        languageCode = "lang_cht";

        TextView holdTitle = (TextView) findViewById(R.id.tv_HoldTitle);
        titleView = holdTitle;
        if (SessionManager.isSecondaryMode) {
            String clientId = SessionManager.getSessionToken();
            holdTitle.setText(clientId);
        } else {
            holdTitle.setText(R.string.error_07083);
        }
        ImageButton button2 = (ImageButton) findViewById(R.id.btn_refresh);
        button2.setVisibility(View.VISIBLE);
        button2.setOnClickListener(this);
        ((ImageButton) this.findViewById(R.id.btn_back)).setOnClickListener(this);
        items = new ArrayList();
        // The adapter is given the same list object as items, so changes made through items appear
        // after notifyDataSetChanged.
        adapter = new TradeListAdapter2(this, this, BaseActivity.displayWidth, items);
        listView = (ListView) findViewById(R.id.lv_holdlist);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        swipeView = (SwipeView) findViewById(R.id.swipeView_container);

        // Zero means no width has been applied yet, so the first applyColumnWidths call from
        // onResume takes effect.
        layoutMode = 0;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem v = menu.add(0, Menu.FIRST, 0, R.string.error_43001);
        v.setIcon(R.drawable.ic_menu_account_refresh);
        v.setShortcut('0', 'r');
        return true;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        AmountValue amountValue;
        if (parent.getId() == R.id.lv_holdlist && (amountValue = (AmountValue) this.items.get(position)) != null) {
            OrderPopup popup = new OrderPopup(this);
            if (popup.behavior == null) {
                popup.ensureBehavior();
            }

            popup.behavior.setPeekHeight(ViewUtils.getScreenHeight(this));
            popup.setContentView(R.layout.trade_acct_hold_action);
            popup.setCanceledOnTouchOutside(false);
            View contentView = popup.findViewById(R.id.ll_function_list);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = ViewUtils.getScreenHeight(this);
            contentView.setLayoutParams(layoutParams);
            boolean isShort = amountValue.negative;
            String currency = amountValue.unit;
            String amount = amountValue.amount;
            String symbol = amountValue.code;
            // A short position gets side "B" and a long one "A"; this side and the raw amount go
            // to the submit row's listener.
            String side = isShort ? "B" : "A";

            // Stock code with the name in the display language
            ((TextView) popup.findViewById(2131296411))
                    .setText(languageCode.equals("lang_cht")
                            ? TextBuilder.concatBuilder(symbol, "\r").append(amountValue.label).toString()
                            : TextBuilder.concatBuilder(symbol, "\r").append(amountValue.currency).toString());

            // Held quantity, negative for a short position
            TextView quantityView = (TextView) popup.findViewById(2131297661);
            String formattedQuantity = NumberFormatUtils.formatGrouped(amount);
            if (isShort) {
                // Literal backslash-n sequences in the text are turned into real line breaks; a
                // short position is also prefixed with "-" and drawn in up_change_text.
                quantityView.setText(("-" + formattedQuantity).replace("\\n", "\n"));
                quantityView.setTextColor(getResources().getColor(R.color.up_change_text));
            } else {
                quantityView.setText(formattedQuantity.replace("\\n", "\n"));
                quantityView.setTextColor(getResources().getColor(2131099807));
            }

            // Market value formatted by currency
            TextView valueView = (TextView) popup.findViewById(2131297662);
            // CNY maps to 2, USD to 3, and any other currency, HKD included, to 1.
            String formattedValue = NumberFormatUtils.formatPrice(
                    currency.equals("CNY") ? 2 : currency.equals("USD") ? 3 : 1, amountValue.formatted);
            valueView.setText(isShort ? cmc.AppHelpers.concat("-", formattedValue) : formattedValue);

            // For restricted symbols the order row is disabled and greyed; a disabled view does
            // not deliver touch clicks, so the listener attached below does not fire from taps.
            if (SessionManager.isTradeRestricted(symbol)) {
                popup.findViewById(R.id.ll_trade_order).setEnabled(false);
                popup.findViewById(R.id.ll_trade_order).setBackgroundColor(Color.parseColor("#F9F9F9F9"));
                ((TextView) popup.findViewById(2131297659)).setTextColor(getResources().getColor(2131099659));
                ((ImageView) popup.findViewById(2131296965))
                        .setColorFilter(getResources().getColor(2131099659), PorterDuff.Mode.SRC_ATOP);
            }

            // Each action row gets a listener holding the same position and a different index, so
            // one listener type can tell the rows apart.
            popup.findViewById(R.id.ll_trade_order).setOnClickListener(new HoldingClickListener(this,amountValue,0));
            popup.findViewById(R.id.ll_trade_submit).setOnClickListener(new ButtonClickListener(this,amountValue,side,amount,0));
            popup.findViewById(R.id.ll_trade_stock).setOnClickListener(new HoldingClickListener(this,amountValue,1));
            popup.findViewById(R.id.ll_report_profit_loss).setOnClickListener(new HoldingClickListener(this,amountValue,2));
            popup.findViewById(R.id.ll_portfolio_profit_loss).setOnClickListener(new HoldingClickListener(this,amountValue,3));
            popup.findViewById(R.id.ll_account_summary).setOnClickListener(new HoldingClickListener(this,amountValue,4));
            popup.findViewById(R.id.ll_close_layout).setOnClickListener(new DismissClickListener(popup,0));

            popup.show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case Menu.FIRST:
                this.requestHoldData();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onPause() {
        if (infoToast != null) {
            infoToast.cancel();
        }

        loading = false;
        this.handler3.removeCallbacks(this.timeoutTask);
        this.quoteSubscriptionId = null;
        this.hidePopupWindow();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        languageCode = "lang_cht";
        applyColumnWidths(BaseActivity.displayWidth);

        if (SessionManager.isSecondaryMode) {
            String clientId = SessionManager.getSessionToken();
            titleView.setText(clientId);
        } else {
            titleView.setText(R.string.error_07083);
        }

        if (SessionManager.orderCache == null) {
            requestHoldData();
        } else {
            showHoldSummary();
            if (!SessionManager.isBackgroundRefresh) {
                subscribeAccountHold();
            }
        }
    }

    @Override
    public final void setStatus(int status) {
    }
}
