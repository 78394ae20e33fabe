/*
 * Shows one IPO application, passed as the "OrderIPOFilter" parcelable extra, and handles
 * cancelling it. onCreate inflates a detail view with code, name, quantity, amount, loan and
 * interest formatted for the application's currency. It also finds the matching entry in
 * SessionManager.stockCache to work out the fee line. The cancel control asks for confirmation
 * through an ActionDialog whose result goes to ForwardingCallback. The static cancelOrder builds
 * an IPOClientCancelOrder SOAP request and runs it on a TradeRequestThread. The busy flag is set
 * before sending so that overlapping requests are refused.
 */
package cc.quarovo.tdstock.trading;

import app.base.MessageDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.callback2.ForwardingCallback;

import java.util.ArrayList;

import trading.ui.BaseTradeActivity;
import trading.ui.LocalStore;

import app.order.BollingerBands;
import app.order.IpoApplication;
import app.order.NewIpoItem;

import cmc.AppHelpers;
import org.ksoap2.serialization.SoapObject;

import app.trade.SessionManager;
import app.trade.SoapSession;

import app.util.NumberFormatUtils;

import adui.ActionDialog;
import adui.MessageDialog;

import app.async.TradeRequestThread;

import logging.Logger2;

public class Trade_IPOOrderDetailActivity extends BaseTradeActivity implements View.OnClickListener {
    /**
     * Set when the confirmation dialog opens, so repeated presses do not open another.
     */
    public boolean cancelling = false;
    public IpoApplication orderFilter;
    public TextView titleView;
    public MessageDialog dialog = null;
    /**
     * Guards cancelOrder against overlapping requests; this class clears it only on the no-network
     * path.
     */
    public boolean busy = false;

    /* Sends the IPO cancel request on a worker thread. */
    public static void cancelOrder(Trade_IPOOrderDetailActivity activity, String pwd, final IpoApplication itemToCancel) {
        // A request already in progress makes this call a no-op.
        if (activity.busy) {
            return;
        }
        activity.busy = true;
        // Outside secondary mode, a missing network shows an info box and clears busy so the user
        // can try again.
        if (!SessionManager.isSecondaryMode && !activity.session.isNetworkConnected()) {
            String msg = activity.getString(2131886280);
            activity.showInfoDialog3(msg);
            activity.busy = false;
            return;
        }
        activity.showWaitingDialog();
        final String session = SessionManager.getSessionToken();
        // Stock code, internal id and exchange code together identify the application to cancel.
        final String stockCode = itemToCancel.productCode;
        final String internalId = itemToCancel.internalId;
        final String internalType = itemToCancel.exchangeCode;
        SoapSession soapSession = new SoapSession();
        soapSession.loggedIn = false;
        soapSession.sessionInfo = activity;
        soapSession.connected = false;
        SoapObject soapObject = new SoapObject("http://ws.tradeservice.example/soap/", "IPOClientCancelOrder");
        soapSession.soapObject = soapObject;
        AppHelpers.addDeviceIdAndProperty(soapObject, "DeviceID", "UIN", "3333666");
        soapObject.addProperty("ProtocolVer", "7");
        soapObject.addProperty("BrokerID", "1");
        soapObject.addProperty("ClientID", session);
        soapObject.addProperty("ClientPassword", pwd);
        soapObject.addProperty("Language", "lang_cht");
        soapObject.addProperty("StockCode", stockCode);
        soapObject.addProperty("InternalID", internalId);
        soapObject.addProperty("ExchangeCode", internalType);
        boolean secondaryMode = SessionManager.isSecondaryMode;
        // LocalStore is attached as the session's connection and MessageDispatcher as its
        // accountInfo before the thread starts, so both are in place when the request runs.
        LocalStore callback = new LocalStore(activity, soapSession, 8);
        // Replaces the false set above with the current secondary-mode flag.
        soapSession.loggedIn = secondaryMode;
        soapSession.connection = callback;
        soapSession.accountInfo = new MessageDispatcher(soapSession, 23);
        Thread thread = new TradeRequestThread(soapSession, 26);
        thread.setName("TradeClientIPOAddOrCancel");
        thread.start();
    }

    /**
     * Closes any previous info dialog and the waiting dialog before showing errorMsg, so only the
     * new message is on screen.
     */
    public final void showInfoDialog3(String errorMsg) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        DismissWaitingDialog();
        this.dialog = ShowInfoBox(errorMsg);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case 2131296564:
                // Cancelling needs an active session; an inactive one shows the reset dialog
                // instead of the confirmation.
                if (SessionManager.isSessionInactive()) {
                    showResetDialog();
                    return;
                }
                if (!this.cancelling) {
                    final IpoApplication applicationToCancel = this.orderFilter;
                    this.cancelling = true;
                    ActionDialog dialog = new ActionDialog(this);
                    // The confirmation text lists product, name and grouped quantity, plus amount,
                    // loan and interest formatted for this currency index.
                    int idx = BaseTradeActivity.getCurrencyIndex(applicationToCancel.currency);
                    dialog.setMessage("\u53d6\u6d88\u8a02\u55ae\n\n\u7522\u54c1\uff1a" + applicationToCancel.productCode + "\n\u540d\u7a31\uff1a" + applicationToCancel.name
                            + "\n\u6578\u91cf\uff1a" + NumberFormatUtils.formatGrouped(applicationToCancel.quantity) + "\n\u91d1\u984d\uff1a" + NumberFormatUtils.formatPrice(idx, applicationToCancel.amount)
                            + "\n\u8cb8\u6b3e\uff1a" + NumberFormatUtils.formatPrice(idx, applicationToCancel.loanAmount) + "\n\u5229\u606f\uff1a" + NumberFormatUtils.formatPrice(idx, applicationToCancel.interest) + "\n");
                    dialog.showWithListener(new ForwardingCallback(this, 18), true);
                }
                break;
            case 2131297535:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492910);
        View btnBack = (ImageButton) findViewById(2131297535);
        btnBack.setOnClickListener(this);
        this.titleView = (TextView) findViewById(2131297536);
        if (SessionManager.isSecondaryMode) {
            this.titleView.setText(SessionManager.getSessionToken());
        } else {
            this.titleView.setText(2131886369);
        }
        // orderFilter stays null when the intent has no extras or no such parcelable, and then no
        // detail view is added.
        this.orderFilter = null;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.orderFilter = (IpoApplication) extras.getParcelable("OrderIPOFilter");
            }
        }
        if (this.orderFilter != null) {
            final IpoApplication orderIPO = this.orderFilter;
            LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
            View view = inflater.inflate(2131493226, null);
            String value = orderIPO.interest;
            String code = orderIPO.productCode;
            String loanAmount = orderIPO.loanAmount;
            // The currency index drives both the number formatting and the text colour resource.
            final int idx = BaseTradeActivity.getCurrencyIndex(orderIPO.currency);
            ((TextView) view.findViewById(2131297862)).setText(code);
            ((TextView) view.findViewById(2131297863)).setText(orderIPO.name);
            ((TextView) view.findViewById(2131297866)).setText(NumberFormatUtils.formatGrouped(orderIPO.quantity));
            int colorID = BaseTradeActivity.getStatusColorRes(idx);
            TextView tv = (TextView) view.findViewById(2131297865);
            tv.setText(NumberFormatUtils.formatPrice(idx, orderIPO.amount));
            tv.setTextColor(getResources().getColor(colorID));
            // The loan row is hidden (8 is View.GONE, 0 is View.VISIBLE) when the loan amount is
            // empty.
            view.findViewById(2131297817).setVisibility(TextUtils.isEmpty(loanAmount) ? 8 : 0);
            TextView tv2 = (TextView) view.findViewById(2131297854);
            tv2.setText(NumberFormatUtils.formatPrice(idx, loanAmount));
            tv2.setTextColor(getResources().getColor(colorID));
            // The interest row is hidden the same way when the interest is empty.
            view.findViewById(2131297815).setVisibility(TextUtils.isEmpty(value) ? 8 : 0);
            TextView tv3 = (TextView) view.findViewById(2131297851);
            tv3.setText(NumberFormatUtils.formatPrice(idx, value));
            tv3.setTextColor(getResources().getColor(colorID));
            // The fee row starts hidden and is shown only if a matching cache entry yields a
            // non-empty fee other than "0.00".
            view.findViewById(2131297819).setVisibility(View.GONE);
            final TextView tvPen = (TextView) view.findViewById(2131297848);
            tvPen.setTextColor(getResources().getColor(colorID));
            // Copies the cache's upperBand list; with a null cache the size is 0, the loop is
            // skipped and the fee row stays hidden.
            ArrayList list = null;
            BollingerBands cache = SessionManager.stockCache;
            if (cache != null) {
                list = new ArrayList<>();
                list.addAll(cache.upperBand);
            }
            int size = list == null ? 0 : list.size();
            for (int i = 0; i < size; i++) {
                NewIpoItem item = (NewIpoItem) list.get(i);
                // An entry matches on both internal id and product code; if several match, the
                // last one sets the fee text.
                if (item.internalId.equals(orderIPO.internalId) && item.productCode.equals(code)) {
                    boolean isWaiveFee = true;
                    boolean isAmountZero;
                    try {
                        // A loan amount that is empty, parses to 0 or fails to parse counts as no
                        // loan.
                        isAmountZero = TextUtils.isEmpty(loanAmount) || !(Double.parseDouble(loanAmount) != 0.0d);
                    } catch (Exception e) {
                        isAmountZero = true;
                    }
                    try {
                        // isWaiveFee stays true unless the charge parses to a non-zero number; a
                        // parse failure leaves it true.
                        if (!TextUtils.isEmpty(item.charge) && Double.parseDouble(item.charge) != 0.0d) {
                            isWaiveFee = false;
                        }
                    } catch (Exception e2) {
                    }
                    // Without a loan only the handling charge applies, unless it is waived.
                    String loanFee;
                    // For example, loanAmount "0", charge "50" and waiveWebCharge "N" give "50",
                    // while waiveWebCharge "Y" gives "0.00"; with a non-zero loan the fee comes
                    // from totalCharge().
                    if (isAmountZero) {
                        if (!"Y".equals(item.waiveWebCharge) && !isWaiveFee) {
                            loanFee = item.charge;
                        } else {
                            loanFee = "0.00";
                        }
                    } else {
                        loanFee = item.totalCharge();
                    }
                    Logger2.debug("DEBUG", "loanFee: " + loanFee);
                    tvPen.setText(NumberFormatUtils.formatPrice(idx, loanFee));
                    // The fee row is shown only when loanFee is non-empty and not "0.00".
                    view.findViewById(2131297819).setVisibility(!TextUtils.isEmpty(loanFee) && !"0.00".equals(loanFee) ? 0 : 8);
                }
            }
            View btnDone = (Button) view.findViewById(2131296564);
            View bottomview = view.findViewById(2131297720);
            // The inflated view's cancel button is hidden and its bottom area is shown in its
            // place.
            btnDone.setVisibility(View.GONE);
            bottomview.setVisibility(View.VISIBLE);
            ((FrameLayout) findViewById(2131297846)).addView(view);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title rule from onCreate is applied again, so the title follows the current
        // isSecondaryMode value.
        if (SessionManager.isSecondaryMode) {
            this.titleView.setText(SessionManager.getSessionToken());
        } else {
            this.titleView.setText(2131886369);
        }
    }
}
