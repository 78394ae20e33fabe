/*
 * Runs the trading login screen, with a normal mode and a demo mode chosen by
 * SessionManager.isSecondaryMode. onCreate builds the form and fills it either with fixed demo
 * values or with the account saved encrypted under preference key "8". A login tap is checked in
 * onClick, then performLogin copies the fields into the static loginAccount/loginPassword and
 * sends a SOAP Login request on a TradeRequestThread. handleLoginResponse reads the loginResponse
 * field to pick device registration, the OTP screen or session start, and saves credentials
 * through saveCredentials. onResume starts two banner Timers and onPause cancels them together
 * with the delayed refreshTask on uiHandler; setFlipImage decodes imageBytes and posts the bitmap
 * through uiHandler.
 */
package cc.quarovo.tdstock.trading;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.async.TradeRequestThread;

import app.error.SessionState;

import app.analytics.AesCipher;

import app.view.ViewUtils;

import app.callback.DispatchCallback;

import app.dispatch3.DispatchTask;

import app.lornefen.PushHeartBeatStore;

import app.callback2.TradeCallbackAdapter;

import auth.AuthDialog;
import app.auth.BiometricHelper;

import app.trade.SessionManager;
import app.trade.TradeLoginResult;

import app.util2.CommonUtils;

import adui.MessageDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.adapter.b_2;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.ByPassLoginNavActivity;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.trading.bean.CipherTextWrapperInfo;

import trading.ui.BaseTradeActivity;
import trading.ui.BannerLoadTask;
import trading.ui.BiometricNotificationHelper;
import trading.ui.LocalStore;
import trading.ui.LoginCallbacks;

import app.login.LoginRequest;

import logging.Logger2;

import app.page.PageId;

import app.input.EditorActionListener;

import network.NetworkChecker;

import services.ApiAvailability;
import services.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import org.ksoap2.serialization.SoapObject;

/**
 * Every clickable view on the form registers this activity as its listener, so all taps are routed
 * to the switch in onClick.
 */
public class Trade_LoginActivity extends BaseTradeActivity implements View.OnClickListener {

    /**
     * Static, so the last typed credentials outlive this instance; authenticateWithBiometric hands
     * them to BiometricHelper, and resetLogin sets both to null.
     */
    public static String loginAccount;
    public static String loginPassword;

    public String clientType = "0";
    /**
     * Copied into req.authType by performLogin.
     */
    public String marketType = "K";
    /**
     * Sent as req.tokenType; the services availability check in onCreate can change it from "2" to
     * "6".
     */
    public String deviceType = "2";
    /**
     * Sent as req.token; performLogin overwrites it with "None" when NetworkChecker reports no
     * connection, and no method here changes it back, so it stays "None" for later attempts in
     * this instance.
     */
    public String deviceIdentifier = "";

    /**
     * Created lazily by onResume or scheduleRefresh; setFlipImage posts decoded banners through it
     * and onPause removes refreshTask from it.
     */
    public Handler uiHandler = null;

    /**
     * Visibility is kept by updateBiometricButton; a tap starts the stored-credential lookup in
     * onClick.
     */
    public ImageButton lookupButton;

    /**
     * Banner data read by setFlipImage, which returns early unless both the bytes and a non-empty
     * token are present.
     */
    public byte[] imageBytes;
    public String imageToken;
    /**
     * Runs the BannerLoadTask of kind 0 every 10 seconds; cancelled and set to null in onPause
     * because a cancelled Timer cannot take new tasks.
     */
    public Timer imageTimer;

    /**
     * Posted 5 seconds ahead by scheduleRefresh; both the login button and onPause remove it
     * before it can run.
     */
    public b_2 refreshTask = null;
    /**
     * Set to true by performLogin; while true, onClick drops further login taps.
     */
    public boolean loginInProgress = false;
    /**
     * Read by handleLoginResponse, which does nothing while this is null.
     */
    public TradeLoginResult loginResponse;

    /**
     * Held so a new network-error box first dismisses the previous one instead of stacking.
     */
    public MessageDialog infoDialog = null;
    /**
     * Runs the BannerLoadTask of kind 1 every 10 seconds, scheduled only while imageToken is still
     * null at resume.
     */
    public Timer refreshTimer;
    /**
     * Stored by authenticateWithBiometric so resetLogin can close it if it is still open.
     */
    public AuthDialog authDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both dimensions must be under 320 to take this path; it shows a dialog and returns
        // before setContentView, so none of the views below are found or wired.
        if (BaseActivity.displayWidth < 320 && BaseActivity.displayHeight < 320) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessageRes(R.string.message_pad_not_allowed);
            dialog.showWithListener(new PushHeartBeatStore(this, 24), true);
            return;
        }
        setContentView(R.layout.trade_login);

        lookupButton = (ImageButton) findViewById(R.id.LblSecurity);
        BiometricNotificationHelper.getInstance();
        lookupButton.setBackgroundResource(2131231094);
        lookupButton.setOnClickListener(this);

        if (SessionManager.isSecondaryMode && SessionManager.isUnrestrictedAccount(session.getProductCode())) {
            SessionManager.isSecondaryMode = true;
        }
        // buttonWidth stays 0 if the drawable lookup throws, and each setWidth below checks for 0,
        // so the layout's own widths are kept in that case.
        int buttonWidth = 0;
        try {
            int bgResId = 2131231230;
            buttonWidth = getResources().getDrawable(bgResId).getIntrinsicWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String txtAccount = "";
        String txtPass = "";
        // Demo mode fills the account with the dummy label and the password with a fixed text and
        // disables both the account field and its clear button; otherwise the saved account is
        // read.
        if (SessionManager.isSecondaryMode) {
            txtAccount = getString(R.string.label_login_account_dummy);
            ViewUtils.setViewEnabled(this, R.id.txtUserid, false);
            txtPass = "demopassword";
            ViewUtils.setViewEnabled(this, R.id.btnUseridClear, false);
        } else {
            // Key "8" is written encrypted by saveCredentials for normal logins; an empty value is
            // left undecrypted.
            txtAccount = SessionManager.sharedPrefs.getString("8", "");
            if (!txtAccount.equals(""))
                txtAccount = SessionManager.decryptValue(txtAccount);
        }
        Drawable resDraw = getResources().getDrawable(R.drawable.lookup);
        int defGap = 16;
        // The two fields are narrowed by the lookup icon width plus a 16 px gap, e.g. a 400 px
        // background and a 48 px icon give 400 - (48 + 16) = 336 px.
        int width = resDraw.getIntrinsicWidth() + defGap;
        EditText cUserid = (EditText) findViewById(R.id.txtUserid);
        if (buttonWidth != 0) {
            cUserid.setWidth(buttonWidth - width);
        }
        if (txtAccount != "") {
            cUserid.setText(txtAccount);
        }
        EditText cPass = (EditText) findViewById(R.id.txtPasswd);
        if (buttonWidth != 0) {
            cPass.setWidth(buttonWidth - width);
        }
        // Outside demo mode txtPass is empty, so this clears the password field on every create.
        cPass.setText(txtPass);
        ((ImageButton) findViewById(R.id.btnLogin)).setOnClickListener(this);
        TextView control = (TextView) findViewById(R.id.tdksEnroll);
        if (buttonWidth != 0) {
            control.setWidth(buttonWidth);
        }
        control.setOnClickListener(this);

        TextView cSecNo = (TextView) findViewById(R.id.loginDesc);
        if (buttonWidth != 0) {
            cSecNo.setWidth(buttonWidth);
        }
        TextView cSecNum = (TextView) findViewById(R.id.loginMesg);
        if (SessionManager.isSecondaryMode) {
            getString(R.string.label_login_message_demo);
            getString(R.string.app_version_desc);
        } else {
            getString(R.string.app_version_desc);
        }

        String version = "";
        try {
            version = "1.16.5";
        } catch (Exception e) {
            e.printStackTrace();
            version = "---";
        }
        cSecNum.setText(version + "  ");
        findViewById(R.id.btnUseridClear).setOnClickListener(this);
        findViewById(R.id.btnPassClear).setOnClickListener(this);
        findViewById(R.id.txtUserid).setOnFocusChangeListener(refreshRunnable);
        findViewById(R.id.txtPasswd).setOnFocusChangeListener(refreshRunnable);
        ((EditText) findViewById(R.id.txtPasswd)).setOnEditorActionListener(
                new EditorActionListener(this, 3));
        View lblDemo = findViewById(R.id.lblDemo);
        // Demo mode swaps the lblBle background, hides the demo link so it cannot be tapped again,
        // and starts the delayed refresh; normal mode makes the link clickable instead.
        if (SessionManager.isSecondaryMode) {
            findViewById(R.id.lblBle).setBackgroundResource(2131231204);
            lblDemo.setVisibility(View.INVISIBLE);
            scheduleRefresh();
        } else {
            findViewById(R.id.lblBle).setBackgroundResource(2131231230);
            lblDemo.setOnClickListener(this);
        }
        findViewById(R.id.lblQuotation).setOnClickListener(this);
        findViewById(R.id.lblCallCenter).setOnClickListener(this);
        findViewById(R.id.lblForgotPassword).setOnClickListener(this);
        findViewById(R.id.lblForgotPassword).setVisibility(View.VISIBLE);
        findViewById(R.id.lblOption).setOnClickListener(this);
        findViewById(R.id.lblContactTimes).setOnClickListener(this);

        // On Huawei builds the device type depends on the availability of the services API
        if ("google".toLowerCase().contains("huawei")) {
            ApiAvailability api = ApiAvailability.instance;
            int availability = api.checkAvailability(this, Config.minVersion);
            // A result of 0 from checkAvailability keeps type "2"; any other result selects "6".
            deviceType = availability == 0 ? "2" : "6";
        }
        ViewUtils.setupWithCallbacks(this, new LoginCallbacks(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the one onOptionsItemSelected handles; it gets the keyboard shortcuts '0'
        // and 'c'.
        MenuItem menuItemZeroC = menu.add(0, 1, 0, R.string.menu_reset);
        menuItemZeroC.setIcon(R.drawable.icon_close);
        menuItemZeroC.setShortcut('0', 'c');
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int selected = item.getItemId();
        switch (selected) {
            case 1:
                // In demo mode the saved account and the locked demo account field are left alone
                // and only the password is cleared.
                if (!SessionManager.isSecondaryMode) {
                    SharedPreferences.Editor e = SessionManager.sharedPrefs.edit();
                    // Removing key "8" means the next onCreate starts with an empty account field;
                    // the editor is applied after the field is cleared.
                    e.remove("8");
                    ((EditText) findViewById(R.id.txtUserid)).setText("");
                    e.apply();
                }
                ((EditText) findViewById(R.id.txtPasswd)).setText("");
                // Returning true marks the item as handled; any other id falls to false.
                return true;
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        if (BaseActivity.debugMode) {
            Logger2.verbose(getClassName(), "Overrideing ** Activity onBackPressed");
        }
        // Back goes to the remembered trade activity, then to ByPassLoginNavActivity when
        // background refresh is set, and otherwise to RealtimeStockActivity.
        Class<?> nextActivityAfterLogin = SessionManager.tradeActivityClass;
        // The getClass check keeps back from switching from this login screen to itself.
        if (nextActivityAfterLogin != null && nextActivityAfterLogin != getClass()) {
            switchFree(nextActivityAfterLogin);
            return;
        }
        if (SessionManager.isBackgroundRefresh) {
            switchFree(ByPassLoginNavActivity.class);
            return;
        }
        switchFree(RealtimeStockActivity.class);
    }

    @Override
    public final void onPause() {
        // The delayed demo refresh is removed before the pause completes so it cannot fire on a
        // screen that has left.
        Handler uiHandler = this.uiHandler;
        if (uiHandler != null) {
            Runnable refreshTask = this.refreshTask;
            if (refreshTask != null) {
                uiHandler.removeCallbacks(refreshTask);
            }
        }
        super.onPause();

        // Both timers are cancelled and cleared because a cancelled Timer rejects new schedules;
        // onResume then creates fresh ones.
        Timer imageTimer = this.imageTimer;
        if (imageTimer != null) {
            imageTimer.cancel();
            this.imageTimer = null;
        }

        Timer refreshTimer = this.refreshTimer;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        trackScreen(PageId.TRADE_LOGIN);

        // Created here as well as in scheduleRefresh, so either order of resume and demo
        // activation finds a handler.
        if (uiHandler == null) uiHandler = new Handler();

        if (imageTimer == null) imageTimer = new Timer();

        if (refreshTimer == null) refreshTimer = new Timer();

        final ImageView imgFlip = (ImageView) findViewById(R.id.flip_view);
        final BannerLoadTask bannerTask = new BannerLoadTask(0, this, imgFlip);
        Object tag = imgFlip.getTag();
        // The kind 0 task starts now and repeats every 10,000 ms only while the banner view has no
        // tag.
        if (tag == null && imageTimer != null) {
            imageTimer.schedule(bannerTask, 0, 10000);
        }

        final BannerLoadTask enrollBannerTask = new BannerLoadTask(1, this, imgFlip);
        // The kind 1 task runs against the same ImageView, but only while imageToken has not been
        // set.
        if (imageToken == null && refreshTimer != null) {
            refreshTimer.schedule(enrollBannerTask, 0, 10000);
        }

        // Rechecked on every resume so the lookup button reflects the current biometric state.
        updateBiometricButton();
    }


    public final void performLogin() {
        // Set first so a second login tap during the request is dropped in onClick.
        loginInProgress = true;
        String tmpAccount = "";
        // The account is trimmed but the password is taken exactly as typed, so leading or
        // trailing spaces in it are sent.
        tmpAccount = ((EditText) findViewById(R.id.txtUserid))
                .getText()
                .toString()
                .trim();
        String tmpPassword = "";
        tmpPassword = ((EditText) findViewById(R.id.txtPasswd))
                .getText()
                .toString();
        // authenticateWithBiometric later passes these statics to BiometricHelper.
        loginAccount = tmpAccount;
        loginPassword = tmpPassword;

        LoginRequest req = new LoginRequest(0);
        // canceled starts false here and is overwritten with the demo flag just before the thread
        // starts.
        req.canceled = false;
        req.sessionInfo = SessionManager.buildTimestampToken();
        req.eventListener = this;
        SessionManager.resetAllInfo();
        // ksoap2 builds one Login operation element; each addProperty below adds a named child in
        // the order added.
        SoapObject header = new SoapObject("http://www.mango.cc/mango_ws/", "Login");
        req.request = header;
        cmc.AppHelpers.addDeviceIdAndProperty(header, "DeviceID", "UIN", "3333666");
        header.addProperty("ProtocolVer", "7");
        header.addProperty("ProgramVer", "1.16.5");
        header.addProperty("OSVer", Build.VERSION.RELEASE);
        header.addProperty("DeviceVer", SessionManager.getDeviceModel());
        header.addProperty("BrokerID", "1");
        // ClientID and ClientPassword carry the values read from the form above.
        header.addProperty("ClientID", tmpAccount);
        header.addProperty("ClientPassword", tmpPassword);
        header.addProperty("Language", "lang_cht");
        req.finder = new MessageDispatcher(req, 24);
        NetworkChecker checker = new NetworkChecker(this);
        // Offline, the device token becomes "None" before it is copied into req.token further
        // down.
        if (!checker.isConnected()) {
            deviceIdentifier = "None";
        }
        // The extra fields are filled from outside the form: userId carries "1" or "0" from
        // autoReconnect, password carries the stream session region, and pin, authType, token and
        // tokenType take the product code, marketType, deviceIdentifier and deviceType.
        SessionState sessionState = session.streamClient.session;
        boolean isBg = sessionState.autoReconnect;
        String secure = "0";
        if (isBg) secure = "1";
        req.userId = secure;
        req.password = sessionState.region;
        String productCode = session.getProductCode();
        req.pin = productCode;
        req.authType = marketType;
        req.token = deviceIdentifier;
        req.tokenType = deviceType;
        boolean secMode = SessionManager.isSecondaryMode;
        // The callback and thread come last, after every req field is set, since
        // TradeRequestThread receives req in its constructor and starts right after.
        DispatchCallback callback = new DispatchCallback(15, this, req);
        req.canceled = secMode;
        req.callback = callback;
        Thread thread = new TradeRequestThread(req, 27);
        thread.setName("TradeLogin");
        thread.start();
    }

    public final void resetLogin() {
        AuthDialog dialog = authDialog;
        // Only an open dialog is closed; a null or already closed one is skipped.
        if (dialog != null && !dialog.closed) {
            dialog.close(false, false);
        }
        // Clearing the statics means a later biometric step sees null until performLogin runs
        // again.
        loginAccount = null;
        loginPassword = null;
        // Still forwards the last stored response, if there is one.
        handleLoginResponse();
    }

    public final void handleLoginResponse() {
        if (loginResponse == null) return;

        // The intent carries the random code, two-factor mode and both messages to whichever
        // screen is chosen below.
        Intent intent = new Intent();
        intent.putExtra("RandomCode", loginResponse.randomCode);
        intent.putExtra("TwoFactorMode", loginResponse.twoFactorMode);
        intent.putExtra("BrokerMessage", loginResponse.brokerMessage);
        intent.putExtra("UsrMessage", loginResponse.usrMessage);
        // The redirect fields are set before any branch, so they hold this response whichever path
        // is taken.
        redirectURL = loginResponse.redirectUrl;
        redirectURLType = loginResponse.redirectUrlType;
        // Registration counts as on only when preference "deviceRegistration" equals "1"; null
        // preferences count as off.
        SharedPreferences pref = SessionManager.sharedPrefs;
        boolean isDeviceReg = pref != null && ("1".equals(pref.getString("deviceRegistration", "")));

        // Mode "D" with registration on goes to device registration; "T", "E" or "S" go to the OTP
        // screen with the account code; every other mode reaches the software-token check and then
        // session start.
        if (isDeviceReg && "D".equals(loginResponse.twoFactorMode)) {
            saveCredentials(loginResponse.clientAccCode);
            SwitchForwardActivity(cc.quarovo.tdstock.trading.Trade_DeviceRegistrationActivity.class, intent);
        } else {
            if (("T".equals(loginResponse.twoFactorMode)) ||
                    ("E".equals(loginResponse.twoFactorMode)) ||
                    ("S".equals(loginResponse.twoFactorMode))) {
                saveCredentials(loginResponse.clientAccCode);
                intent.putExtra("ClientAccCode", loginResponse.clientAccCode);
                SwitchForwardActivity(cc.quarovo.tdstock.trading.Trade_2faOTPActivity.class, intent);
            } else {
                // The token date check needs activation "Y" plus either registration off or a mode
                // other than "skip".
                if ("Y".equals(loginResponse.swtokenActivate)) {
                    pref = SessionManager.sharedPrefs;
                    // isVisible is true when preferences are null or registration is not "1".
                    boolean isVisible = pref == null || !"1".equals(pref.getString("deviceRegistration", ""));
                    if (isVisible || !"skip".equals(loginResponse.twoFactorMode)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String currentDate = sdf.format(Calendar.getInstance().getTime());
                        String startDate = loginResponse.swtokenActivationDate;
                        String expiryDate = loginResponse.swtokenActivateExpiryDate;
                        // Both checks compare yyyy-MM-dd strings through
                        // CommonUtils.isDateNotBefore; both true offers the OTP screen with a day
                        // count, only the first true forces registration, and a false first check
                        // falls through to normal session start.
                        boolean greaterStart = CommonUtils.isDateNotBefore(startDate, currentDate);
                        boolean greaterEnd = CommonUtils.isDateNotBefore(currentDate, expiryDate);
                        Logger2.verbose("SoapTransport", greaterStart + ", " + greaterEnd);
                        if (greaterStart && greaterEnd) {
                            // withinDays counts today as one: if the expiry is 3 days after today,
                            // diff is 3 × 86,400,000 ms and withinDays is 1 + 3 = 4; a parse
                            // failure leaves it at 1.
                            int withinDays = 1;
                            SimpleDateFormat stringToDate = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date dateAfterStringFormatted = stringToDate.parse(currentDate);
                                Date expDateAfterStringFormatted = stringToDate.parse(expiryDate);
                                long diff = expDateAfterStringFormatted.getTime() -
                                        dateAfterStringFormatted.getTime();
                                // Integer division drops any partial day left in diff.
                                withinDays += (int) (diff / (24 * 60 * 60 * 1000));
                            } catch (ParseException par) {
                                par.printStackTrace();
                            }
                            intent.putExtra("RegisterNowForce", false);
                            intent.putExtra("WithinDays", withinDays);
                            SwitchForwardActivity(cc.quarovo.tdstock.trading.Trade_2faOTPActivity.class, intent);
                            // Credentials are saved after the forward call here, while the other
                            // branches save first; the stored values are the same.
                            saveCredentials(loginResponse.clientAccCode);
                            return;
                        } else if (greaterStart && !greaterEnd) {
                            intent.putExtra("RegisterNowForce", true);
                            SwitchForwardActivity(cc.quarovo.tdstock.trading.Trade_2faOTPActivity.class, intent);
                            saveCredentials(loginResponse.clientAccCode);
                            return;
                        }
                    }
                }

                // Reached when no two-factor screen was chosen: credentials are saved, the session
                // started, and the broker and user messages passed on for a possible redirect
                // dialog.
                saveCredentials(loginResponse.clientAccCode);
                SessionManager.startSession();
                checkCanShowRedirectDialog(loginResponse.brokerMessage, loginResponse.usrMessage);
            }
        }
    }

    public final void scheduleRefresh() {
        // Outside demo mode this returns before creating either the handler or the task.
        if (!SessionManager.isSecondaryMode)
            return;
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        // One task instance is reused, so removing it before posting keeps at most one pending
        // copy; a second call within 5 seconds restarts the wait.
        if (refreshTask == null) {
            refreshTask = new b_2(this, 16);
        }
        uiHandler.removeCallbacks(refreshTask);
        uiHandler.postDelayed(refreshTask, 5 * 1000);
    }

    public final void saveCredentials(String clientAccCode) {
        String accountNum = "";
        // A failure reading the field leaves the account empty instead of throwing out of the
        // save.
        try {
            accountNum = ((EditText) findViewById(R.id.txtUserid))
                    .getText()
                    .toString();
        } catch (Exception e) {
        }
        accountNum = accountNum.trim();
        SharedPreferences sharedPrefs = SessionManager.sharedPrefs;
        if (sharedPrefs != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            String encryptValue = "";
            // An empty account or an encryption failure stores an empty string rather than
            // removing the key.
            if (accountNum != null && !accountNum.equals("")) {
                try {
                    encryptValue = AesCipher.encrypt(accountNum);
                } catch (Exception e) {
                }
            }
            // Demo and normal logins write separate keys ("0" versus "8", and "10" versus "11"),
            // so a demo login never replaces the real account that onCreate reads from "8".
            if (SessionManager.isSecondaryMode) {
                editor.putString("0", encryptValue);
            } else {
                editor.putString("8", encryptValue);
            }
            editor.apply();
        }
        // Only normal-mode logins are passed to addTwoSuccessfulLogin.
        if (!SessionManager.isSecondaryMode) {
            SessionManager.addTwoSuccessfulLogin(accountNum);
        }
        sharedPrefs = SessionManager.sharedPrefs;
        if (sharedPrefs != null) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            String encryptValue = "";
            // The client account code follows the same rule: empty input or a failed encryption is
            // stored as an empty string.
            if (clientAccCode != null && !clientAccCode.equals("")) {
                try {
                    encryptValue = AesCipher.encrypt(clientAccCode);
                } catch (Exception e) {
                }
            }
            if (SessionManager.isSecondaryMode) {
                editor.putString("10", encryptValue);
            } else {
                editor.putString("11", encryptValue);
            }
            editor.apply();
        }
    }

    public final void authenticateWithBiometric(boolean isEncrypt, AuthDialog authDialog) {
        // Stored first so resetLogin can close this dialog later.
        this.authDialog = authDialog;
        hideKeyboard();
        // Encrypt mode hands both static credentials to BiometricHelper with a LocalStore
        // callback; decrypt mode passes only the account with a TradeCallbackAdapter.
        if (isEncrypt) {
            BiometricHelper.getInstance()
                    .authenticateEncrypt(this,
                            loginAccount, loginPassword, new LocalStore(this, authDialog, 9));
            return;
        }
        BiometricHelper.getInstance()
                .authenticateDecrypt(this,
                        loginAccount, new TradeCallbackAdapter(this, authDialog, 13));
    }

    public final void updateBiometricButton() {
        BiometricNotificationHelper.getInstance();
        boolean available = BiometricNotificationHelper.canAuthenticate(this, false);
        BiometricHelper.getInstance();
        boolean hasCipher = BiometricHelper.hasOpenKey();
        // Visible only when canAuthenticate is false and hasOpenKey is true, e.g. available=false,
        // hasCipher=true gives VISIBLE and every other pair gives GONE.
        lookupButton.setVisibility((available || !hasCipher) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        EditText cUserid;
        Animation a;
        switch (view.getId()) {
            case R.id.LblSecurity:
                cUserid = (EditText) findViewById(R.id.txtUserid);
                String account = cUserid.getText().toString();
                // Continues when a_2.v returns true for the account or demo mode is on; otherwise
                // the account field shakes for 300 ms and takes focus again.
                if (android.support.v4.media.session.a_2.v(account) || SessionManager.isSecondaryMode) {
                    // Saved entries are keyed by the exact account text; a missing key or an entry
                    // that is not open shows the not-enabled message.
                    HashMap cipherTextInfos = SessionManager.loadEncryptedAccounts();
                    if (cipherTextInfos != null && cipherTextInfos.containsKey(account)) {
                        CipherTextWrapperInfo cipherText = (CipherTextWrapperInfo) cipherTextInfos.get(account);
                        if (cipherText != null) {
                            if (!cipherText.isOpen()) {
                                showMessageDialog(getString(R.string.message_credential_not_enabled), null);
                                return;
                            }
                            // The biometric prompt needs API 23 (M) or later; on older devices, or
                            // with a null entry, the tap just breaks out.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                hideKeyboard();
                                loginAccount = account;
                                authenticateWithBiometric(false, null);
                                return;
                            }
                        }
                        break;
                    } else {
                        showMessageDialog(getString(R.string.message_credential_not_enabled), null);
                        return;
                    }
                } else {
                    a = AnimationUtils.loadAnimation(this, R.anim.trade_shakerank);
                    a.setDuration(300);
                    findViewById(R.id.txtUserid).startAnimation(a);
                    findViewById(R.id.txtUserid).clearFocus();
                    findViewById(R.id.txtUserid).requestFocus();
                    return;
                }
            case R.id.btnLogin:
                // A pending demo refresh is removed first, even when the tap is then dropped
                // because a login is already running.
                if (uiHandler != null && refreshTask != null)
                    uiHandler.removeCallbacks(refreshTask);
                // While a login is running the tap ends here with no feedback.
                if (this.loginInProgress)
                    break;
                cUserid = (EditText) findViewById(R.id.txtUserid);
                String userid = cUserid.getText().toString().trim();
                EditText cPasswd = (EditText) findViewById(R.id.txtPasswd);
                String passwd = cPasswd.getText().toString();
                // Demo mode skips the account check, but the password must still pass a_2.v; each
                // failure shakes and refocuses the failing field.
                if (!android.support.v4.media.session.a_2.v(userid) && !SessionManager.isSecondaryMode) {
                    a = AnimationUtils.loadAnimation(this, R.anim.trade_shakerank);
                    a.setDuration(300);
                    findViewById(R.id.txtUserid).startAnimation(a);
                    findViewById(R.id.txtUserid).clearFocus();
                    findViewById(R.id.txtUserid).requestFocus();
                    return;
                }
                if (!android.support.v4.media.session.a_2.v(passwd)) {
                    a = AnimationUtils.loadAnimation(this, R.anim.trade_shakerank);
                    a.setDuration(300);
                    findViewById(R.id.txtPasswd).startAnimation(a);
                    findViewById(R.id.txtPasswd).clearFocus();
                    findViewById(R.id.txtPasswd).requestFocus();
                    return;
                }
                hideKeyboard();
                // Demo mode logs in without a network check; normal mode shows the network-invalid
                // box when offline.
                if (SessionManager.isSecondaryMode) {
                    showWaitingDialog();
                    performLogin();
                    break;
                } else {
                    if (session.isNetworkConnected()) {
                        showWaitingDialog();
                        performLogin();
                        break;
                    } else {
                        String message = getString(R.string.message_network_invalid);
                        if (this.infoDialog != null) {
                            this.infoDialog.dismiss();
                        }
                        this.infoDialog = ShowInfoBox(message);
                        return;
                    }
                }
            case R.id.btnUseridClear:
                ((EditText) findViewById(R.id.txtUserid)).setText("");
                findViewById(R.id.txtUserid).clearFocus();
                findViewById(R.id.txtUserid).requestFocus();
                break;
            case R.id.btnPassClear:
                ((EditText) findViewById(R.id.txtPasswd)).setText("");
                findViewById(R.id.txtPasswd).clearFocus();
                findViewById(R.id.txtPasswd).requestFocus();
                break;
            case R.id.tdksEnroll: {
                boolean isUsDev = SessionManager.isSecondaryMode;
                Intent intent = new Intent("android.intent.action.VIEW");

                // Opens the enrolment address in whichever app handles ACTION_VIEW for it.
                String url =  "https://enroll.example/signup/";
                Uri data = Uri.parse(url);
                intent.setData(data);
                startActivity(intent);
                break;
            }
            case R.id.lblDemo:
                // Already in demo mode the link does nothing; otherwise the form is switched to
                // demo values, with the account field disabled and not focusable.
                if (SessionManager.isSecondaryMode) break;
                lookupButton.setVisibility(View.GONE);
                findViewById(R.id.lblBle).setBackgroundResource(2131231204);
                ViewUtils.setViewEnabled(this, R.id.btnUseridClear, false);
                // prohibit text input
                cUserid = (EditText) findViewById(R.id.txtUserid);
                cUserid.setEnabled(false);
                cUserid.setFocusable(false);
                cUserid.setText(R.string.label_login_account_dummy);
                ((EditText) findViewById(R.id.txtPasswd)).setText("demopassword");

                hideKeyboard();

                // The flag is set before scheduleRefresh below, since that method returns at once
                // while the flag is false.
                SessionManager.isSecondaryMode = true;

                view.setVisibility(View.INVISIBLE);
                // Starts the 5-second demo refresh, now that the flag allows it.
                scheduleRefresh();
                break;
            case R.id.lblQuotation:
                // Reuses the back-key logic, so the quotation link goes to the same screen as
                // pressing back.
                onBackPressed();
                break;
            case R.id.lblForgotPassword:
                switchForward(Trade_ForgetPasswordActivity.class);
                break;
            case R.id.lblCallCenter:
                // ACTION_DIAL opens the dialer with the number filled in without placing the call.
                Intent it = new Intent(Intent.ACTION_DIAL);
                it.setData(Uri.parse("tel:55500000"));
                startActivity(it);
                break;
            case R.id.lblOption:
                showMessageDialog(getString(R.string.message_password_change), null);
                break;
            case R.id.lblContactTimes:
                showMessageDialog(getString(R.string.message_contact_time), null);
                break;
        }
    }


    /**
     * Static and given the activity explicitly, reading its banner fields, decoding the bytes to
     * about banner size, and posting the result to the activity's handler.
     */
    public static void setFlipImage(Trade_LoginActivity activity, final ImageView imgFlip) {
        byte[] imageBytes = null;
        String imageToken = null;

        imageBytes = activity.imageBytes;
        imageToken = activity.imageToken;
        // Missing bytes, a missing token or an empty token leave the view unchanged.
        if (imageBytes == null || imageToken == null || imageToken.length() == 0) {
            return;
        }
        Bitmap bm;


        // The target follows the display width with a 52:320 height ratio, e.g. a 1080 px display
        // gives 1080 * 52 / 320 = 175 after integer division.
        int reqWidth = BaseActivity.display.getWidth();
        int reqHeight = BaseActivity.display.getWidth() * 52 / 320;

        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

        // With a nonzero target the bounds are read first and a sample size chosen; a zero target
        // skips straight to a full-size decode.
        if (reqWidth != 0 && reqHeight != 0) {
            // Decode dimensions without decoding the bitmap data.
            factoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, factoryOptions);
            int height = factoryOptions.outHeight;
            int width = factoryOptions.outWidth;
            Logger2.debug("TDFlipImageUtil", "height=" + height + "," + width +
                            ",reqHeight=" + reqHeight + "," + reqWidth
            );
            int inSampleSize = 1;
            // Example: a 2160x350 image against 1080x175 gives ratios 2 and 2, so inSampleSize is
            // 2; an image already within both limits keeps 1. BitmapFactory rounds inSampleSize
            // down to a power of two, so 3 decodes like 2.
            if (height > reqHeight || width > reqWidth) {
                // Calculate ratios of height and width to requested height and width
                final int heightRatio = Math.round((float) height
                        / (float) reqHeight);
                final int widthRatio = Math.round((float) width
                        / (float) reqWidth);
                Logger2.debug("TDFlipImageUtil",
                                "calculateInSampleSize=>heightRatio=" + heightRatio + "," + widthRatio
                );
                // Choose the smallest ratio as inSampleSize value, so that
                // the decoded image stays close to or above the requested
                // height and width.
                inSampleSize = heightRatio < widthRatio ? heightRatio
                        : widthRatio;
            }
            // Decode bitmap with inSampleSize set
            factoryOptions.inSampleSize = inSampleSize;
            // Cleared so the second call decodes pixels rather than only bounds again.
            factoryOptions.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, factoryOptions);
        } else {
            factoryOptions.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, factoryOptions);
        }
        // Bytes that cannot be decoded give null, and nothing is posted.
        if (bm == null) {
            return;
        }

        Logger2.verbose("ZOR", "bitmap: " + BaseActivity.display.getWidth() + "x" +
                BaseActivity.display.getWidth() * 52 / 320 + ", " + bm.getWidth() + "x" + bm.getHeight());
        // The ImageView update goes through uiHandler, which onResume creates on the main thread
        // before scheduling the banner tasks, so the view is touched there.
        activity.uiHandler.post(new DispatchTask(activity, imgFlip, bm, 14));

    }


}
