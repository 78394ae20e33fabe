/*
 * Collects a phone number and a country for a trial sign-up and sends them on a background thread.
 * The four arrays are parallel and indexed by selectedIndex: label, button text, dialing prefix,
 * and the short code sent with the request. Submit checks only the number's length, shows a
 * progress dialog and starts a TradeRequestThread whose listener is an f1_2 task built with the
 * number.
 */
package cc.quarovo.tdstock.activity;

import app.async.TradeRequestThread;
import app.base.MessageDispatcher;
import app.base.SessionApplication;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.ui.LoginBaseActivity;
import app.util2.CommonUtils;

import com.google.android.gms.internal.measurement.f1_2;

import data.EmojiMetadataRepo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cc.quarovo.tdstock.R;

public class DeclareTrialActivity extends LoginBaseActivity implements View.OnClickListener{
        public final String[] countryLabels = {"香港 - 852", "澳門 - 853", "中國國內 - 86"};
        public final String[] countryText = {"香港 852", "澳門 853", "中國 86"};
        public final String[] countryCodes = {"+852", "+853", "+86"};
        public final String[] countryCell = {"hk", "macau", "cn"};

        public static final int DEFAULT_INDEX = 0;
        /**
         * Starts at the first entry of each array; any new value must stay within their
         * three-element range.
         */
        public int selectedIndex = DEFAULT_INDEX;

        public Button countryButton;
        public Button backButton;
        public Button submitButton;
        public EditText phoneText;

        @Override
        public final void onBackPressed() {
                // Back navigates only when INTENT_PARAM_DATA_BL is set; otherwise it starts a demo
                // login with an empty argument.
                if (getIntent().getBooleanExtra("INTENT_PARAM_DATA_BL", false)) {
                        super.onBackPressed();
                } else {
                        logonTdlDemo("");
                }
        }

        @Override
        public void onClick(View clickView) {
                if (clickView == backButton) onBackPressed();
                if (clickView == submitButton) {
                        // Only the length is checked: "1234567" (7 characters) shows the error
                        // dialog, while any 8 or more characters, digits or not, are sent.
                        if (phoneText.getText().toString().length() >= 8) {
                                String phoneNumber = phoneText.getText().toString();
                                // The short country code, for example "hk" at the default index 0,
                                // is what goes to encodePhone, not the +852 prefix.
                                String phoneCountry = countryCell[selectedIndex];

                                String signUpConfirmationText = getString(R.string.sign_up_processing);
                                showProgressDialog(signUpConfirmationText);
                                SessionApplication manager = session;
                                f1_2 task = new f1_2(this, phoneNumber, 5, false);
                                // Build the sign-up request and run it on a background thread
                                synchronized (manager.loginLock) {
                                        // The lock is held only while the request is built and its
                                        // thread started, not while the request runs.
                                        String requestUrl = AppConfig.encodePhone(phoneNumber, phoneCountry);
                                        EmojiMetadataRepo request = new EmojiMetadataRepo();
                                        request.target = new MessageDispatcher(request, 1);
                                        request.extra = manager;
                                        request.url = requestUrl;
                                        request.listener = task;
                                        new TradeRequestThread(request, 5).start();
                                }
                        } else {
                                CommonUtils.showSimpleDialog(this, "電話號碼錯誤，請重新輸入",
                                        getString(R.string.app_button_ok), null, false, null);
                        }
                }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_declaretrial);

                this.backButton = (Button) findViewById(R.id.buttonBack);
                this.submitButton = (Button) findViewById(R.id.buttonSubmit);
                this.phoneText = (EditText) findViewById(R.id.editPhone);
                this.countryButton = (Button) findViewById(R.id.buttonCountry);
                // show
                countryButton.setText(countryText[selectedIndex]);
                // event
                countryButton.setOnClickListener(new BackClickListener(this, 2));
                backButton.setOnClickListener(this);
                submitButton.setOnClickListener(this);

        }
}
