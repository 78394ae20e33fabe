/*
 * Shows an eDDA record passed in through the intent and lets the user submit a transfer limit with
 * their password. onResume copies the record into the views and into three fields that later drive
 * the submit and status-info buttons. On submit, the amount and password are checked, then the
 * connection and session unless in secondary mode. A SOAP "EDDA" request is then sent on a
 * TradeRequestThread, and its result is routed through TradeCallbackAdapter and MessageDispatcher.
 * When the base class's needsSetup flag is set, a biometric button is shown that starts a decrypt
 * with the session token.
 */
package cc.quarovo.tdstock.trading;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.async.TradeRequestThread;

import app.portfolio.TradeRequest;

import app.dispatch4.ActivityClickDispatcher;

import logging.Logger2;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback2.TradeCallbackAdapter;

import trading.ui.BiometricNotificationHelper;
import trading.ui.BaseTradeActivity;
import trading.ui.LocalStore;

import app.order.TradeItemSnapshot;

import org.ksoap2.serialization.SoapObject;

import app.auth.BiometricHelper;

import app.trade.SessionManager;

import adui.MessageDialog;

import adui.DecimalInputFilter;

import cc.quarovo.tdstock.R;

public class Trade_EDDAApplyActivity extends BaseTradeActivity implements View.OnClickListener {

    public static final int DEFAULT_MODE = 0;

    /**
     * Filled on each resume from the "eDDARecordDate" extra. It stays null when the extra is
     * absent.
     */
    public TradeItemSnapshot recordData;

    public TextView dateView, nameView, statusView, codeView;

    public EditText amountEdit, passwordEdit;

    public MessageDialog infoDialog = null;

    /**
     * recordId comes from the record's remark, recordStatus from its amount, and recordText from
     * its statusText. All three are set only in onResume.
     */
    public String recordId;

    public String recordStatus;

    public String recordText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_eddaapplyview);

        dateView = (TextView) findViewById(R.id.trade_edda_apply_date);
        nameView = (TextView) findViewById(R.id.trade_edda_apply_name);
        statusView = (TextView) findViewById(R.id.trade_edda_apply_status);
        codeView = (TextView) findViewById(R.id.trade_edda_apply_code);
        amountEdit = (EditText) findViewById(R.id.trade_edda_apply_amount);
        passwordEdit = (EditText) findViewById(R.id.trade_edda_apply_password);

        // maxDecimals is set to 2 before the filter is attached to the amount field, which has no
        // other filter.
        DecimalInputFilter amountFilter = new DecimalInputFilter();
        amountFilter.maxDecimals = 2;
        amountEdit.setFilters(new InputFilter[] { amountFilter });

        findViewById(R.id.trade_edda_apply_back).setOnClickListener(this);
        findViewById(R.id.trade_edda_apply_submit).setOnClickListener(this);
        findViewById(R.id.trade_edda_apply_status_info).setOnClickListener(this);


        // support biometric

        if (needsSetup) {
            ((LinearLayout.LayoutParams) passwordEdit.getLayoutParams()).weight = 1.5F;
            // Inside the needsSetup branch, the password field's weight is set to 1.5 so it shares
            // its row with the biometric button. The button is made visible and wired to onClick
            // only here.
            ImageView biometricButton = (ImageView) findViewById(R.id.trade_login_biometric);

            biometricButton.setVisibility(View.VISIBLE);

            BiometricNotificationHelper.getInstance();
            biometricButton.setImageResource(R.drawable.trade_login_biometric_icon);

            biometricButton.setOnClickListener(this);

        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        recordData =
                (TradeItemSnapshot) getIntent().getSerializableExtra(
                        "eDDARecordDate");

        // With no record in the intent, the views and the three record fields keep whatever they
        // held before. recordStatus can then be null, which lets submit go on to validation.
        if (recordData != null) {
            dateView.setText(recordData.currency);
            nameView.setText(recordData.name);
            statusView.setText(recordData.status);

            codeView.setText(recordData.account);

            recordText = recordData.statusText;

            recordStatus = recordData.amount;
            recordId = recordData.remark;
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.trade_edda_apply_submit: {

                // The match is exact and case-sensitive. A status of "Y" shows recordId in an info
                // dialog instead of submitting, while "y" or null continues.
                if ("Y".equals(recordStatus)) {
                    showInfoDialog(recordId);
                    return;
                }

                // The amount is trimmed, so "   " counts as empty and shakes the field. The
                // password is not trimmed.
                String amount = amountEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    Animation shake = AnimationUtils.loadAnimation(
                            topActivity, R.anim.shake);
                    shake.setDuration(300);
                    amountEdit.startAnimation(shake);
                    return;
                }

                // A password that fails a_2.v shakes the password field and stops the submit.
                if (!a_2.v(password)) {
                    Animation shake = AnimationUtils.loadAnimation(
                            topActivity, R.anim.shake);
                    shake.setDuration(300);
                    passwordEdit.startAnimation(shake);
                    return;
                }

                if (BaseActivity.debugMode)
                    Logger2.log(getClassName(),
                            "*** " + "EDDAEnquiryRequest");

                // Here connectivity is checked before session inactivity. The no-connection path
                // also dismisses the waiting dialog and any earlier info dialog.
                if (!SessionManager.isSecondaryMode) {
                    if (!session.isNetworkConnected()) {
                        String szInfo = getString(R.string.trade_noconnection);
                        if (infoDialog != null) infoDialog.dismiss();

                        DismissWaitingDialog();
                        infoDialog = ShowInfoBox(szInfo);

                        return;
                    } else if (SessionManager.isSessionInactive()) {
                        showResetDialog();
                        return;
                    }
                }

                // Any open info dialog is closed before the waiting dialog appears, so the two
                // never show together.
                if (infoDialog != null) infoDialog.dismiss();

                showWaitingDialog();
                BaseActivity topActivity = this.topActivity;
                String clientId = SessionManager.getSessionToken();

                TradeRequest req = new TradeRequest();

                req.canceled = false;
                // The top activity is the request's event listener, and the SOAP object set on the
                // next lines is the request body.
                req.eventListener = topActivity;

                SoapObject tempReq =
                        new SoapObject("http://ws.broker.example/broker_ws/",
                                "EDDA");
                req.request = tempReq;
                tempReq.addProperty("ProtocolVer", "7");

                tempReq.addProperty("Language", "lang_cht");
                tempReq.addProperty("ClientPassword", password);
                tempReq.addProperty("ClientID", clientId);
                // The trimmed amount text is sent as the transfer limit, exactly as typed.
                tempReq.addProperty("TransferLimit", amount);
                tempReq.addProperty("UIN", "33332222");
                tempReq.addProperty("BrokerID", "1");
                tempReq.addProperty("DeviceID",
                        SessionManager.getDeviceId());

                boolean secondaryMode = SessionManager.isSecondaryMode;
                TradeCallbackAdapter handler = new TradeCallbackAdapter(this, req, 9);
                // canceled ends up equal to the secondary-mode flag, replacing the false set
                // above.
                req.canceled = secondaryMode;
                req.listener = handler;

                req.finder = new MessageDispatcher(req, 19);

                Thread requestThread = new TradeRequestThread(req, 22);

                // The thread is named so it can be picked out. The response arrives through
                // req.listener and req.finder.
                requestThread.setName("TradeGetEDDA");
                requestThread.start();

                return;
            }
            case R.id.trade_edda_apply_status_info: {

                String infoText = recordText;
                BaseActivity activity = this.topActivity;

                Dialog infoDialogEx = new Dialog(activity,
                        R.style.dialog_style);

                infoDialogEx.setContentView(R.layout.trade_edda_status_info);
                // Back and outside touches are ignored, so only the trade_device_cancel button
                // inside the layout closes this dialog.
                infoDialogEx.setCancelable(false);
                ((TextView) infoDialogEx
                        .findViewById(R.id.trade_edda_status_info_text))
                        .setText(infoText);

                infoDialogEx.findViewById(R.id.trade_device_cancel)
                        .setOnClickListener(new ActivityClickDispatcher(infoDialogEx, 21));

                infoDialogEx.show();
                return;
            }

            case R.id.trade_edda_apply_back: {
                this.onBackPressed();
                return;
            }

            // The keyboard is hidden first. The session token is passed to authenticateDecrypt,
            // along with a LocalStore built from this activity and the tapped view.
            case R.id.trade_login_biometric: {
                hideKeyboard();
                BiometricHelper.getInstance().
                        authenticateDecrypt(this,
                                SessionManager.getSessionToken(),
                                new LocalStore(this, v, 5));

                return;
            }
            default:
                return;
        }
    }
}
