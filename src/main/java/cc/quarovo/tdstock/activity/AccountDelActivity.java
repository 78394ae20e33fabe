/*
 * Collects an email address and, after the user confirms, hands it to DeleteAccountClickListener.
 * onCreate binds the email field and two buttons to this activity's onClick, which either goes
 * back or validates the address. Validation first needs a network connection, then three checks on
 * the trimmed text. Passing them shows a confirmation dialog that cannot be cancelled; failing any
 * step shows a simple dialog instead. hideKeyboard closes the soft keyboard before going back or
 * before the confirmation appears.
 */
package cc.quarovo.tdstock.activity;

import app.base.BaseActivity2;
import app.lornefen.AlertParams;
import app.task.AlertDialogBuilder;
import app.ui.DeleteAccountClickListener;
import app.ui.DismissClickListener;
import app.util2.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cc.quarovo.tdstock.R;

public class AccountDelActivity extends BaseActivity2 implements View.OnClickListener{
        /**
         * Passed as the flags argument of hideSoftInputFromWindow, meaning no extra hide options.
         */
        public static final int NONE = 0;
        public EditText emailField;

        @Override
        public final void onCreate(Bundle bundle) {
                super.onCreate(bundle);
                setContentView(R.layout.activity_simulate_del);
                initHeader(true);
                emailField = (EditText) this.findViewById(R.id.userEmail);
                this.findViewById(R.id.delBackButton).setOnClickListener(this);
                this.findViewById(R.id.submitEmailDEL).setOnClickListener(this);
        }

        /**
         * Hides the soft keyboard only while the email field holds focus, using that field's
         * window token; any exception is printed and swallowed, so the click handling that called
         * it carries on.
         */
        public final void hideKeyboard() {
                try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (emailField.isFocused())
                                inputMethodManager.hideSoftInputFromWindow(this.emailField.getWindowToken(), NONE);
                        if (emailField.isFocused())
                                inputMethodManager.hideSoftInputFromWindow(this.emailField.getWindowToken(), NONE);
                        Thread.yield();
                } catch (Exception ex) {
                        ex.printStackTrace();
                }
        }

        @Override
        public void onClick(View v) {
                int viewId = v.getId();
                switch (viewId) {

                        case R.id.delBackButton:
                                hideKeyboard();
                                onBackPressed();
                                break;

                        case R.id.submitEmailDEL:

                                String email = emailField.getText().toString().trim();
                                // Without a network connection no validation runs; the dialog uses
                                // the startup title string as its message and has no click or
                                // cancel handler.
                                if (!CommonUtils.isNetworkConnected(AccountDelActivity.this)) {

                                        CommonUtils.showSimpleDialog(
                                                this,
                                                getString(R.string.startup_dialog_title),
                                                getString(R.string.app_button_ok), null, false, null);

                                } else {
                                        boolean checkValue = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                                        // The address must pass a_2.v, be non-empty and match the
                                        // platform email pattern; for example "name@" fails the
                                        // pattern and lands in the error branch.
                                        if (android.support.v4.media.session.a_2.v(email) && !TextUtils.isEmpty(email) && checkValue) {
                                                hideKeyboard();
                                                AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this);
                                                AlertParams params = (AlertParams) alertBuilder.params;
                                                params.title = getString(R.string.account_demo_application_regitster);
                                                // The email is substituted into the confirmation
                                                // text with String.format, so the
                                                // account_delete_confirm resource needs one string
                                                // placeholder.
                                                params.message = String.format(getString(R.string.account_delete_confirm), email);
                                                String positiveText = getString(R.string.account_delete_cancel);
                                                // The positive button carries the confirmed email
                                                // into DeleteAccountClickListener; its label comes
                                                // from the account_delete_cancel resource.
                                                DeleteAccountClickListener positiveListener = new DeleteAccountClickListener(this, email, 0);
                                                params.positiveButtonText = positiveText;
                                                params.positiveButtonListener = positiveListener;
                                                String negativeText = getString(R.string.app_button_cancel);
                                                DismissClickListener negativeListener = new DismissClickListener(0);
                                                params.negativeButtonText = negativeText;
                                                params.negativeButtonListener = negativeListener;
                                                // Not cancelable, so back or an outside tap cannot
                                                // dismiss it; the user has to press one of the two
                                                // buttons.
                                                params.cancelable = false;
                                                alertBuilder.create().show();
                                        } else {
                                                // Clearing and then requesting focus puts the cursor
                                                // back into the email field, so the address can be
                                                // corrected after the dialog closes.
                                                emailField.clearFocus();
                                                emailField.requestFocus();
                                                CommonUtils.showSimpleDialog(
                                                        this,
                                                        getString(R.string.app_invalid_email),
                                                        getString(R.string.app_button_ok),
                                                        null,false, null);
                                        }

                                }
                                break;
                        default:
                                break;
                }
        }
}
