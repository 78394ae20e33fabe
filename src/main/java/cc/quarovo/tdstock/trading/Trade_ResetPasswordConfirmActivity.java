/*
 * Screen where the user enters a code to confirm a password reset. The confirm button's listener
 * gets the code input together with the "userId" and "hkId" intent extras. Back always goes to the
 * login screen, not to the previous screen.
 */
package cc.quarovo.tdstock.trading;

import listeners.ActionClickListener;

import android.os.Bundle;
import android.widget.EditText;

import trading.ui.ButtonClickListener;
import trading.ui.BaseTradeActivity;

import adui.MessageDialog;

public class Trade_ResetPasswordConfirmActivity extends BaseTradeActivity {
    public static final int UNSET = 0;
    public MessageDialog progressDialog = null;

    @Override
    public final void onBackPressed() {
        switchFree(Trade_LoginActivity.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493206);
        findViewById(2131297276).setOnClickListener(
                new ActionClickListener(this, 13));
        EditText codeInput = (EditText) findViewById(2131296854);
        // getStringExtra returns null for any extra the starting screen did not supply, and that
        // null is passed on to the listener.
        String userId = getIntent().getStringExtra("userId");
        String hkid = getIntent().getStringExtra("hkId");
        findViewById(2131296522).setOnClickListener(
                new ButtonClickListener(this, codeInput, userId, hkid, 2));
    }
}
