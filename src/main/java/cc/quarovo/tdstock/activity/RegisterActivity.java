/*
 * Shows a registration screen with four buttons. Two open enrollment web pages, one opens the
 * dialer with a hotline from resources, and one acts as Back, which returns to
 * RealtimeStockActivity through SwitchForwardActivity and finishes. The options menu offers an
 * upgrade prompt, which is also shown on restart and resume while the application reports an
 * upgrade pending.
 */
package cc.quarovo.tdstock.activity;

import app.base.BaseActivity2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;

import logging.Logger2;

public class RegisterActivity extends BaseActivity2 implements View.OnClickListener {

    private static final String TAG = "RegisterActivity";

    public Button gphoneEnrollButton;
    public Button iphoneEnrollButton;
    public Button phoneButton;
    public Button backButton;


    @Override
    public final void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), RealtimeStockActivity.class );
        // REORDER_TO_FRONT brings an existing RealtimeStockActivity forward instead of creating
        // another. NO_USER_ACTION suppresses the user-leave hint for this switch.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        SwitchForwardActivity( RealtimeStockActivity.class, i );
        finish();
    }

    @Override
    public void onClick(View v) {

        // Buttons are matched by identity against the fields set in onCreate, and each branch
        // returns after starting its intent. Any exception, such as no app able to handle the
        // intent, is printed and swallowed.
        try {
            Logger2.i (TAG, "ID: " + v.getId() );
            if (v == gphoneEnrollButton) {

                Uri uri = Uri.parse("https://www.enrollment.example/enroll/ienroll.do?device_type=1&view=gphone");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(i);

                return;
            }

            if (v == iphoneEnrollButton) {

                Uri uri = Uri.parse("https://www.enrollment.example/enroll/iphone_address.htm");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);

                return;
            }

            if (v == phoneButton) {

                // The hotline string resource is parsed directly as the dial URI, so it must be in
                // a form ACTION_DIAL accepts, such as a tel: URI.
                Uri Uri = android.net.Uri.parse(getString(R.string.td_hotline));
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);

                return;
            }

            if (v == backButton) {
                onBackPressed();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        initHeader(true);

        // Each id must exist in the register layout; a missing one gives null and fails at
        // setOnClickListener below.
        gphoneEnrollButton = (Button) findViewById(R.id.btn_TDRegisterGPhone);
        iphoneEnrollButton = (Button) findViewById(R.id.btn_TDRegisteriPhone);
        phoneButton = (Button) findViewById(R.id.btn_phone);
        backButton = (Button) findViewById(R.id.btn_background);

        gphoneEnrollButton.setOnClickListener(this);
        iphoneEnrollButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The upgrade item shows the prompt, and the call still falls through to the superclass.
        if (id == R.id.menu_upgrade) {
            ((ITDLApplication) getApplicationContext()).showUpgradePrompt(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (((ITDLApplication) this.getApplicationContext()).upgradePending)
            ((ITDLApplication) this.getApplicationContext()).showUpgradePrompt(this);
    }

    @Override
    public final void onResume() {
        // The prompt is shown before super.onResume, and only while upgradePending is set.
        if (((ITDLApplication) this.getApplicationContext()).upgradePending)
            ((ITDLApplication) this.getApplicationContext()).showUpgradePrompt(this);
        super.onResume();
    }
}
