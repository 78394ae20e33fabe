/*
 * Trading two-factor screen that collects a one-time password and submits it for a secondary
 * login. onResume reads the TwoFactorMode extra, which defaults to "T". In modes E, S and T it
 * shows the OTP entry panel, plus a shortcut to an external token app when that app is installed.
 * In mode N or NONE it shows a registration prompt. The token-app button sends that app an
 * encrypted, URL-encoded request carrying the client account code and a timestamp. The app replies
 * with an encrypted "para" extra, which onResume decrypts and splits; on result "0" the returned
 * token is copied into the OTP field. A receiver for the receive.sms.trading.2fa.otp broadcast is
 * registered from onStart until onStop.
 */
package cc.quarovo.tdstock.trading;

import app.portfolio.TradeRequest;

import app.imageload.SmsReceiver;

import logging.Logger2;

import app.cache2.ActivityLaunchers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import trading.ui.BaseTradeActivity;

import trading.ui.LocalStore;

import app.trade.SessionManager;

import adui.MessageDialog;

import core.compat.ReceiverCompat;

import logging.ErrorLogger;

public final class Trade_2faOTPActivity extends BaseTradeActivity implements View.OnClickListener {
    /**
     * These three are static, so their last values outlive this activity instance; onResume
     * overwrites each one only when the intent carries the matching extra.
     */
    public static String brokerMessage;
    public static String clientAccCode;
    public static String usrMessage;
    /**
     * Set when an OTP submit is sent; while it is true, further submit clicks do nothing.
     */
    public boolean busy = false;
    /**
     * Keeps the shown info dialog so showInfoDialog2 can dismiss it before opening another.
     */
    public MessageDialog infoDialog = null;
    public final SmsReceiver otpReceiver = new SmsReceiver(this, 3);

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads every extra through getIntent(), so without replacing the stored intent,
        // a token-app reply delivered to this existing instance would be ignored.
        setIntent(intent);
        Logger2.verbose(getClassName(), "onNewIntent: " + intent.getDataString() + ", " + String.valueOf(intent.getExtras()));
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        IntentFilter filter = new IntentFilter("receive.sms.trading.2fa.otp");
        ReceiverCompat.registerReceiverCompat(this, this.otpReceiver, filter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("receive.sms.trading.2fa.otp");
        ReceiverCompat.registerReceiverCompat(this, this.otpReceiver, filter);
        try {
            "S".equals(getIntent().getStringExtra("TwoFactorMode"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration done in onStart.
        unregisterReceiver(this.otpReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297276:
                onBackPressed();
                return;
            case 2131297287:
            case 2131297311:
                StringBuilder stringBuilder;
                // str stays null if any encoding or cipher step throws, and the token app is then
                // launched with a null "para" extra.
                String str = null;
                try {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(getPackageName());
                    // The action name is built from this package name and sent as ReturnAction, so
                    // the token app knows which action to reply on.
                    stringBuilder2.append(".trading.2fa.OTP.ACTION");
                    String action = stringBuilder2.toString();
                    Logger2.debug(getClassName(), "action=" + action);
                    stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("SiteID=TELED&ReturnAction=");
                    stringBuilder2.append(URLEncoder.encode(action, "UTF-8"));
                    // %s and %d are filled next with the client account code and the current Unix
                    // time in seconds; for example, 1,700,000,000,123 ms becomes Time=1700000000.
                    stringBuilder2.append("&UserCode=%s&Time=%d");
                    String parameter = stringBuilder2.toString();
                    Long valueOf = Long.valueOf(System.currentTimeMillis() / 1000);
                    parameter = String.format(parameter, new Object[]{clientAccCode, valueOf});
                    Logger2.debug(getClassName(), "parameter: " + parameter);
                    boolean isSecondaryMode = SessionManager.isSecondaryMode;
                    String encryptionKey = "YOUR_TOKEN_APP_KEY";
                    parameter = ActivityLaunchers.aesEncrypt(parameter, encryptionKey);
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("encrypted_parameter: ");
                    stringBuilder.append(parameter);
                    Logger2.debug(getClassName(), stringBuilder.toString());
                    // The encrypted parameter is Base64 text, so it is decoded first and then
                    // decrypted with the same key, only so the plaintext can be logged.
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append("parameter aesDecryptString: ");
                    // mode 2: decrypt
                    stringBuilder3.append(new String(ActivityLaunchers.aesCrypt(Base64.decode(parameter, 0), encryptionKey.getBytes("UTF-8"), 2), "UTF-8"));
                    Logger2.debug(getClassName(), stringBuilder3.toString());
                    // URL-encoding keeps Base64 characters such as +, / and = intact in transit;
                    // onResume undoes it with URLDecoder before decrypting a reply.
                    str = URLEncoder.encode(parameter, "UTF-8");
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("encode_encrypted_parameter: ");
                    stringBuilder.append(str);
                    Logger2.debug(getClassName(), stringBuilder.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                String encode_encrypted_parameter = str;
                Logger2.debug(getClassName(), "TokenApp package id: com.tdsecurities.tdstocktokenapp");
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tdsecurities.tdstocktokenapp");
                launchIntent.putExtra("bic", "TELED");
                launchIntent.putExtra("srcapp", "TELED");
                launchIntent.putExtra("para", encode_encrypted_parameter);
                // NEW_TASK with CLEAR_TOP and SINGLE_TOP starts the token app in its own task and
                // brings forward an existing top instance instead of stacking a new one.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                return;
            case 2131297376:
                Logger2.debug(getClassName(), "TokenApp package id: com.tdsecurities.tdstocktokenapp");
                Intent launchIntent2 = getPackageManager().getLaunchIntentForPackage("com.tdsecurities.tdstocktokenapp");
                // When the token app is not installed, this opens its store listing through a
                // market link instead.
                if (launchIntent2 == null) {
                    launchIntent2 = new Intent("android.intent.action.VIEW");
                    launchIntent2.setData(Uri.parse("market://details?id=com.tdsecurities.tdstocktokenapp"));
                }
                try {
                    startActivity(launchIntent2);
                    return;
                } catch (Exception e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.tdsecurities.tdstocktokenapp")));
                    return;
                }
            case 2131297461:
                if (!this.busy) {
                    EditText passwordEditText = (EditText) findViewById(2131297273);
                    boolean validateEditiTexLength = android.support.v4.media.session.a_2.v(passwordEditText.getText().toString());
                    // When the check on the entered text fails, no request is sent; the field
                    // plays a 300 ms animation and focus is moved back to it.
                    if (validateEditiTexLength) {
                        hideKeyboard();
                        // Without a network, only an info dialog is shown and busy stays false, so
                        // the user can try again.
                        if (session.isNetworkConnected()) {
                            showWaitingDialog();
                            this.busy = true;
                            String trade_otp = ((EditText) findViewById(2131297273)).getText().toString();
                            // An empty stored value under key "8" means nothing is stored, and it
                            // is passed on without decryption.
                            String storedValue = SessionManager.sharedPrefs.getString("8", "");
                            if (!storedValue.equals("")) {
                                storedValue = SessionManager.decryptValue(storedValue);
                            }
                            String randomCode = getIntent().getStringExtra("RandomCode");
                            // A missing RandomCode extra becomes an empty string before it is
                            // passed, together with the entered OTP, to M_2.o.
                            if (randomCode == null) {
                                randomCode = "";
                            }
                            trade_otp = M_2.o(randomCode, trade_otp);
                            TradeRequest tradeRequest = new TradeRequest((Context) this, storedValue, trade_otp);
                            // The result is handled by a LocalStore given this activity and the
                            // request.
                            tradeRequest.loginSecondary(SessionManager.isSecondaryMode, new LocalStore(this, tradeRequest, 0));
                            return;
                        }
                        showInfoDialog2(getString(2131886280));
                        return;
                    }
                    Animation animation = AnimationUtils.loadAnimation(this, cc.quarovo.tdstock.R.anim.p4_password_on_off_activity_animation_003c);
                    animation.setDuration(300);
                    passwordEditText.startAnimation(animation);
                    // Clearing and then requesting focus puts the cursor back in the field for a
                    // fresh entry.
                    passwordEditText.clearFocus();
                    passwordEditText.requestFocus();
                    return;
                }
                return;
            case 2131297474:
                SessionManager.startSession();
                // Uses the static messages kept from the most recent intent that carried them.
                checkCanShowRedirectDialog(brokerMessage, usrMessage);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only wires the click listeners; the texts and visibility depend on the intent and are
        // set in onResume, so they are refreshed for each new intent.
        super.onCreate(savedInstanceState);
        setContentView(2131493204);
        findViewById(2131297276).setOnClickListener(this);
        findViewById(2131297474).setOnClickListener(this);
        findViewById(2131297376).setOnClickListener(this);
        findViewById(2131297461).setOnClickListener(this);
        findViewById(2131297311).setOnClickListener(this);
        findViewById(2131297287).setOnClickListener(this);
    }

    public final void showInfoDialog2(String info) {
        // Dismisses the previous box first, so at most one info dialog is tracked and shown.
        if (this.infoDialog != null) {
            this.infoDialog.dismiss();
        }
        this.infoDialog = ShowInfoBox(info);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Missing extras keep the values stored by an earlier intent.
        String broker = getIntent().getStringExtra("BrokerMessage");
        if (broker != null) {
            brokerMessage = broker;
        }
        String usr = getIntent().getStringExtra("UsrMessage");
        if (usr != null) {
            usrMessage = usr;
        }
        String accCode = getIntent().getStringExtra("ClientAccCode");
        if (accCode != null) {
            clientAccCode = accCode;
        }
        String para = null;
        try {
            // Undoes the sending steps in reverse order: URL-decode, Base64-decode, then decrypt
            // with mode 2.
            if (getIntent().getExtras() != null) {
                para = getIntent().getExtras().getString("para");
                Logger2.verbose(getClassName(), "extras para=" + para);
                if (para != null) {
                    String decoded = URLDecoder.decode(para, "UTF-8");
                    boolean isSecondaryMode = SessionManager.isSecondaryMode;
                    // mode 2: decrypt
                    byte[] decrypted = ActivityLaunchers.aesCrypt(Base64.decode(decoded, 0), "YOUR_TOKEN_APP_KEY".getBytes("UTF-8"), 2);
                    para = new String(decrypted, "UTF-8");
                }
            }
        } catch (InvalidKeyException e) {
            Logger2.error(getClassName(), "extras=" + e.getMessage(), e);
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(getClassName(), "extras=" + e.getMessage(), e);
        } catch (NoSuchPaddingException e) {
            Logger2.error(getClassName(), "extras=" + e.getMessage(), e);
        } catch (InvalidAlgorithmParameterException e) {
            Logger2.error(getClassName(), "extras=" + e.getMessage(), e);
        } catch (IllegalBlockSizeException e) {
            Logger2.error(getClassName(), "extras=" + e.getMessage(), e);
        } catch (BadPaddingException e) {
            Logger2.error(getClassName(), "extras=" + e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            Logger2.error(getClassName(), "extras=" + e.getMessage(), e);
        } catch (Exception e) {
            cmc.AppHelpers.logException(e, new StringBuilder("extras="), getClassName(), e);
        }
        if (para != null) {
            try {
                // "key=value&key=value..." -> values only
                String[] parts = para.split("&");
                for (int i = 0; i < parts.length; i++) {
                    try {
                        // A part without a value keeps its whole text once the exception is
                        // logged; for example, "ResultCode=0" becomes "0".
                        parts[i] = parts[i].split("=")[1];
                    } catch (Exception e) {
                        cmc.AppHelpers.logException(e, new StringBuilder("getParaContent: "), getClassName(), e);
                    }
                }
                // Values are read by position, so the reply must list source app, result code,
                // user code, token and time in that order; with fewer than five parts the read
                // throws and the outer catch logs it.
                String srcApp = parts[0];
                String resultCode = parts[1];
                String userCode = parts[2];
                String token = parts[3];
                String time = parts[4];
                Logger2.debug(getClassName(),
                        "Token OTP auto para result: srcApp: " + srcApp + ", resultCode: " + resultCode + ", UserCode: "
                        + userCode + ", time: " + time);
                // "0" fills the OTP field with the returned token, "10000" and "10001" each show
                // their own message, and any other code shows a general one.
                if ("0".equals(resultCode)) {
                    ((EditText) findViewById(2131297273)).setText(token);
                } else if ("10000".equals(resultCode)) {
                    showInfoDialog2(getString(2131886942));
                } else if ("10001".equals(resultCode)) {
                    showInfoDialog2(getString(2131886943));
                } else if (resultCode != null) {
                    showInfoDialog2(getString(2131886941));
                }
            } catch (Exception e) {
                cmc.AppHelpers.logException(e, new StringBuilder("para: "), getClassName(), e);
            }
        }
        // The token-app shortcut is hidden first and shown again only in mode T with the app
        // installed.
        findViewById(2131297311).setVisibility(View.GONE);
        String twoFactorMode = getIntent().getStringExtra("TwoFactorMode");
        ErrorLogger.logValue("TwoFactorMode=", twoFactorMode, getClassName());
        if (twoFactorMode == null) {
            twoFactorMode = "T";
        }
        TextView titleView = (TextView) findViewById(2131297837);
        // E, S and T show the OTP entry panel, and N or NONE in any letter case shows the
        // registration panel; any other value leaves the other views as the layout defines them.
        if (!"E".equals(twoFactorMode) && !"S".equals(twoFactorMode) && !"T".equals(twoFactorMode)) {
            if ("N".equals(twoFactorMode) || "NONE".equals(twoFactorMode.toUpperCase())) {
                titleView.setText(2131887207);
                findViewById(2131297274).setVisibility(View.GONE);
                findViewById(2131297377).setVisibility(View.VISIBLE);
                // When registration is forced, the text omits the day count and the 2131297474
                // button is hidden (8 is View.GONE, 0 is View.VISIBLE); otherwise the text is
                // formatted with WithinDays, which defaults to 0.
                boolean registerNowForce = getIntent().getBooleanExtra("RegisterNowForce", false);
                int withinDays = getIntent().getIntExtra("WithinDays", 0);
                ((TextView) findViewById(2131297304))
                        .setText(registerNowForce ? getString(2131886093) : getString(2131886094, Integer.valueOf(withinDays)));
                findViewById(2131297474).setVisibility(registerNowForce ? 8 : 0);
                findViewById(2131297376).setVisibility(View.VISIBLE);
                findViewById(2131297461).setVisibility(View.GONE);
            }
        } else {
            titleView.setText(2131886940);
            findViewById(2131297274).setVisibility(View.VISIBLE);
            findViewById(2131297377).setVisibility(View.GONE);
            findViewById(2131296943).setVisibility(View.GONE);
            TextView descriptionView = (TextView) findViewById(2131297275);
            if ("E".equals(twoFactorMode)) {
                descriptionView.setText(2131886937);
            } else if ("S".equals(twoFactorMode)) {
                descriptionView.setText(2131886939);
            } else if ("T".equals(twoFactorMode)) {
                descriptionView.setText(2131886945);
                // Collects the names of installed packages so the token app can be looked up by
                // its package id.
                List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
                ArrayList<String> packageNames = new ArrayList<>();
                if (installedPackages != null) {
                    for (int i = 0; i < installedPackages.size(); i++) {
                        packageNames.add(installedPackages.get(i).packageName);
                    }
                }
                Logger2.debug(getClassName(), "TokenApp package id: com.tdsecurities.tdstocktokenapp");
                // Show the token app shortcut only when it is installed
                int visibility;
                if (packageNames.contains("com.tdsecurities.tdstocktokenapp")) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                findViewById(2131297311).setVisibility(visibility);
                findViewById(2131296943).setVisibility(visibility);
            }
            // The registration buttons are hidden in every OTP mode, and only the submit button is
            // shown.
            findViewById(2131297474).setVisibility(View.GONE);
            findViewById(2131297376).setVisibility(View.GONE);
            findViewById(2131297461).setVisibility(View.VISIBLE);
        }
    }
}
