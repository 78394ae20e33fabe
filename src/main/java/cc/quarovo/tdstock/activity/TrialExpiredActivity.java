/*
 * Shown when the trial has expired. On creation it blanks the stored push account name and stops
 * the push service. It then offers buttons to go to account login, dial the member number, open
 * the feature list in a browser, or exit. Back works only when the launching intent set its flag.
 */
package cc.quarovo.tdstock.activity;

import app.notification.SharedPrefsManager;

import app.ui.LoginBaseActivity;

import logging.ErrorLogger;

import push.PushManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cc.quarovo.tdstock.R;

public class TrialExpiredActivity extends LoginBaseActivity implements
        android.view.View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trial_expired);

        // All four buttons are handled by this page's onClick.
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.callmember).setOnClickListener(this);
        findViewById(R.id.feature_list).setOnClickListener(this);
        findViewById(R.id.exitApp).setOnClickListener(this);

        SharedPreferences prefs = SharedPrefsManager.getTdpushInstance().prefs;
        if (prefs != null) {
            ErrorLogger.putPrefString(prefs, "TDpushPRO_UserAccountName", "");
        }
        PushManager.getInstance().stopService(this);
    }

    @Override
    public final void onBackPressed() {

        // back is only allowed when the launcher asked for it
        if (getIntent().getBooleanExtra("INTENT_PARAM_DATA_BL", false)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        Intent myIntent;
        switch (v.getId()) {


            case R.id.register:

                this.switchForward(AccountLoginActivity.class);
                break;

            case R.id.callmember:

                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                Uri localUri = Uri.parse(getString(R.string.memberCall));
                myIntent = new Intent(Intent.ACTION_DIAL, localUri);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(myIntent);
                break;

            case R.id.feature_list:
                localUri = Uri.parse("http://www.stockapp.example/featurelist/");
                myIntent = new Intent(Intent.ACTION_VIEW, localUri);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(myIntent);
                break;

            case R.id.exitApp:
                // Ends the whole process, as in the other login pages.
                exitApp();
                break;
        }
    }
}
