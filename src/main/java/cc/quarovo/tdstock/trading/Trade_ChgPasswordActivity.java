/*
 * Changes the trading password. The user enters the old password, a new one and a confirmation;
 * these are checked locally, then a SOAP "ChangePassword" request is built and sent on a
 * TradeRequestThread. The result comes back through TradeCallbackAdapter and MessageDispatcher
 * objects attached to the TradeRequest. The static secondary-mode flag in SessionManager changes
 * the screen in three ways: it prefills and locks the old field, it skips the session and network
 * checks, and it sets the request's canceled flag. The submitting field stops a second request
 * from starting while one is under way.
 */
package cc.quarovo.tdstock.trading;

import app.base.MessageDispatcher;

import app.async.TradeRequestThread;

import app.portfolio.TradeRequest;

import app.view.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.callback2.TradeCallbackAdapter;

import app.input.EditorActionListener;

import trading.ui.BaseTradeActivity;

import org.ksoap2.serialization.SoapObject;

import app.trade.SessionManager;

import adui.MessageDialog;

import cc.quarovo.tdstock.R;

public class Trade_ChgPasswordActivity extends BaseTradeActivity implements View.OnClickListener {

    /**
     * Starts true so the first onResume opens the soft keyboard. It is then cleared, so later
     * resumes on this instance leave the keyboard alone.
     */
    public boolean showKeyboardOnResume = true;

    public MessageDialog infoDialog = null;

    public TextView statusView;

    /**
     * Set only after all three fields pass their checks and the two new entries match. The
     * request's ClientNewPassword property is read from this field, not from the local variable.
     */
    public String newPassword = null; // for submit

    /**
     * Set true only just before the request thread starts. While it is true, a submit tap returns
     * at once.
     */
    public boolean submitting = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_changepasswordview);

        // Must be looked up before refreshPasswordFields runs, because that method writes the
        // status text into this view.
        statusView = (TextView) findViewById(R.id.trade_changepassword_session_text);

        refreshPasswordFields();

        findViewById(R.id.trade_changepassword_back).setOnClickListener(this);

        findViewById(R.id.trade_changepassword_old_clear).setOnClickListener(this);
        findViewById(R.id.trade_changepassword_new_clear).setOnClickListener(this);
        findViewById(R.id.trade_changepassword_confirm_clear).setOnClickListener(this);
        findViewById(R.id.trade_changepassword_submit).setOnClickListener(this);

        // All three password fields share one focus listener, which is inherited rather than
        // created here.
        findViewById(R.id.trade_changepassword_old).setOnFocusChangeListener(refreshRunnable);
        findViewById(R.id.trade_changepassword_new).setOnFocusChangeListener(refreshRunnable);
        findViewById(R.id.trade_changepassword_confirm).setOnFocusChangeListener(refreshRunnable);

        ((EditText) findViewById(R.id.trade_changepassword_confirm)).setOnEditorActionListener(
                new EditorActionListener(this, 1));

    }


    @Override
    public final boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the value matched in onOptionsItemSelected. The numeric shortcut is '0' and
        // the alphabetic one is 'c'.
        android.view.MenuItem item = menu.add(0, 1, 0, R.string.general_clear);
        item.setIcon(R.drawable.option_cancel);
        item.setShortcut('0', 'c');
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1: {
                // In secondary mode the old field is filled and disabled by refreshPasswordFields,
                // so Clear leaves it alone and empties only the new and confirm fields.
                if (!SessionManager.isSecondaryMode) {
                    ((EditText) findViewById(R.id.trade_changepassword_old)).setText("");
                }
                ((EditText) findViewById(R.id.trade_changepassword_new)).setText("");
                ((EditText) findViewById(R.id.trade_changepassword_confirm)).setText("");
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs again on every resume, so the locked or unlocked state follows the current value of
        // SessionManager.isSecondaryMode, not the value it had at onCreate.
        refreshPasswordFields();

        if (showKeyboardOnResume) {
            // The keyboard goes to the first field the user can edit: the old field normally, or
            // the new field when the old one is locked in secondary mode.
            if (!SessionManager.isSecondaryMode) {
                EditText textField = findViewById(R.id.trade_changepassword_old);
                if (textField != null) {
                    ((InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE)).showSoftInput(textField,
                            InputMethodManager.SHOW_FORCED);
                }
            } else {
                EditText textField = findViewById(R.id.trade_changepassword_new);
                if (textField != null) {
                    ((InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE)).showSoftInput(textField,
                            InputMethodManager.SHOW_FORCED);
                }
            }
            // Cleared even when the field lookup returns null, so the keyboard is attempted at
            // most once per activity instance.
            showKeyboardOnResume = false;
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {

            case R.id.trade_changepassword_submit: {
                if (submitting) return;
                // The fields are checked in the order old, new, confirm. The first one that fails
                // the a_2.v test shows the blank-field message and stops the submit, so no request
                // is built.
                String oldPassword = ((EditText) findViewById(R.id.trade_changepassword_old)).getText().toString();

                if (!a_2.v(oldPassword)) {
                    showMessage(getString(R.string.trade_field_error_blank));
                    return;
                }
                String newPassword = ((EditText) findViewById(R.id.trade_changepassword_new)).getText().toString();

                if (!a_2.v(newPassword)) {
                    showMessage(getString(R.string.trade_field_error_blank));
                    return;
                }
                String newPassword2 = ((EditText) findViewById(R.id.trade_changepassword_confirm)).getText().toString();

                if (!a_2.v(newPassword2)) {
                    showMessage(getString(R.string.trade_field_error_blank));
                    return;
                }
                // The comparison is exact and case-sensitive. For example, "Abc123" and "abc123"
                // give the mismatch message.
                if (!newPassword.equals(newPassword2)) {
                    showMessage(getString(R.string.trade_login_error_new_password_mismatch));
                    return;
                }
                this.newPassword = newPassword;

                // The waiting dialog appears before the session and network checks. On the
                // no-connection path, showMessage dismisses it again.
                showWaitingDialog();

                // Only outside secondary mode is the session checked for inactivity, before
                // connectivity. An inactive session leads to the reset dialog, not to a message.
                if (!SessionManager.isSecondaryMode) {
                    if (SessionManager.isSessionInactive()) {
                        showResetDialog();
                        return;
                    } else if (!session.isNetworkConnected()) {
                        showMessage(getString(R.string.trade_noconnection));
                        hideKeyboard();
                        return;
                    }
                }

                // ok then go
                submitting = true;

                TradeRequest req = new TradeRequest();

                req.canceled = false;
                req.request = this;

                SoapObject tempReq;
                tempReq = new SoapObject("http://ws.broker.example/broker_ws/", "ChangePassword");

                req.eventListener = tempReq;
                // Device identification is added first, followed by the fixed protocol, broker and
                // language properties.
                cmc.AppHelpers.addDeviceIdAndProperty(tempReq, "DeviceID", "UIN", "3333666");

                tempReq.addProperty("ProtocolVer", "7");

                tempReq.addProperty("BrokerID", "1");

                tempReq.addProperty("Language", "lang_cht,");

                // The session token is sent as the ClientID.
                String userName = SessionManager.getSessionToken();

                tempReq.addProperty("ClientID", userName);
                tempReq.addProperty("ClientOldPassword", oldPassword);
                tempReq.addProperty("ClientNewPassword", this.newPassword);

                boolean secondaryMode = SessionManager.isSecondaryMode;
                TradeCallbackAdapter handler = new TradeCallbackAdapter(this, req, 8);
                // Overwrites the false set above, so canceled ends up equal to the secondary-mode
                // flag.
                req.canceled = secondaryMode;
                req.listener = handler;

                req.finder = new MessageDispatcher(req, 9);

                // The network call runs off the UI thread. Its outcome comes back through the
                // listener and finder attached to req above.
                Thread requestThread = new TradeRequestThread(req, 13);
                requestThread.setName("TradeChangePassword");
                requestThread.start();

                // Runs after the thread has started, so hiding the keyboard does not hold up the
                // request.
                hideKeyboard();
                return;
            }

            case R.id.trade_changepassword_old_clear: {
                ((EditText) findViewById(R.id.trade_changepassword_old)).setText("");
                // Clearing and then requesting focus leaves the emptied field focused, and the
                // shared focus listener sees the focus change. The same pattern is used for the
                // new and confirm fields below.
                findViewById(R.id.trade_changepassword_old).clearFocus();
                findViewById(R.id.trade_changepassword_old).requestFocus();
                return;
            }
            case R.id.trade_changepassword_new_clear: {
                ((EditText) findViewById(R.id.trade_changepassword_new)).setText("");
                findViewById(R.id.trade_changepassword_new).clearFocus();
                findViewById(R.id.trade_changepassword_new).requestFocus();
                return;
            }
            case R.id.trade_changepassword_confirm_clear: {
                ((EditText) findViewById(R.id.trade_changepassword_confirm)).setText("");
                findViewById(R.id.trade_changepassword_confirm).clearFocus();
                findViewById(R.id.trade_changepassword_confirm).requestFocus();
                return;
            }

            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            case R.id.trade_changepassword_back: {
                hideKeyboard();
                this.goBack();
                return;
            }
        }
    }

    /**
     * In secondary mode the status shows the session token, and the old field and its clear button
     * are filled and locked. Otherwise the status shows the screen's title.
     */
    public final void refreshPasswordFields() {

        if (SessionManager.isSecondaryMode) {
            statusView.setText(SessionManager.getSessionToken());
            ((EditText) findViewById(R.id.trade_changepassword_old)).setText("demopassword");

            // The clear button is disabled as well, so the locked old field cannot be emptied
            // through it.
            ViewUtils.setViewEnabled(this, R.id.trade_changepassword_old, false);
            ViewUtils.setViewEnabled(this, R.id.trade_changepassword_old_clear, false);

        } else {
            statusView.setText(R.string.trade_change_password_title);
        }
    }

    /**
     * Dismisses any earlier info dialog and the waiting dialog, then keeps a reference to the new
     * box. At most one info box stays open, and the next call can dismiss it.
     */
    public final void showMessage(String message) {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        DismissWaitingDialog();

        this.infoDialog = ShowInfoBox(message);
    }

}
