/*
 * Lets the user turn a password setting on or off, and asks them to re-enter the password before
 * the change is sent to the trading web service. Flipping the toggle shows a prompt panel and
 * locks the toggle. Cancel hides the panel and flips the toggle back. Confirm checks the input,
 * then the session and network, and starts a background ChangePassword request. The
 * suppressCheckEvent flag lets the code flip the toggle itself without onCheckedChanged treating
 * that as a user action. onResume reloads the toggle from the stored preference every time the
 * screen comes back.
 */
package cc.quarovo.tdstock.trading;

import app.base.MessageDispatcher;

import app.async.TradeRequestThread;

import app.portfolio.TradeRequest;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.callback2.TradeCallbackAdapter;

import trading.ui.BaseTradeActivity;

import cmc.AppHelpers;
import org.ksoap2.serialization.SoapObject;

import app.trade.SessionManager;

import adui.MessageDialog;

import logging.ErrorLogger;

public final class Trade_PasswordOnOffActivity
        extends BaseTradeActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final int UNSET = 0;
    public EditText passwordInput;
    public ToggleButton pwdSwitch;
    /**
     * Set just before the code calls setChecked itself, so the next onCheckedChanged uses it up
     * and returns without opening the prompt.
     */
    public boolean suppressCheckEvent = false;
    /**
     * Set once a request is sent. While it is true, confirm flips the toggle back and sends
     * nothing more.
     */
    public boolean changeInProgress = false;
    public TextView statusText;
    /**
     * Info box shown when offline. It is kept so that a repeat tap dismisses the old box before a
     * new one appears.
     */
    public MessageDialog waitingDialog3 = null;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // A set flag means the change came from code, not the user. Clearing it here means only
        // that one event is skipped.
        if (suppressCheckEvent) {
            suppressCheckEvent = false;
            return;
        }
        // Show the prompt panel and move focus to the password input.
        findViewById(2131297049).setVisibility(View.VISIBLE);
        passwordInput.clearFocus();
        passwordInput.requestFocus();
        // Disabling the toggle stops a second flip while the prompt is open. Cancel and onResume
        // enable it again.
        pwdSwitch.setEnabled(false);
        // The label follows the new checked state.
        if (z) {
            ((TextView) findViewById(2131297718)).setText(getString(2131887014));
        } else {
            ((TextView) findViewById(2131297718)).setText(getString(2131887012));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: return;
            case 2131297650:{
                // Cancel: hide the password prompt and revert the toggle without re-triggering it
                passwordInput.setText("");
                if (passwordInput != null) {
                    try {
                        // Hiding the soft keyboard is best effort: any exception is logged and the
                        // cancel carries on.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null && imm.isActive()) {
                            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e, new StringBuilder("HideKeyBoard: "), getClassName());
                    }
                }
                findViewById(2131297049).setVisibility(View.GONE);
                // Arm the flag before setChecked so onCheckedChanged ignores the revert. For
                // example, if the user turned the switch on, cancel sets it back off and the label
                // shows the off text.
                suppressCheckEvent = true;
                pwdSwitch.setChecked(!pwdSwitch.isChecked());
                if (!pwdSwitch.isChecked()) {
                    ((TextView) findViewById(2131297718)).setText(getString(2131887012));
                } else {
                    ((TextView) findViewById(2131297718)).setText(getString(2131887014));
                }
                pwdSwitch.setEnabled(true);
                return;
            }
            case 2131297651:{
                boolean isChecked = pwdSwitch.isChecked();
                // The label is set from the switch's current state before any guard below can
                // return.
                if (isChecked) {
                    ((TextView) findViewById(2131297718)).setText(getString(2131887014));
                } else {
                    ((TextView) findViewById(2131297718)).setText(getString(2131887012));
                }
                // Once a request is under way, another confirm flips the toggle back, with the
                // event suppressed, and returns without sending.
                if (changeInProgress) {
                    suppressCheckEvent = true;
                    pwdSwitch.setChecked(!isChecked);
                    return;
                }
                String pwd = passwordInput.getText().toString();
                // Input that fails the check plays the loaded animation on the field for 300 ms
                // and sends nothing.
                if (!(android.support.v4.media.session.a_2.v(pwd))) {
                    Animation animation = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.p4_password_on_off_activity_animation_003c);
                    animation.setDuration(300);
                    passwordInput.startAnimation(animation);
                    return;
                }
                hideKeyboard();
                showWaitingDialog();
                // The session and network checks run only outside secondary mode. In secondary
                // mode the request goes straight out.
                if (!SessionManager.isSecondaryMode) {
                    if (SessionManager.isSessionInactive()) {
                        showResetDialog();
                        return;
                    }
                    // Offline: dismiss any earlier info box and the waiting dialog, then show the
                    // message in a new box.
                    if (!session.isNetworkConnected()) {
                        String msg = getString(2131886280);
                        if (waitingDialog3 != null) {
                            waitingDialog3.dismiss();
                        }
                        DismissWaitingDialog();
                        waitingDialog3 = ShowInfoBox(msg);
                        return;
                    }
                }
                // Set before the thread starts, so a quick second tap hits the guard above.
                changeInProgress = true;
                {
                    // The password is sent as both old and new; the language field carries the on/off flag
                    TradeRequest req = new TradeRequest();
                    req.canceled = false;
                    req.request = this;
                    SoapObject soap = new SoapObject("http://www.broker.example/trade_ws/", "ChangePassword");
                    req.eventListener = soap;
                    AppHelpers.addDeviceIdAndProperty(soap, "DeviceID", "UIN", "3333666");
                    soap.addProperty("ProtocolVer", "7");
                    soap.addProperty("BrokerID", "1");
                    // For example, a checked switch sends "lang_cht,on" and an unchecked one sends
                    // "lang_cht,off".
                    soap.addProperty("Language", "lang_cht".concat(",") + (isChecked ? "on" : "off"));
                    soap.addProperty("ClientID", SessionManager.getSessionToken());
                    soap.addProperty("ClientOldPassword", pwd);
                    soap.addProperty("ClientNewPassword", pwd);
                    TradeCallbackAdapter listener = new TradeCallbackAdapter(this, req, 22);
                    boolean secondary = SessionManager.isSecondaryMode;
                    // canceled ends up equal to the secondary-mode flag, replacing the false set
                    // earlier.
                    req.canceled = secondary;
                    req.listener = listener;
                    req.finder = new MessageDispatcher(req, 9);
                    // The request runs on its own named thread, off the UI thread.
                    TradeRequestThread thread = new TradeRequestThread(req, 13);
                    thread.setName("TradeChangePassword");
                    thread.start();
                }
                return;
            }
            case 2131297359:
                onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached here. The toggle's checked state is loaded in onResume.
        setContentView(2131493205);
        statusText = (TextView) findViewById(2131297837);
        // The title shows the session token in secondary mode and a fixed string otherwise.
        if (SessionManager.isSecondaryMode) {
            statusText.setText(SessionManager.getSessionToken());
        } else {
            statusText.setText(2131887244);
        }
        findViewById(2131297359).setOnClickListener(this);
        ((TextView) findViewById(2131297996)).setText(Html.fromHtml(getString(2131887241)));
        pwdSwitch = (ToggleButton) findViewById(2131297619);
        pwdSwitch.setOnCheckedChangeListener(this);
        passwordInput = (EditText) findViewById(2131297652);
        passwordInput.setOnFocusChangeListener(refreshRunnable);
        findViewById(2131297651).setOnClickListener(this);
        findViewById(2131297650).setOnClickListener(this);
        // The prompt panel starts hidden and appears only after the toggle is flipped.
        findViewById(2131297049).setVisibility(View.GONE);
        pwdSwitch.setEnabled(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (SessionManager.isSecondaryMode) {
            statusText.setText(SessionManager.getSessionToken());
        } else {
            statusText.setText(2131887244);
        }
        // Defaults to on when the preference has never been stored.
        boolean pwdOn = SessionManager.sharedPrefs.getBoolean("pwdSettingYesNo", true);
        // If the state changes, this fires onCheckedChanged, which shows the panel and disables
        // the toggle. The two lines after this undo that.
        pwdSwitch.setChecked(pwdOn);
        ((TextView) findViewById(2131297718))
                .setText(pwdOn ? 2131887014 : 2131887012);
        findViewById(2131297049).setVisibility(View.GONE);
        pwdSwitch.setEnabled(true);
    }
}
