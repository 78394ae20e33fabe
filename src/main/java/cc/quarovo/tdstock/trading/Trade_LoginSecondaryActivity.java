/*
 * Runs the secondary trading login screen: onCreate fills three status banners from a
 * six-character intent extra, then waits for the back and submit buttons. On submit, the three
 * input fields are checked in order and the first one that fails shakes. When all three pass and
 * the network is up, their text is joined and sent with a decrypted stored account value through
 * TradeRequest.loginSecondary. The loginPending flag is set as the request starts, and while it is
 * true later submit presses are ignored. Back always leaves for Trade_LoginActivity.
 */
package cc.quarovo.tdstock.trading;

import app.error.AppConfig;

import app.portfolio.TradeRequest;

import logging.Logger2;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import app.callback2.TradeCallbackAdapter;

import trading.ui.BaseTradeActivity;

import app.trade.SessionManager;

import adui.MessageDialog;

import cc.quarovo.tdstock.R;

public class Trade_LoginSecondaryActivity extends BaseTradeActivity implements View.OnClickListener {

    public String[] sortPreference;

    public boolean loginPending = false;

    public MessageDialog infoDialog = null;

    /*
     * Start of Override
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                onBackPressed();
                break;

            case R.id.bottomButton:
                // A request is already in flight, so the press is dropped rather than starting a
                // second login.
                if (loginPending) {
                    return;
                } else if (!android.support.v4.media.session.a_2.v(((EditText) findViewById(R.id.editText1)).getText().toString())) {
                    // Only the first field whose check fails shakes, for 300 ms. Because of the
                    // else-if chain, the later fields are not checked until this one passes.
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    shake.setDuration(300);
                    findViewById(R.id.editText1).startAnimation(shake);
                    // Clearing focus and then requesting it again moves the cursor back into the
                    // field that failed.
                    findViewById(R.id.editText1).clearFocus();
                    findViewById(R.id.editText1).requestFocus();
                } else if (!android.support.v4.media.session.a_2.v(((EditText) findViewById(R.id.editText2)).getText().toString())) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    shake.setDuration(300);
                    findViewById(R.id.editText2).startAnimation(shake);
                    findViewById(R.id.editText2).clearFocus();
                    findViewById(R.id.editText2).requestFocus();
                } else if (!android.support.v4.media.session.a_2.v(((EditText) findViewById(R.id.editText3)).getText().toString())) {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    shake.setDuration(300);
                    findViewById(R.id.editText3).startAnimation(shake);
                    findViewById(R.id.editText3).clearFocus();
                    findViewById(R.id.editText3).requestFocus();
                } else {
                    hideKeyboard();
                    // With no network nothing is sent and loginPending stays false, so the user
                    // can press submit again.
                    if (session.isNetworkConnected()) {// show Waitting dialog here
                        showWaitingDialog();
                        loginPending = true;
                        // This extra is read on every submit and may be null if the launching
                        // intent did not supply it.
                        String adp = getIntent().getStringExtra("advMaxPref");
                        // The login text is the three fields joined in screen order with no
                        // separator.
                        String username = ((EditText) findViewById(R.id.editText1)).getText().toString() +
                                ((EditText) findViewById(R.id.editText2)).getText().toString() +
                                ((EditText) findViewById(R.id.editText3)).getText().toString();

                        // The stored value is decrypted only when it is non-empty, so an empty
                        // string reaches TradeRequest as it is.
                        String tradeAcc = SessionManager.sharedPrefs.getString("8", "");
                        if (!tradeAcc.equals("")) {
                            tradeAcc = SessionManager.decryptValue(tradeAcc);
                        }
                        TradeRequest req = new TradeRequest(this, tradeAcc, M_2.o(adp, username));

                        // The result comes back through TradeCallbackAdapter, which gets this
                        // activity and the request.
                        req.loginSecondary(SessionManager.isSecondaryMode, new TradeCallbackAdapter(this, req, 14));
                    } else {
                        String msg = getString(R.string.hkex_helper_info_nonetwork);
                        // Any info box already showing is dismissed first, so repeated presses
                        // without network leave only one box open.
                        if (infoDialog != null)
                            infoDialog.dismiss();
                        infoDialog = ShowInfoBox(msg);
                    }
                }
                break;

            case R.id.cleanbtn1:
                ((EditText) findViewById(R.id.cleanEditText1)).setText("");
                findViewById(R.id.cleanEditText1).clearFocus();
                findViewById(R.id.cleanEditText1).requestFocus();
                break;

            case R.id.cleanbtn2:
                ((EditText) findViewById(R.id.cleanEditText2)).setText("");
                findViewById(R.id.cleanEditText2).clearFocus();
                findViewById(R.id.cleanEditText2).requestFocus();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        if (AppConfig.debugMode) {
            Logger2.v(getClassName(), "Overrideing ** Activity onBackPressed");
        }
        // Back does not return to the previous screen. It switches to Trade_LoginActivity and
        // finishes this one.
        switchFree(Trade_LoginActivity.class);
        finish();
    }


    /*
     * End of Override
     */



    /*
     * Start of Other
     */

    public final String buildAdvBannerText(String bannerType, String bannerCode) {
        // Only "L" gives true. "F" and any other value give false.
        boolean isForcedPrivacy = "F".equals(bannerType) ? false : "L".equals(bannerType);

        // bannerCode must be decimal digits, or NumberFormatException is thrown, and must be at
        // least 1 to index the array. With 5 entries, code 3 shows sortPreference[2], while code 6
        // or more shows the number itself.
        int code = Integer.valueOf(bannerCode);
        // Every type except "L" gets the agreed prefix plus the label or number.
        if (!isForcedPrivacy) {
            return getString(R.string.adv_banner_agreed) +
                    (code > sortPreference.length ? String.valueOf(code) : sortPreference[code - 1]);
        } else {
            // For type "L", code 1 shows a fixed text with no label. Other codes get the
            // transaction prefix plus the label or number.
            if (code == 1) {
                return getString(R.string.adv_banner_agreed_by_master);
            } else {
                return getString(R.string.adv_banner_agreed_by_txn) +
                        (code > sortPreference.length ? String.valueOf(code) : sortPreference[code - 1]);
            }
        }
    }


    /*
     * End of Other
     */


    /*
     * Start of Activity Core
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_login);

        String advBannerStyle2 = getIntent().getStringExtra("advBannerStyleBundle");
        // The extra must hold at least six characters, or substring throws. Each character pair
        // gives one banner's type and a single-digit code. For example, "F3L1F7" gives R2
        // ("F","3"), R3 ("L","1") and R4 ("F","7").
        String r2F = advBannerStyle2.substring(0, 1);
        String r2L = advBannerStyle2.substring(1, 2);
        String r3F = advBannerStyle2.substring(2, 3);
        String r3L = advBannerStyle2.substring(3, 4);
        String r4F = advBannerStyle2.substring(4, 5);
        String r4L = advBannerStyle2.substring(5, 6);


        // The array has to be loaded before buildAdvBannerText runs, because it indexes
        // sortPreference.
        sortPreference = getResources().getStringArray(R.array.sort_preference);
        ((TextView) findViewById(R.id.statusBannerTextR2)).setText(buildAdvBannerText(r2F, r2L));
        ((TextView) findViewById(R.id.statusBannerTextR3)).setText(buildAdvBannerText(r3F, r3L));
        ((TextView) findViewById(R.id.statusBannerTextR4)).setText(buildAdvBannerText(r4F, r4L));

        ((EditText) findViewById(R.id.editText1)).setOnFocusChangeListener(refreshRunnable);
        ((EditText) findViewById(R.id.editText2)).setOnFocusChangeListener(refreshRunnable);
        ((EditText) findViewById(R.id.editText3)).setOnFocusChangeListener(refreshRunnable);

        // Only back and submit get this activity as their click listener.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.bottomButton).setOnClickListener(this);
    }




    /*
     * End of Activity Core
     */
}
