/*
 * Shows the account balance tab: cash per currency, net worth and open position, plus four service
 * icons. onResume either renders SessionManager.orderCache through refreshBalances or, when that
 * cache is null, calls requestAccountBalance to fetch it with a SOAP TradeRequest. In primary
 * (non-secondary) mode it also subscribes to a TRADING item keyed by device id. CMD updates
 * arriving in onItemUpdate clear SessionManager caches and, while orderCache is null, post a task
 * to the handler. Connection status reports from that subscription come through onIndex and drive
 * the login redirect and the popup window.
 */
package cc.quarovo.tdstock.trading;

import app.base.BaseActivity;
import app.base.ProtocolUtils;

import app.error.StatusListener;
import app.error.SubscriptionItems;

import app.portfolio.TradeRequest;

import logging.Logger2;

import app.account.BalanceInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.adapter.b_2;

import cc.quarovo.tdstock.R;

import com.soldanor.ls_client.UpdateInfo;

import app.callback2.TradeCallbackAdapter;

import java.util.ArrayList;

import trading.ui.AccountBalanceItem;
import trading.ui.BaseTradeActivity;
import trading.ui.TradeListAdapter;

import org.ksoap2.serialization.SoapObject;

import app.trade.SessionManager;

import app.util.NumberFormatUtils;

import adui.MessageDialog;

public class Trade_AcctBalance_SubActivity extends BaseTradeActivity
        implements View.OnClickListener, StatusListener {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public TextView clientIdView;
    public ImageView eddaIcon, fundsInOutIcon, myAccountIcon, openUsAccountIcon;
    public View dividerOne, dividerTwo, dividerThree;
    /**
     * The adapter is built over this list in onCreate, and refreshBalances clears and refills it
     * in place before notifying the adapter.
     */
    public ArrayList items;
    public ListView balanceList;
    public TradeListAdapter balanceAdapter;

    /**
     * Holds the most recent info box. Each path that shows a new one dismisses this first, so this
     * class keeps at most one on screen.
     */
    public MessageDialog infoDialog;

    /**
     * Set from nextUniqueId on the first subscribe and reused afterwards, so later calls subscribe
     * under the same name.
     */
    public String subscriptionName;

    public Trade_AcctBalance_SubActivity() {
        this.infoDialog = null;
        this.subscriptionName = null;
    }

    /**
     * Returns true only when a portfolio request was sent. In primary mode, a logged-out app gets
     * an info box plus a subscription instead, and an inactive session gets only the waiting
     * dialog; both cases return false. Secondary mode skips both checks.
     */
    public final boolean requestAccountBalance() {
        if (!SessionManager.isSecondaryMode) {
            // When not logged in, any info box and waiting dialog are replaced with the
            // balance-updating message, and the account subscription is started, after which CMD
            // updates arrive in onItemUpdate.
            if (!cc.quarovo.tdstock.ITDLApplication.instance.isLoggedIn()) {
                String message = this.getString(R.string.str_balnaceUpdating);
                if (this.infoDialog != null) {
                    this.infoDialog.dismiss();
                }

                this.DismissWaitingDialog();
                this.infoDialog = this.ShowInfoBox(message);
                this.subscribeAccountHold();
                return false;
            }

            // Returns without sending anything, so the waiting dialog shown here has no request
            // behind it from this call.
            if (SessionManager.isSessionInactive()) {
                this.showWaitingDialog();
                return false;
            }
        }

        if (this.infoDialog != null) {
            this.infoDialog.dismiss();
        }

        this.showWaitingDialog();
        // The SOAP body carries the session token as ClientID. The result goes to a
        // TradeCallbackAdapter with code 5, bound to this activity and this request.
        TradeRequest request = new TradeRequest(this.topActivity);
        String clientId = SessionManager.getSessionToken();
        ((SoapObject) request.request).addProperty("ClientID", clientId);
        request.fetchPortfolio(SessionManager.isSecondaryMode, new TradeCallbackAdapter(this, request, 5));
        return true;
    }

    /**
     * Does nothing in secondary mode. Otherwise it subscribes to the TRADING item named by the
     * device id, asking for the CMD field that onItemUpdate reads. It passes this activity as
     * listener, so onIndex and onItemUpdate receive the subscription's events.
     */
    public final void subscribeAccountHold() {
        if (BaseActivity.debugMode) {
            Logger2.v(this.getClassName(), "*** SubscribeAccountHold");
        }

        if (!SessionManager.isSecondaryMode) {
            String deviceId = SessionManager.getDeviceId();
            if (this.subscriptionName == null) {
                this.subscriptionName = this.nextUniqueId();
            }

            SubscriptionItems subscription = new SubscriptionItems("TRADING");
            subscription.addItem(deviceId);
            subscription.addSchemaField("CMD");
            // When subscribeItem returns false, the waiting dialog is dropped and a failure info
            // box replaces any earlier one.
            if (!this.subscribeItem(this.subscriptionName, subscription, this)) {
                String message = this.getString(R.string.str_failSubscription);
                if (this.infoDialog != null) {
                    this.infoDialog.dismiss();
                }

                this.DismissWaitingDialog();
                this.infoDialog = this.ShowInfoBox(message);
            }
        }
    }

    @Override
    public final void onIndex(int status) {
        if (SessionManager.isSecondaryMode) {
            return;
        }

        if (BaseActivity.debugMode) {
            Logger2.v(this.getClassName(), "LS_UserClient_ConnectionReport: status=".concat(ProtocolUtils.connectionStatusNameOrNull(status)));
        }

        if (status == 8) {
            this.goToAccountLogin();
        } else if (status == 2) {
            this.hidePopupWindow();
        } else {
            this.DismissWaitingDialog();
            this.showPopupWindow();
        }
    }

    @Override
    public final void onItemUpdate(String subscriptionId, int itemPos, String itemName, UpdateInfo updateInfo) {
        String command = updateInfo.getNewValue("CMD");
        if (command != null && command.length() != 0) {
            if (BaseActivity.debugMode) {
                Logger2.v(this.getClassName(), "AccountUpdate: ".concat(command));
            }

            String[] tokens = command.split(" ");
            int count = tokens.length;
            int index;
            for (index = 0; index < count; ++index) {
                String token = tokens[index].trim();
                if (token.startsWith("o:")) {
                    // The text after the prefix is compared as a string, so "o:00" counts as
                    // non-zero and clears the cache.
                    if (!token.substring(2).equals("0")) {
                        SessionManager.clearWatchListCache();
                        if (BaseActivity.debugMode) {
                            Logger2.v(this.getClassName(), "Order book will be needed to updated.");
                        }
                    }
                } else if (token.startsWith("p:") && !token.substring(2).equals("0")) {
                    SessionManager.clearOrderCache();
                    if (BaseActivity.debugMode) {
                        Logger2.v(this.getClassName(), "Portfolio will be needed to updated.");
                    }
                }
            }

            // Checked once after all tokens, so one update posts at most one task to the handler,
            // and only while no cached balance exists.
            if (SessionManager.orderCache == null) {
                b_2 refreshTask = new b_2(this, 13);
                handler.post(refreshTask);
            }
        }
    }

    // helper to update icon visibility and filter based on state
    public final void updateIconState(ImageView img, String state, boolean isLast) {
        if ("1".equals(state)) {
            img.setVisibility(View.VISIBLE);
            img.setColorFilter(null);
            img.setEnabled(true);
        } else if ("2".equals(state)) {
            img.setVisibility(View.VISIBLE);
            if (!isLast) {
                img.setColorFilter(this.getResources().getColor(R.color.disableColor));
            }
            img.setEnabled(false);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    // rebuilds the balance list and service icons from the cached balance
    public final void refreshBalances() {
        // Rows fall back to "---" when there is no cached balance; USD stays null and its row is
        // left out.
        BalanceInfo cached = SessionManager.orderCache;
        BalanceInfo balance = cached == null ? null : new BalanceInfo(cached);
        String priceHKD = "---";
        String priceUSD = null;
        String priceCNY = "---";
        String lastNetWorth = "---";
        String priceActualTotalPosition = "---";

        if (balance != null) {
            String str_cash = (String) balance.cashHkd;
            // Null or "0" cash is normalised to "0.00" before formatting. HKD is formatted with
            // code 1 and CNY with code 2.
            if (str_cash == null || str_cash.equals("0")) {
                str_cash = "0.00";
            }
            priceHKD = NumberFormatUtils.formatPrice(1, str_cash);
            String cnyRmb = (String) balance.cashCny;
            if (cnyRmb == null || cnyRmb.equals("0")) {
                cnyRmb = "0.00";
            }
            priceCNY = NumberFormatUtils.formatPrice(2, cnyRmb);
            // USD gets a row only when its cash is neither null, "0" nor "0.00". For example,
            // cashUsd "0" becomes "0.00", so priceUSD stays null and the list has six rows instead
            // of seven.
            String usdCash = (String) balance.cashUsd;
            if (usdCash == null || usdCash.equals("0")) {
                usdCash = "0.00";
            }
            if (!usdCash.equals("0.00")) {
                usdCash = (String) balance.cashUsd;
                if (usdCash == null || usdCash.equals("0")) {
                    usdCash = "0.00";
                }
                priceUSD = NumberFormatUtils.formatPrice(3, usdCash);
            }
            // Net worth and open position go to formatPrice as they are, without the null or "0"
            // normalisation used for cash.
            lastNetWorth = NumberFormatUtils.formatPrice(1, (String) balance.netWorth);
            priceActualTotalPosition = NumberFormatUtils.formatPrice(1, (String) balance.openPosition);
        }

        // Row order is HKD cash, optional USD, CNY, an empty spacer row, net worth, another
        // spacer, then open position.
        items.clear();
        items.add(new AccountBalanceItem(
                getString(R.string.str_cashHKD),
                "",
                R.drawable.basic_icon_hkd_account_1,
                "HKD",
                priceHKD));

        if (priceUSD != null) {
            items.add(new AccountBalanceItem(
                    "",
                    "",
                    R.drawable.basic_icon_usd_account,
                    "USD",
                    priceUSD));
        }

        items.add(new AccountBalanceItem(
                "",
                "",
                R.drawable.basic_icon_rmb_account,
                "CNY",
                priceCNY));

        items.add(new AccountBalanceItem(
                "",
                "",
                0,
                "",
                ""));

        items.add(new AccountBalanceItem(
                getString(R.string.str_accAsset),
                getString(R.string.str_accNetWorth),
                R.drawable.basic_icon_hkd_account_1,
                "HKD",
                lastNetWorth));

        items.add(new AccountBalanceItem(
                "",
                "",
                0,
                "",
                ""));

        items.add(new AccountBalanceItem(
                getString(R.string.str_acctOpenPos),
                "",
                R.drawable.basic_icon_hkd_account_1,
                "HKD",
                priceActualTotalPosition));

        // The adapter is notified after the refill so the ListView picks up the new rows, and the
        // selection then moves to the first row after any header.
        balanceAdapter.notifyDataSetChanged();
        balanceList.setSelectionAfterHeaderView();

        // service icons
        if (SessionManager.isSecondaryMode) {
            eddaIcon.setVisibility(View.GONE);
            fundsInOutIcon.setVisibility(View.GONE);
            myAccountIcon.setVisibility(View.GONE);
            openUsAccountIcon.setVisibility(View.GONE);
            dividerOne.setVisibility(View.GONE);
            dividerTwo.setVisibility(View.GONE);
            dividerThree.setVisibility(View.GONE);
        } else {
            // Service status indexes 0 to 3 feed the EDDA, funds in/out, my account and open US
            // account icons, and only the my-account icon passes isLast true. With no balance
            // every status is null, so all icons and all dividers end up hidden.
            updateIconState(eddaIcon, balance == null ? null : balance.getServiceStatus(0), false);
            updateIconState(fundsInOutIcon, balance == null ? null : balance.getServiceStatus(1), false);
            updateIconState(myAccountIcon, balance == null ? null : balance.getServiceStatus(2), true);
            updateIconState(openUsAccountIcon, balance == null ? null : balance.getServiceStatus(3), false);

            // A divider shows only when its own icon and at least one icon before it are visible.
            // Example: EDDA hidden, funds and my account visible, open US hidden gives dividerOne
            // GONE, dividerTwo VISIBLE, dividerThree GONE.
            dividerOne.setVisibility(eddaIcon.getVisibility() == View.VISIBLE && fundsInOutIcon.getVisibility() == View.VISIBLE
                    ? View.VISIBLE : View.GONE);
            dividerTwo.setVisibility((eddaIcon.getVisibility() == View.VISIBLE || fundsInOutIcon.getVisibility() == View.VISIBLE) &&
                    myAccountIcon.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            dividerThree.setVisibility((eddaIcon.getVisibility() == View.VISIBLE || fundsInOutIcon.getVisibility() == View.VISIBLE ||
                    myAccountIcon.getVisibility() == View.VISIBLE) && openUsAccountIcon.getVisibility() == View.VISIBLE
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        switchFree(Trade_tradingOptionActivity.class);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        int viewId = v.getId();
        if (viewId == R.id.check_acc_change_acc) {
            switchFree(Trade_tradingOptionActivity.class);

        } else if (viewId == R.id.check_acc_acc_refresh) {
            // The refresh button is unclickable only while requestAccountBalance runs on this
            // thread.
            v.setClickable(false);
            this.requestAccountBalance();
            v.setClickable(true);

        }
        else if (viewId == R.id.acc_edda_enquiry) {
            // The order book cache is cleared before the EDDA enquiry screen opens.
            SessionManager.clearOrderBookCache();
            this.switchForward(Trade_EDDAEnquiryActivity.class);
        }
        else if (viewId == R.id.acc_funds_in_out) {
            // The funds and my-account screens receive a page number (101 or 99) and a title
            // string through intent extras.
            intent.putExtra("page", 101);
            intent.putExtra("title", this.getString(R.string.str_enSubTabNavBarFoundsStatement));
            this.SwitchForwardActivity(Trade_FoundsInOutActivity.class, intent);
        }
        else if (viewId == R.id.acc_my_account) {
            intent.putExtra("page", 99);
            intent.putExtra("title", this.getString(R.string.str_pgTradeAccountMyAccount));
            this.SwitchForwardActivity(Trade_MyAccountActivity.class, intent);
        }
        else if (viewId == R.id.acc_open_us_account) {
            this.switchForward(Trade_OpenUSAccountActivity.class);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.trading_check_acc_balance);

        clientIdView = (TextView) this.findViewById(R.id.check_acc_client_id);
        // Shows the session token in secondary mode and the str_combo_av text otherwise; onResume
        // repeats this on each resume.
        if (SessionManager.isSecondaryMode) {
            clientIdView.setText(SessionManager.getSessionToken());
        } else {
            clientIdView.setText(R.string.str_combo_av);
        }

        ImageButton btn2 = (ImageButton) this.findViewById(R.id.check_acc_acc_refresh);
        btn2.setVisibility(View.VISIBLE);
        btn2.setOnClickListener(this);

        // add change account button
        btn2 = (ImageButton) this.findViewById(R.id.check_acc_change_acc);
        btn2.setOnClickListener(this);

        TextView paperTradeLabel = (TextView) this.findViewById(R.id.page_name);
        paperTradeLabel.setVisibility(View.VISIBLE);
        // Login ids "C" and "M", ignoring case, show the page label with the account token in two
        // different string formats. Any other id hides the label.
        if ("C"
                .equalsIgnoreCase(SessionManager.pendingLoginId)) {
            paperTradeLabel.setText(getString(R.string._bcc_demomode_with_tuno,
                    SessionManager.getAccountToken()));
        } else if ("M"
                .equalsIgnoreCase(SessionManager.pendingLoginId)) {
            paperTradeLabel.setText(getString(R.string._bcc_demomode_with_tuno_titleString,
                    SessionManager.getAccountToken()));
        } else {
            paperTradeLabel.setVisibility(View.GONE);
        }

        // The adapter and the list view share this list, which refreshBalances fills later.
        items = new ArrayList<>();
        balanceAdapter = new TradeListAdapter(this, this, items);

        balanceList = (ListView) this.findViewById(R.id.check_acc_balance_table_list);
        balanceList.setDividerHeight(0);
        balanceList.setAdapter(balanceAdapter);
        balanceList.setSelector(R.drawable.list_pressed_bg);

        eddaIcon = (ImageView) this.findViewById(R.id.acc_edda_enquiry);
        fundsInOutIcon = (ImageView) this.findViewById(R.id.acc_funds_in_out);
        myAccountIcon = (ImageView) this.findViewById(R.id.acc_my_account);
        openUsAccountIcon = (ImageView) this.findViewById(R.id.acc_open_us_account);
        eddaIcon.setOnClickListener(this);
        fundsInOutIcon.setOnClickListener(this);
        myAccountIcon.setOnClickListener(this);
        openUsAccountIcon.setOnClickListener(this);

        dividerOne = this.findViewById(R.id.divider1);
        dividerTwo = this.findViewById(R.id.divider2);
        dividerThree = this.findViewById(R.id.divider3);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Menu item id 1 is the refresh entry handled in onOptionsItemSelected.
        MenuItem item = menu.add(0, 1, 0, R.string.str_menuRefresh);
        item.setIcon(R.drawable.bar_menu_refresh);
        item.setShortcut('0', 'r');
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only id 1 is consumed; other ids return false after the superclass call.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1:
                this.requestAccountBalance();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onPause() {
        // Hides the popup that onIndex may have shown before the activity leaves the foreground.
        this.hidePopupWindow();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (SessionManager.isSecondaryMode) {
            clientIdView.setText(SessionManager.getSessionToken());
        } else {
            clientIdView.setText(R.string.str_combo_av);
        }

        // With no cached balance, the balance is fetched. Otherwise the cache is rendered right
        // away, and the subscription starts unless SessionManager.isBackgroundRefresh is set.
        if (SessionManager.orderCache == null) {
            this.requestAccountBalance();
        } else {
            this.refreshBalances();
            if (!SessionManager.isBackgroundRefresh) {
                this.subscribeAccountHold();
            }
        }

    }

    @Override
    public final void setStatus(int status) {
    }

}
