/*
 * Shows a navigation screen with an optional message and three buttons: back to login or splash,
 * start trading, or exit. onResume registers this class as the navigator root and shows the
 * INTENT_PARAM_DATA message when it is present. The trade button resets SessionManager's static
 * trading state, then routes to trade login or to the trading options screen depending on the
 * login state.
 */
package cc.quarovo.tdstock.activity;

import app.trade.SessionManager;
import app.ui.LoginBaseActivity;

import logging.Logger2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

public class ByPassLoginNavActivity extends LoginBaseActivity implements View.OnClickListener {

        public TextView messageView;

        @Override
        public final void onBackPressed() {
                // Back works only when INTENT_PARAM_DATA is a true boolean extra; when that key
                // holds the message string instead, getBooleanExtra returns the false default and
                // back is ignored.
                if (getIntent().getBooleanExtra("INTENT_PARAM_DATA", false)) {
                        super.onBackPressed();
                }
        }

        @Override
        public void onClick(View v) {

                switch (v.getId()) {

                        case R.id.bypassBackButton:
                                // Without INTENT_PARAM_DATA_BL, the login screen is opened with
                                // that flag set to true, which makes its own back handling call
                                // through to the default back behaviour.
                                if (getIntent().getBooleanExtra("INTENT_PARAM_DATA_BL", false)) {
                                        switchForward(SplashActivity.class);
                                } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("INTENT_PARAM_DATA_BL", true);
                                        SwitchForwardActivity(AccountLoginActivity.class, intent);
                                }
                                break;

                        case R.id.buttonTradeStartNow:
                                // The trading flow starts by recording the current trading class
                                // from the app config, enabling background refresh and dropping
                                // cached codes.
                                SessionManager.tradeActivityClass = session.appConfig.getCurrent();
                                SessionManager.isBackgroundRefresh = true;
                                SessionManager.clearCachedCodes();
                                Logger2.v("TAG","IsTradingRegistered=" + SessionManager.isLoggedInSession() +
                                        ", IsDemoAccount=" + SessionManager.isSecondaryMode);
                                // A secondary-mode session, or one that is not logged in, is reset
                                // with secondary mode switched off and sent to trade login; only a
                                // logged-in, non-secondary session goes to the trading options.
                                if (SessionManager.isSecondaryMode || !SessionManager.isLoggedInSession()) {
                                        SessionManager.isSecondaryMode = false;
                                        SessionManager.resetAllInfo();
                                        switchForward(Trade_LoginActivity.class);
                                }  else {
                                        switchForward(Trade_tradingOptionActivity.class);
                                }
                                break;

                        case R.id.buttonExit:
                                exitApp();
                                break;

                }
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_accountbypass);

                this.findViewById(R.id.bypassBackButton).setOnClickListener(this);
                this.findViewById(R.id.buttonTradeStartNow).setOnClickListener(this);
                this.findViewById(R.id.buttonExit).setOnClickListener(this);
                messageView = (TextView) this.findViewById(R.id.textMessage);

        }

        @Override
        public final void onResume() {
                super.onResume();

                // Registers this class as the navigator root on every resume, when a navigator
                // exists.
                if (this.navigator != null) {
                        Class _ctx = this.getClass();
                        navigator.setRoot(_ctx);
                }

                String message = getIntent().getStringExtra("INTENT_PARAM_DATA");
                if (message == null || message.trim().length() == 0) {
                        messageView.setVisibility(View.GONE);
                } else {
                        messageView.setText(message);
                        messageView.setVisibility(View.VISIBLE);
                }
        }
}
