package cc.quarovo.tdstock.trading;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.portfolio.TradeRequest;

import logging.Logger2;

import app.quote.OilQuoteCallback;

import app.dispatch4.ActivityClickDispatcher;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.input.EditorActionListener;

import trading.ui.BaseTradeActivity;

import org.ksoap2.serialization.SoapObject;

import app.trade.SessionManager;

import adui.MessageDialog;

import app.async.TradeRequestThread;

import android.support.v4.media.session.a_2;

import cc.quarovo.tdstock.R;

/**
 * Screen for setting, changing or skipping the secondary password. The intent extra "advIndexPref"
 * picks the layout: "P" shows three token level fields, "skip" hides the skip option, and any
 * other value shows the new and confirm fields with the skip checkbox.
 */
public class Trade_ChgSecondaryPasswordActivity extends BaseTradeActivity implements
        View.OnClickListener {
    public static final int DEFAULT_MODE = 0;
    public boolean submitting = false;
    public MessageDialog infoDialog = null;

    /**
     * Loaded only in "P" mode during onCreate. formatLevel reads it, so it must not be called
     * before then.
     */
    public String[] levelNames;

    /**
     * Builds one level label from a one-character name and a one-character value. Only name "L"
     * selects the Thai strings; anything else uses English. value must parse as an integer or
     * Integer.valueOf throws. With five level names, value "3" gives the prefix plus
     * levelNames[2], and "7" gives the prefix plus "7". Name "L" with value "1" uses its own
     * string.
     */
    public final String formatLevel(String name, String value) {
        boolean isThai = !"F".equals(name) && "L".equals(name);

        int intValue = Integer.valueOf(value);
        if(!isThai) {
            return getString(R.string.trade_login_english_characters_prefix) + (intValue >= levelNames.length ? String.valueOf(intValue) : levelNames[intValue-1]);
        } else {
            if(intValue == 1)
                return getString(R.string.trade_login_thai_character_1);
            else
                return getString(R.string.trade_login_thai_characters_prefix) + (intValue >= levelNames.length ? String.valueOf(intValue) : levelNames[intValue-1]);
        }
    }

    /**
     * Where Back goes depends on which section is visible. Level fields visible: the Setting
     * screen. Otherwise, skip option visible: the Login screen, and this activity finishes.
     * Otherwise: the Setting screen.
     */
    @Override
    public final void onBackPressed() {
        if (BaseActivity.debugMode) {
            Logger2.log(getClassName(), "Overrideing ** Activity onBackPressed");
        }

        View viewPO = findViewById(R.id.incl_trade_level_container_ro);
        if(viewPO.getVisibility() == View.VISIBLE) {
            this.switchFree(Trade_SettingActivity.class);
        }
        else {
            View viewAdv = findViewById(R.id.trade_chg_skip_option);
            if(viewAdv.getVisibility() == View.VISIBLE) {
                this.switchFree(Trade_LoginActivity.class);
                finish();
            }
            else {
                this.switchFree(Trade_SettingActivity.class);
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_change_secondary_password_view);


        String advIndexPref = getIntent().getStringExtra("advIndexPref");
        View viewPO = findViewById(R.id.incl_trade_level_container_ro);
        // The level container is visible only for "P". Back handling and submit later read this
        // visibility as the mode flag.
        viewPO.setVisibility(("P".equals(advIndexPref)?View.VISIBLE:View.GONE));
        TextView titleLab = findViewById(R.id.change_secondary_title_lab);
        // The title falls back to SessionManager.twoFactorMode when the extra is missing or empty.
        // "P" and "A" both give the change title; any other value gives the set title.
        String titleIndexPref = getIntent().getStringExtra("advIndexPref");
        if(titleIndexPref == null || titleIndexPref.length() == 0){
            titleIndexPref = SessionManager.twoFactorMode;
        }
        titleLab.setText(("P".equals(titleIndexPref)?
                    getString(R.string.trade_public_order_change_password)
                        :("A".equals(titleIndexPref))?getString(R.string.trade_public_order_change_password):
                                getString(R.string.trade_public_order_set_password)));

        View viewAdv = findViewById(R.id.trade_chg_skip_option);
        // The skip option is shown by default and hidden below for "P" and "skip".
        viewAdv.setVisibility(View.VISIBLE);

        if("P".equals(advIndexPref)) {
            // In "P" mode this extra must hold at least six characters: three name/value pairs,
            // one per label. For example, "L3F2L1" gives (L,3), (F,2) and (L,1). A missing extra
            // or a shorter string throws here.
            String advBannerStyleBundle = getIntent().getStringExtra("advBannerStyleBundle");
            String otpLevel = advBannerStyleBundle.substring(0,1);
            String alphaLevel = advBannerStyleBundle.substring(1,2);
            String otpLevel2 = advBannerStyleBundle.substring(2,3);
            String alphaLevel2 = advBannerStyleBundle.substring(3,4);
            String otpLevel3 = advBannerStyleBundle.substring(4,5);
            String alphaLevel3 = advBannerStyleBundle.substring(5,6);

            levelNames = getResources().getStringArray(R.array.trade_char_level_values);

            TextView twoFactorLbl3 = (TextView)findViewById(R.id.trade_2FA_no_lbl_3);
            twoFactorLbl3.setText(formatLevel(otpLevel, alphaLevel));

            TextView twoFactorLbl2 = (TextView)findViewById(R.id.trade_2FA_no_lbl_5);
            twoFactorLbl2.setText(formatLevel(otpLevel2, alphaLevel2));

            TextView twoFactorLbl = (TextView)findViewById(R.id.trade_2FA_no_lbl_4);
            twoFactorLbl.setText(formatLevel(otpLevel3, alphaLevel3));

            // The listeners are set in the same field order (level3, level, level2) that submit
            // checks and joins into the token.
            EditText element = (EditText)findViewById(R.id.trade_changesecondarypassword_level3);
            element.setOnFocusChangeListener(refreshRunnable);

            element = (EditText)findViewById(R.id.trade_changesecondarypassword_level);
            element.setOnFocusChangeListener(refreshRunnable);

            element = (EditText)findViewById(R.id.trade_changesecondarypassword_level2);
            element.setOnFocusChangeListener(refreshRunnable);

            viewAdv.setVisibility(View.GONE);
        }

        if("skip".equals(advIndexPref)) {
            viewAdv.setVisibility(View.GONE);
        }
        viewAdv.setOnClickListener(new ActivityClickDispatcher(this, 20));

        findViewById(R.id.trade_changesecondarypassword_new_clear)
                .setOnClickListener(this);
        findViewById(R.id.trade_changesecondarypassword_confirm_clear)
                .setOnClickListener(this);
        findViewById(R.id.trade_changesecondarypassword_new).setOnFocusChangeListener(
                refreshRunnable);
        findViewById(R.id.trade_changesecondarypassword_confirm).setOnFocusChangeListener(
                refreshRunnable);

        ((EditText) findViewById(R.id.trade_changesecondarypassword_confirm))
                .setOnEditorActionListener(new EditorActionListener(this, 2));

        View signatSwitch = findViewById(R.id.trade_changesecondarypassword_back);
        signatSwitch.setOnClickListener(this);
        signatSwitch = findViewById(R.id.trade_changesecondarypassword_submit);
        signatSwitch.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.trade_changesecondarypassword_submit: {

                if (this.submitting) {
                    return;
                }

                // In "P" mode all three level fields must pass a_2.v, in token order. The first
                // one that fails shakes and takes focus, and nothing is sent.
                if(findViewById(R.id.incl_trade_level_container_ro).getVisibility() == View.VISIBLE) {
                    String strValue1 = ((EditText)findViewById(R.id.trade_changesecondarypassword_level3)).getText().toString();
                    if (!a_2.v(strValue1)) {
                        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                        shake.setDuration(300);
                        findViewById(R.id.trade_changesecondarypassword_level3).startAnimation(shake);
                        findViewById(R.id.trade_changesecondarypassword_level3).clearFocus();
                        findViewById(R.id.trade_changesecondarypassword_level3).requestFocus();
                        return;
                    }

                    String strValue2 = ((EditText)findViewById(R.id.trade_changesecondarypassword_level)).getText().toString();
                    if (!a_2.v(strValue2)) {
                        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                        shake.setDuration(300);
                        findViewById(R.id.trade_changesecondarypassword_level).startAnimation(shake);
                        findViewById(R.id.trade_changesecondarypassword_level).clearFocus();
                        findViewById(R.id.trade_changesecondarypassword_level).requestFocus();
                        return;
                    }

                    String strValue3 = ((EditText)findViewById(R.id.trade_changesecondarypassword_level2)).getText().toString();
                    if (!a_2.v(strValue3)) {
                        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                        shake.setDuration(300);
                        findViewById(R.id.trade_changesecondarypassword_level2).startAnimation(shake);
                        findViewById(R.id.trade_changesecondarypassword_level2).clearFocus();
                        findViewById(R.id.trade_changesecondarypassword_level2).requestFocus();
                        return;
                    }
                }

                String newPassword = ((EditText) findViewById(R.id.trade_changesecondarypassword_new))
                        .getText().toString();
                String confirmPassword = ((EditText) findViewById(R.id.trade_changesecondarypassword_confirm))
                        .getText().toString();

                CheckBox skipOption = findViewById(R.id.trade_chg_skip_option);
                // Skip counts only when the checkbox is both visible and checked. In that case the
                // new and confirm fields are not checked, and an empty password is sent.
                boolean skipMode = (skipOption.getVisibility() == View.VISIBLE && skipOption.isChecked()?true:false);

                if( !skipMode) {
                    if (!a_2.v(newPassword)) {
                        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                        shake.setDuration(300);
                        findViewById(R.id.trade_changesecondarypassword_new).startAnimation(shake);
                        findViewById(R.id.trade_changesecondarypassword_new).clearFocus();
                        findViewById(R.id.trade_changesecondarypassword_new).requestFocus();
                        return;
                    }

                    if (!a_2.v(confirmPassword)) {
                        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                        shake.setDuration(300);
                        findViewById(R.id.trade_changesecondarypassword_confirm).startAnimation(shake);
                        findViewById(R.id.trade_changesecondarypassword_confirm).clearFocus();
                        findViewById(R.id.trade_changesecondarypassword_confirm).requestFocus();
                        return;
                    }

                    if (!confirmPassword.equals(newPassword)) {
                        String szInfo = getString(R.string.trade_password_error_not_match);
                        if (infoDialog != null)
                            infoDialog.dismiss();
                        infoDialog = this.ShowInfoBox(szInfo);
                        findViewById(R.id.trade_changesecondarypassword_confirm).clearFocus();
                        findViewById(R.id.trade_changesecondarypassword_confirm).requestFocus();
                        return;
                    }
                }

                // The keyboard is hidden before the connectivity check. Unlike the login password
                // screen, connectivity is checked here whatever the secondary mode.
                hideKeyboard();
                if (!session.isNetworkConnected()) {
                    String szInfo = getString(R.string.trade_noconnection);
                    if (infoDialog != null)
                        infoDialog.dismiss();
                    infoDialog = this.ShowInfoBox(szInfo);

                    return;
                }

                showWaitingDialog();
                // Set only after every check has passed. Nothing in this file clears it.
                submitting = true;

                boolean showLevel = false;
                final View viewLevel = findViewById(R.id.incl_trade_level_container_ro);
                if(viewLevel.getVisibility() == View.VISIBLE) {
                    showLevel = true;
                }

                String szToken = "" ;
                if(showLevel) {
                    String strValue1 = ((EditText)findViewById(R.id.trade_changesecondarypassword_level3)).getText().toString();
                    EditText editText1 = findViewById(R.id.trade_changesecondarypassword_level);
                    // The token is the three level fields joined in order level3, level, level2,
                    // so "a", "b", "c" gives "abc". It stays "" when the level section is hidden.
                    szToken = new StringBuilder(strValue1).append(editText1.getText().toString()).toString();
                    EditText editText2 = findViewById(R.id.trade_changesecondarypassword_level2);
                    szToken = new StringBuilder(szToken).append(editText2.getText().toString()).toString();
                }

                // The new password is read again, and in skip mode it is replaced by "", so
                // SecondaryNewPassword goes out empty.
                newPassword = ((EditText) findViewById(R.id.trade_changesecondarypassword_new)).getText()
                        .toString();
                skipOption = findViewById(R.id.trade_chg_skip_option);
                if(skipOption.getVisibility() == View.VISIBLE && skipOption.isChecked()) {
                    newPassword = "";
                }
                TradeRequest req = new TradeRequest();

                req.canceled = false;
                req.eventListener = this;

                // The client id comes from shared prefs key "8". It is decrypted only when
                // non-empty, so a missing value is sent as "".
                String cId = SessionManager.sharedPrefs.getString("8", "");

                String cIdCachedDecrpyt = cId;

                if (!cId.equals("")) {
                    cIdCachedDecrpyt = SessionManager.decryptValue(cId);
                }

                SoapObject tempReq;
                tempReq = new SoapObject("http://ws.broker.example/broker_ws/", "ChangeSecondaryPassword");

                req.request = tempReq;
                cmc.AppHelpers.addDeviceIdAndProperty(tempReq, "DeviceID", "UIN", "3333666");

                tempReq.addProperty("ProtocolVer", "7");
                tempReq.addProperty("BrokerID", "1");
                tempReq.addProperty("ClientID", cIdCachedDecrpyt);
                tempReq.addProperty("Token", szToken);
                tempReq.addProperty("SecondaryNewPassword", newPassword);

                tempReq.addProperty("Language", "lang_cht");


                // The handler gets showLevel and skipMode so the response can be handled according
                // to the mode that was submitted.
                OilQuoteCallback handler = new OilQuoteCallback(0);

                handler.activity = this;
                handler.levelsVisible = showLevel;
                handler.checked = skipMode;
                handler.request = req;

                // Overwrites the false set above with the secondary-mode flag.
                req.canceled = SessionManager.isSecondaryMode;
                req.listener = handler;

                req.finder = new MessageDispatcher(req, 10);

                Thread requestThread = new TradeRequestThread(req, 14);

                requestThread.setName("TradeChangeSecondaryPassword");
                requestThread.start();

                return;
            }
            case R.id.trade_changesecondarypassword_confirm_clear: {
                ((EditText) findViewById(R.id.trade_changesecondarypassword_confirm))
                        .setText("");
                findViewById(R.id.trade_changesecondarypassword_confirm).clearFocus();
                findViewById(R.id.trade_changesecondarypassword_confirm).requestFocus();
                return;
            }
            case R.id.trade_changesecondarypassword_new_clear: {
                ((EditText) findViewById(R.id.trade_changesecondarypassword_new))
                        .setText("");
                findViewById(R.id.trade_changesecondarypassword_new).clearFocus();
                findViewById(R.id.trade_changesecondarypassword_new).requestFocus();
                return;
            }
            case R.id.trade_changesecondarypassword_back: {
                // The on-screen back button reuses onBackPressed so both follow the same routing.
                onBackPressed();
                return;
            }
            default:
                return;
        }
    }

}
