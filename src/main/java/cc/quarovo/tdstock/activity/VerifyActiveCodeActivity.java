/*
 * Lets the user enter a trial activation code and sends it to the activation service. This happens
 * on a button press, or automatically from an SMS link whose last path segment holds the code.
 * activateTrial builds the request URL while holding the session's login lock and runs it on a
 * worker thread, with ActivationResponseHandler mode 1 handling the reply. Other buttons lead to
 * the free-trial page or exit, and back is ignored.
 */
package cc.quarovo.tdstock.activity;

import app.base.MessageDispatcher;
import app.base.SessionApplication;

import app.async.TradeRequestThread;

import app.error.AppConfig;

import text.ActivationTextWatcher;

import app.ui.ActivationResponseHandler;
import app.ui.KeyEnterListener;
import app.ui.LoginBaseActivity;

import app.dialog.DialogClickListener;

import app.util2.CommonUtils;

import logging.Logger2;

import logging.ErrorLogger;

import data.EmojiMetadataRepo;

import com.google.android.gms.internal.measurement.g1_2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.ITDLApplication;

public class VerifyActiveCodeActivity
        extends LoginBaseActivity
        implements android.view.View.OnClickListener {

    /**
     * Static, so it lasts across instances in the process. Only the first link code is kept while
     * it is set, and each resume with it set runs activation again.
     */
    public static String pendingTrialCode = null;

    public EditText codeInput;
    public EditText hintInput;
    public TextView activateButton;
    public android.view.ViewGroup progressContainer;
    public android.view.ViewGroup formView;
    private ActivationTextWatcher hintWatcher;

    public VerifyActiveCodeActivity() {
        new Handler();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.trial_active_code);
        codeInput = (EditText) findViewById(R.id.trial_code_edittext);
        findViewById(R.id.forward_to_trial).setOnClickListener(this);
        findViewById(R.id.forward_to_freetrial).setOnClickListener(this);
        findViewById(R.id.exitApp).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);

        progressContainer = (android.view.ViewGroup) findViewById(R.id.progress_container);
        formView = (android.view.ViewGroup) findViewById(R.id.scrollView1);
        android.widget.TextView helpTextView = (android.widget.TextView) findViewById(R.id.textView3);
        android.widget.TextView infoTextView = (android.widget.TextView) findViewById(2131297778);
        android.widget.ProgressBar dialogProgressBar = (android.widget.ProgressBar) findViewById(R.id.dialog_progress);
        activateButton = (TextView) findViewById(R.id.activate);
        hintInput = (EditText) findViewById(R.id.hint_code_edittext);

        activateButton.

                setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            Uri deeplink = getIntent().getData();
            if (null != deeplink) {
                String trialCode = deeplink.getLastPathSegment();
                // Data is cleared before parsing, so a later resume does not read the link again
                // even if parsing fails.
                getIntent().setData(null);
                Logger2.verbose("VerifyActiveCodeActivity", "SMS trialCode:" + trialCode);
                // Parsing as an int strips leading zeros and rejects non-numeric codes. For
                // example, 00123 becomes 123, while abc throws and is only logged.
                trialCode = String.valueOf(Integer.parseInt(trialCode));
                if (null == pendingTrialCode)
                    pendingTrialCode = trialCode;
            }
        } catch (Exception ex) {
            Logger2.error("VerifyActiveCodeActivity", "SMS Launch TDstockPRO app Exception: " + ex.toString());
            ex.printStackTrace();
        }

        // The form is shown and the progress area hidden on every resume.
        formView.setVisibility(android.view.View.VISIBLE);
        progressContainer.setVisibility(android.view.View.GONE);

        // activate automatically with a trial code from the SMS link
        if (null != pendingTrialCode && !"".equals(pendingTrialCode.trim())) {
            formView.setVisibility(android.view.View.VISIBLE);
            progressContainer.setVisibility(android.view.View.GONE);
            ErrorLogger.appendAndLog(new StringBuilder("EditText trialCode auto login:"), pendingTrialCode, "VerifyActiveCodeActivity");
            codeInput.setText(pendingTrialCode);
            activateTrial(codeInput);
        }

        // An error message passed by the launcher is shown in a dialog.
        String errmsg = getIntent().getStringExtra("ErrorMessage");
        if (null != errmsg && !"".equals(errmsg.trim())) {
            this.showMessageDialog(errmsg);
        }
    }

    /**
     * Left empty, so back does nothing on this page.
     */
    @Override
    public final void onBackPressed() {
    }

    /**
     * An empty field shows a dialog and stops. Otherwise a progress dialog that cannot be
     * cancelled stays up while the request runs.
     */
    public final void activateTrial(EditText currentEditText) {

        if (!(currentEditText.getText().toString().length() >= 1)) {
            String notice = getString(R.string.enroll_active_code__empty_string);
            DialogClickListener listener = new DialogClickListener(currentEditText, 5);
            CommonUtils.showSimpleDialog(this, notice, getString(R.string.button_ok), listener, false, null);
            return;
        }

        String activeCode = currentEditText.getText().toString();
        Logger2.verbose("z", "TrialActivation: " + activeCode);

        showUncancelableProgressDialog(getString(R.string.enroll_activating));
        ActivationResponseHandler handler = new ActivationResponseHandler(this, 1);

        SessionApplication session = ITDLApplication.instance;
        synchronized (session.loginLock) {
            // The arguments are the g1_2.e() result, the fixed value 2, the code, and the version
            // with spaces replaced by hyphens; 3.7.3 has no spaces, so it stays unchanged.
            String connectUrl = String.format(AppConfig.trialActivationUrlFormat,
                    g1_2.e(), "2", activeCode, "3.7.3".replaceAll("\\ ", "-"));
            Logger2.verbose("TAG", "FreeTrial Activation URL: " + connectUrl);
            EmojiMetadataRepo httpRequest = new EmojiMetadataRepo();
            httpRequest.target = new MessageDispatcher(httpRequest, 2);
            httpRequest.extra = session;
            httpRequest.url = connectUrl;
            httpRequest.listener = handler;
            TradeRequestThread httpConnThread = new TradeRequestThread(httpRequest, 6);
            httpConnThread.start();
        }
    }

    @Override
    public void onClick(View view) {

        EditText currentEditText = null;
        switch (view.getId()) {

            case R.id.forward_to_trial:

                currentEditText = codeInput;
                this.activateTrial(currentEditText);
                break;

            case R.id.help:
            case R.id.forward_to_freetrial:

                Intent intent = new Intent(getApplicationContext(), DeclareTrialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SwitchForwardActivity(DeclareTrialActivity.class, intent);
                break;

            // This button only enables and focuses the hint field; it sends nothing.
            case R.id.activate:

                hintInput.setHint(getString(R.string.enroll_active_code_code));
                hintInput.setEnabled(true);
                hintInput.requestFocus();
                break;

            case R.id.exitApp:
                exitApp();
                break;
        }

        // add the onKey listener so that we can catch the enter button..
        codeInput.setOnKeyListener(new KeyEnterListener(this, 1));

        // The key listener is replaced on each click, while this guard stops the text watcher from
        // being added more than once. Neither listener is attached until the first click.
        if (hintWatcher == null) {
            hintWatcher = new ActivationTextWatcher(this, 1);
            hintInput.addTextChangedListener(hintWatcher);
        }
    }

}
