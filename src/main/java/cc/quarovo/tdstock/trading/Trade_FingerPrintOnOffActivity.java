/*
 * Shows whether biometric login is on for the current session and lets the user submit the trade
 * password for checking. onCreate reads the on/off state from BiometricHelper by session token,
 * fills the title, status text and toggle, and routes the close, confirm and clear controls to
 * onClick. The confirm control runs verifyTradePassword. It validates the field locally and,
 * outside secondary mode, checks the session and network. It then sends a VerifyTradePwd SOAP
 * request on a TradeWorker thread, with CursorReader and TradeUiHandler attached. onResume and
 * updateToggleState redraw the status text and toggle from fingerPrintOn, which this class assigns
 * only in onCreate.
 */
package cc.quarovo.tdstock.trading;

import app.dispatch.CursorReader;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.auth.BiometricHelper;
import app.trade.SessionManager;
import app.trade.TradeUiHandler;
import app.trade.TradeWorker;

import adui.MessageDialog;

import trading.ui.BaseTradeActivity;
import trading.ui.BiometricNotificationHelper;
import trading.ui.ToggleCheckListener;

import org.ksoap2.serialization.SoapObject;

import request.EmojiMetadataRepo;

import logging.ErrorLogger;

public class Trade_FingerPrintOnOffActivity extends BaseTradeActivity implements View.OnClickListener {
    /**
     * Passed to ToggleCheckListener in onCreate as its mode argument.
     */
    public static final int MODE_NONE = 0;

    public String clientId;
    /**
     * Biometric state read once in onCreate; the status text and toggle are redrawn from it in
     * onCreate, onResume and updateToggleState.
     */
    public boolean fingerPrintOn;
    public EditText passwordField;
    /**
     * Action code of the last verification request; onClick passes "0".
     */
    public String pendingAction;
    public boolean pendingChange;
    public TextView statusView;
    public TextView titleView;
    public ToggleButton toggleButton;
    /**
     * Set to true by updateToggleState, which runs when the clear control is pressed.
     */
    public boolean verified = false;
    public boolean verifying;
    /**
     * The info box currently shown, kept so that the next one can dismiss it first.
     */
    public MessageDialog infoDialog = null;

    /**
     * Does nothing for a null view or when the input method manager is missing or inactive, and
     * logs any exception instead of throwing it.
     */
    public final void hideKeyboard(View v) {
        if (v != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                if (imm == null || !imm.isActive()) {
                    return;
                }
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("HideKeyBoard: "), getClassName());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493200);
        // The state is looked up by session token, so it belongs to the account logged in now.
        this.fingerPrintOn = BiometricHelper.getInstance().isKeyOpen(SessionManager.getSessionToken());
        this.clientId = SessionManager.getSessionToken();
        this.titleView = (TextView) findViewById(2131297837);
        refreshTitle();
        findViewById(2131297359).setOnClickListener(this);
        TextView title2 = (TextView) findViewById(2131296461);
        BiometricNotificationHelper.getInstance();
        title2.setText(BiometricNotificationHelper.formatWithBiometricName(this, 2131886431));
        TextView desc = (TextView) findViewById(2131296460);
        BiometricNotificationHelper.getInstance();
        desc.setText(BiometricNotificationHelper.formatWithBiometricName(this, 2131886379));
        this.toggleButton = (ToggleButton) findViewById(2131297620);
        this.toggleButton.setChecked(this.fingerPrintOn);
        this.toggleButton.setEnabled(true);
        this.statusView = (TextView) findViewById(2131297718);
        this.statusView.setText(this.fingerPrintOn ? getString(2131886194) : getString(2131886193));
        // This view is hidden again in onResume and updateToggleState, so it stays hidden whenever
        // the screen is redrawn.
        findViewById(2131297049).setVisibility(View.GONE);
        this.passwordField = (EditText) findViewById(2131297652);
        this.passwordField.setOnFocusChangeListener(refreshRunnable);
        findViewById(2131297651).setOnClickListener(this);
        findViewById(2131297650).setOnClickListener(this);
        // The listener is attached after the setChecked call above, so the initial check state set
        // here does not reach it.
        this.toggleButton.setOnCheckedChangeListener(new ToggleCheckListener(this, MODE_NONE));
    }

    public final void refreshTitle() {
        // In secondary mode the title shows the session token; otherwise the string chosen depends
        // on whether the device has a face or iris feature, and the other case joins two strings.
        if (SessionManager.isSecondaryMode) {
            this.titleView.setText(SessionManager.getSessionToken());
            return;
        }
        TextView textView = this.titleView;
        BiometricNotificationHelper.getInstance();
        textView.setText(BiometricNotificationHelper.hasFaceOrIrisFeature() ? getString(2131886186) : getString(2131886423) + getString(2131887000));
    }

    /* Checks the entered trade password with the server on a worker thread. */
    public final void verifyTradePassword(String action) {
        this.pendingAction = action;
        String password = this.passwordField.getText().toString();
        // A password that fails the a_2.v check plays a 300 ms shake on the field and sends
        // nothing.
        if (!android.support.v4.media.session.a_2.v(password)) {
            Animation shake = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.p4_password_on_off_activity_animation_003c);
            shake.setDuration(300L);
            this.passwordField.startAnimation(shake);
            return;
        }
        hideKeyboard();
        // The waiting dialog is shown before the session and network checks, so the
        // network-failure branch must dismiss it before showing its info box.
        showWaitingDialog();
        if (!SessionManager.isSecondaryMode) {
            // An inactive session shows the reset dialog and returns before any request is built.
            if (SessionManager.isSessionInactive()) {
                showResetDialog();
                return;
            }
            if (!session.isNetworkConnected()) {
                String msg = getString(2131886280);
                // Dismissing the earlier info box first keeps these boxes from stacking.
                if (this.infoDialog != null) {
                    this.infoDialog.dismiss();
                }
                DismissWaitingDialog();
                this.infoDialog = ShowInfoBox(msg);
                return;
            }
        }
        // The request carries the activity, the SOAP payload, the callback and the UI handler;
        // TradeWorker runs it on its own thread, so this method returns at once.
        EmojiMetadataRepo request = new EmojiMetadataRepo();
        request.activity = this;
        SoapObject soapObject = new SoapObject("http://ws.tradeservice.example/soap/", "VerifyTradePwd");
        request.soapObject = soapObject;
        cmc.AppHelpers.addDeviceIdAndProperty(soapObject, "DeviceID", "UIN", "3333666");
        soapObject.addProperty("ProtocolVer", "7");
        soapObject.addProperty("ProgramVer", "1.16.5");
        soapObject.addProperty("BrokerID", "1");
        soapObject.addProperty("Language", "lang_cht");
        soapObject.addProperty("OSVer", Build.VERSION.RELEASE);
        soapObject.addProperty("DeviceVer", SessionManager.getDeviceModel());
        soapObject.addProperty("ClientID", SessionManager.getSessionToken());
        soapObject.addProperty("TradePassword", password);
        soapObject.addProperty("Action", action);
        boolean secondaryMode = SessionManager.isSecondaryMode;
        // The callback gets the entered password along with the request.
        request.callback = new CursorReader(this, password, request, 4);
        request.handler = new TradeUiHandler(request, 0);
        Thread thread = new TradeWorker(request, 3);
        thread.setName("TradeVerifyPassword");
        thread.start();
    }

    @Override
    public void onClick(View v) {
        // Close finishes the screen, clear empties the password field and redraws the toggle, and
        // confirm sends the password with action "0"; other ids are ignored.
        switch (v.getId()) {
            case 2131297359:
                finish();
                break;
            case 2131297650:
                this.passwordField.setText("");
                hideKeyboard(this.passwordField);
                updateToggleState();
                break;
            case 2131297651:
                verifyTradePassword("0");
                break;
        }
    }

    public final void updateToggleState() {
        // Marks the screen verified, then resets the status text, toggle and hidden view from
        // fingerPrintOn and re-enables the toggle.
        this.verified = true;
        this.statusView.setText(this.fingerPrintOn ? getString(2131886194) : getString(2131886193));
        this.toggleButton.setChecked(this.fingerPrintOn);
        findViewById(2131297049).setVisibility(View.GONE);
        this.toggleButton.setEnabled(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshTitle();
        // Redraws from the fingerPrintOn field; the stored biometric state is not queried again
        // here.
        this.statusView.setText(getString(this.fingerPrintOn ? 2131886194 : 2131886193));
        this.toggleButton.setChecked(this.fingerPrintOn);
        findViewById(2131297049).setVisibility(View.GONE);
        this.toggleButton.setEnabled(true);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down finishes the activity, and the event is still passed to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
