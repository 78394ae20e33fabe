package cc.quarovo.tdstock.trading;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import cc.quarovo.tdstock.R;

import network.NetworkChecker;

import trading.ui.BaseTradeActivity;
import trading.ui.ForgetPasswordClickListener;

/**
 * Forgot login password, first step: the account number and the identity document number ask the
 * broker for a one-time password (ResetLoginPassword, Type 0). The confirmation screen follows.
 */
public class Trade_ForgetPasswordActivity extends BaseTradeActivity {
    public EditText clientIdInput;
    public EditText hkidInput;
    public NetworkChecker tradeManager;
    public Dialog authDialog;

    @Override
    public final void onBackPressed() {
        switchFree(Trade_LoginActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_forgetpassword);
        tradeManager = new NetworkChecker(this);
        clientIdInput = (EditText) findViewById(R.id.trade_forgetpassword_clientid);
        hkidInput = (EditText) findViewById(R.id.trade_forgetpassword_hkid);
        findViewById(R.id.trade_forgetpassword_back).setOnClickListener(new ForgetPasswordClickListener(this, 0));
        findViewById(R.id.trade_forgetpassword_submit).setOnClickListener(new ForgetPasswordClickListener(this, 1));
    }
}
