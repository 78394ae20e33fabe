/*
 * Collects a credit amount and a password for an EDDI submission, validates them, and sends an
 * EDDI SOAP request on a background TradeRequestThread. onResume reads the disclaimer extras from
 * the launching intent. It also fills the payer and creditor fields from the first entry of
 * SessionManager.orderBookCache and keeps that entry in selectedItem. The submit path in onClick
 * depends on both: it blocks when the disable flag is "Y" and refuses to send while selectedItem
 * is null. The biometric button is shown and wired only when needsSetup is true at creation. The
 * rules button shows disclaimerText in a full-screen dialog that cannot be cancelled.
 */
package cc.quarovo.tdstock.trading;

import app.async.TradeRequestThread;

import app.auth.BiometricHelper;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.callback2.TradeCallbackAdapter;

import app.order.TradeEddaItem;
import app.order.TradeItemSnapshot;

import app.portfolio.TradeRequest;

import app.trade.SessionManager;

import logging.Logger2;

import adui.DecimalInputFilter;
import adui.MessageDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.tdstock.R;

import trading.ui.BaseTradeActivity;
import trading.ui.BiometricNotificationHelper;
import trading.ui.DialogDismissListener;
import trading.ui.LocalStore;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class Trade_EDDISaveActivity extends BaseTradeActivity implements View.OnClickListener {

    public static final int defaultCode = 0;

    /**
     * Set in onResume from the first entry of the cached order book; submit refuses to send while
     * it is still null, for example when the cache is missing or empty.
     */
    public TradeEddaItem selectedItem;
    public String feeText = null;
    /**
     * Read from the eDDIdisable extra; when it equals "Y", submit shows disclaimerValue instead of
     * sending anything.
     */
    public String disclaimerFlag = null;
    public String disclaimerValue = null;
    public String disclaimerText;

    public TextView nameView;
    public TextView codeView;
    public TextView priceView;
    public TextView quantityView;
    public TextView amountView;
    public EditText creditAmountEdit;
    public EditText passwordEdit;

    public MessageDialog infoDialog = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_e_d_d_i_save);

        nameView = (TextView) findViewById(R.id.qe_codeName_text);
        codeView = (TextView) findViewById(R.id.qe_code_text);
        priceView = (TextView) findViewById(R.id.qe_buy_price_text);
        quantityView = (TextView) findViewById(R.id.qe_lot_size_text);

        amountView = (TextView) findViewById(R.id.qe_title1);

        creditAmountEdit = (EditText) findViewById(R.id.edit_amount);
        passwordEdit = (EditText) findViewById(R.id.edit_password);

        // setFilters replaces any filters already on the field, so this decimal filter with
        // maxDecimals of 2 becomes the only input filter on the amount field.
        DecimalInputFilter amountFilter = new DecimalInputFilter();
        amountFilter.maxDecimals = 2;
        creditAmountEdit.setFilters(new InputFilter[] {amountFilter});

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.rules).setOnClickListener(this);
        // needsSetup comes from the base class; when it is true, the password field's layout
        // weight is set to 1.5 and the biometric button is made visible, so that button can be
        // clicked only in this case.
        if (needsSetup) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) passwordEdit.getLayoutParams();
            params.weight = 1.5f;
            ImageView biometricBtn = (ImageView) findViewById(R.id.btn_biometric);
            biometricBtn.setVisibility(View.VISIBLE);
            BiometricNotificationHelper.getInstance();
            biometricBtn.setImageResource(2131231094);
            biometricBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.btn_biometric:
                hideKeyboard();
                // The keyboard is hidden first, then the session token and a LocalStore built from
                // this activity, the clicked view and 6 are passed to the biometric helper.
                BiometricHelper.getInstance().authenticateDecrypt(this, SessionManager.getSessionToken(), new LocalStore(this, view, 6));
                break;
            case R.id.submit:
                // The disable flag is checked before any input, so while it is "Y" the request is
                // never built, whatever the user typed.
                if ("Y".equals(disclaimerFlag)) {
                    showInfoDialog(disclaimerValue);
                    break;
                }

                // Only the amount is trimmed; the password is taken exactly as typed.
                String creditAmount = creditAmountEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString();

                // An empty amount, including one made only of spaces since it was trimmed, shakes
                // the amount field for 300 ms and stops here.
                if (TextUtils.isEmpty(creditAmount)) {
                    Animation shake = AnimationUtils.loadAnimation(topActivity, R.anim.trade_wrong_field_effect);
                    shake.setDuration(300L);
                    creditAmountEdit.startAnimation(shake);
                    break;
                }

                // to show error message

                if (selectedItem == null) {
                    showInfoDialog("資料不足");
                    break;
                }

                // The password must pass this check, or the password field shakes and nothing is
                // sent.
                if (!android.support.v4.media.session.a_2.v(password)) {
                    Animation shake = AnimationUtils.loadAnimation(topActivity, R.anim.trade_wrong_field_effect);
                    shake.setDuration(300L);
                    passwordEdit.startAnimation(shake);
                    break;
                }

                if (BaseActivity.debugMode)
                    Logger2.v(getClassName(), "*** EDDAEnquiryRequest");

                // The network and session checks apply only outside secondary mode; in secondary
                // mode submit goes straight to building the request.
                if (!SessionManager.isSecondaryMode) {
                    if (!session.isNetworkConnected()) {
                        // prompt to user for the error message
                        String strMessage = getString(R.string.active_no_active_exchange_data_message);

                        // Any open info dialog is dismissed and the waiting dialog closed before
                        // the no-network message is shown, so only one dialog stays visible.
                        if (infoDialog != null) {
                            infoDialog.dismiss();
                        }
                        DismissWaitingDialog();

                        infoDialog = ShowInfoBox(strMessage);
                        break;
                    }
                    if (SessionManager.isSessionInactive()) {
                        goToTradeLogin();
                        break;
                    }
                }

                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
                showWaitingDialog();

                // build the EDDI request and send it on a background thread
                BaseActivity context = topActivity;
                String clientId = SessionManager.getSessionToken();
                // The request starts with canceled set to false and the top activity as its event
                // listener; the SOAP body carries the typed password, the session token as client
                // id and the trimmed amount.
                TradeRequest request = new TradeRequest();
                request.canceled = false;
                request.eventListener = context;
                SoapObject soapObject = new SoapObject("http://www.broker.example/broker_ws/", "EDDI");
                request.request = soapObject;
                soapObject.addProperty("ProtocolVer", "7");
                soapObject.addProperty("Language", "lang_cht");
                soapObject.addProperty("ClientPassword", password);
                soapObject.addProperty("ClientID", clientId);
                soapObject.addProperty("CreditAmount", creditAmount);
                soapObject.addProperty("UIN", "33332222");
                soapObject.addProperty("BrokerID", "1");
                soapObject.addProperty("DeviceID", SessionManager.getDeviceId());
                boolean secondaryMode = SessionManager.isSecondaryMode;
                TradeCallbackAdapter callback = new TradeCallbackAdapter(this, request, 10);
                // canceled is overwritten with the secondary-mode flag read above, so it ends true
                // in secondary mode and false otherwise.
                request.canceled = secondaryMode;
                request.listener = callback;
                request.finder = new MessageDispatcher(request, 21);
                // The thread is named and started last, after listener and finder are set, so the
                // request is complete before it runs off the UI thread.
                Thread thread = new TradeRequestThread(request, 24);
                thread.setName("TradeGetEDDI");
                thread.start();
                break;
            case R.id.rules:
                String message = disclaimerText;
                // The dialog cannot be cancelled, so it closes only through the confirm button's
                // DialogDismissListener; its text is whatever eDDIDisclaimer held at the last
                // onResume, possibly null.
                Dialog dialog = new Dialog(topActivity, R.style.CTGSXTheme_Dialog_Fullscreen);
                dialog.setContentView(R.layout.disclaimer_rules_dialog);
                dialog.setCancelable(false);

                ((TextView) dialog.findViewById(R.id.text)).setText(message);
                dialog.findViewById(R.id.confirm_btn).setOnClickListener(new DialogDismissListener(dialog, 0));

                dialog.show();
            default:

        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The extras are read on every resume, not only in onCreate, so the fields reflect the
        // intent that getIntent returns at that time.
        disclaimerText = getIntent().getStringExtra("eDDIDisclaimer");
        disclaimerFlag = getIntent().getStringExtra("eDDIdisable");
        disclaimerValue = getIntent().getStringExtra("eDDIDisableMessage");

        TradeItemSnapshot snapshot = SessionManager.orderBookCache;
        // A null cache leaves selectedItem and the views as they were.
        TradeItemSnapshot snapshot2 = snapshot == null?null:new TradeItemSnapshot(snapshot);
        if (snapshot2 != null) {
            try {
                ArrayList items = snapshot2.entries;
                // Only the first entry is used; with an empty list nothing is set and selectedItem
                // keeps its previous value.
                if (items.size() > 0) {
                    selectedItem = (TradeEddaItem) items.get(0);
                    nameView.setText(selectedItem.payerName);
                    codeView.setText(selectedItem.payerBankAcc);
                    priceView.setText(selectedItem.creditorName);
                    quantityView.setText(selectedItem.creditorBankAcc);
                    int ccy = getCurrencyIndex(selectedItem.ccy);
                    feeText = cmc.AppHelpers.currencySymbol(ccy);
                    // The currency symbol is placed before limitAmount before formatting; for a
                    // symbol S and a limit of 5000, the tip's placeholder receives "S5000".
                    String values = String.format(getString(R.string.equitytrade_message_information_limit_tip), feeText + selectedItem.limitAmount);
                    amountView.setText(values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
