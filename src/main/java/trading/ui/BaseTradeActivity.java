/*
 * Base screen for the trading flow, shared by every trading screen. It routes the user to an order
 * screen, a login screen or the trading-option screen, and it shows the app's info, password,
 * waiting and redirect dialogs. tryAutoLogin and openStockOrder read the cached account and
 * session flags in SessionManager to choose between a demo order, a remote quote fetch and a
 * direct order launch. The static redirect fields are shared by all instances. When a redirect
 * opens in the browser, the next onResume of any subclass finishes the step through
 * pendingAutoRedirect and pendingRedirectMessage. The waiting dialog's visibility is kept in
 * waitingVisible, so the dialog can be shown again after a pause.
 */
package trading.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ad.banner.AdManager;
import ad.banner.PageList;
import ad.banner.SettingsRunnable;
import adui.AdWebFragment;
import adui.InputDialog;
import adui.InputDialogListener;
import adui.MessageDialog;
import app.analytics.ActionHandler;
import app.analytics.ClickDispatcher;
import app.async.UrlTemplates;
import app.base.BaseActivity2;
import app.base.SoapRequestManager;
import app.cache2.ActivityLaunchers;
import app.callback2.TradeCallbackAdapter;
import executor.TaskExecutor;
import app.dispatch2.SwitchRunnable;
import app.dispatch4.ActivityClickDispatcher;
import app.dispatch4.FocusChangeDispatcher;
import app.error.AppConfig;
import app.error.QuotaPooling;
import app.executors.AppExecutors;
import app.input.EditorActionListener;
import app.log.Logger;
import app.notification.SharedPrefsManager;
import app.order.StockQuote;
import app.order.TradeOrder;
import app.result.LaunchResultCallback;
import app.tasks.TaskRunnable;
import app.trade.SessionManager;
import cc.quarovo.tdstock.ITDLApplication;
import app.auth.BiometricHelper;
import logging.ErrorLogger;
import app.trade.StockDetailQuoter;
import app.trade.TradeUiHandler;
import app.util2.CommonUtils;
import app.view.ViewUtils;
import androidx.fragment.app.C_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.b_2;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.trading.Trade_2faOTPActivity;
import cc.quarovo.tdstock.trading.Trade_ChgSecondaryPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_DeviceRegistrationActivity;
import cc.quarovo.tdstock.trading.Trade_ForgetPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_LoginSecondaryActivity;
import cc.quarovo.tdstock.trading.Trade_MessageNotificationActivity;
import cc.quarovo.tdstock.trading.Trade_ResetPasswordConfirmActivity;
import cc.quarovo.tdstock.trading.Trade_UsrMsgURLActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import com.google.android.gms.internal.measurement.g1_2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;

/**
 * Abstract, so each trading screen extends it and inherits the lifecycle handling below.
 */
public abstract class BaseTradeActivity extends BaseActivity2 {

    /**
     * Screens in this list skip the account-state check and the account-unavailable dialog in
     * onResume.
     */
    public final PageList loginActivityClasses;
    /** This screen, for the helpers that keep a screen and need its context. */
    public final BaseTradeActivity context = this;
    /**
     * The client chain and the key stay null until loadClientCertificate finds an entry that holds
     * a key.
     */
    public X509Certificate[] clientCertChain;
    public PrivateKey clientPrivateKey;
    /**
     * Set once in onCreate from the fingerprint hardware check and the session token.
     */
    public boolean needsSetup;
    /**
     * Set true only by showWaitingDialog and false only by DismissWaitingDialog. onPause hides the
     * dialog without clearing this flag, so onResume shows the dialog again.
     */
    public boolean waitingVisible;
    public final FocusChangeDispatcher refreshRunnable;
    public ProgressDialog waitingDialog;

    /**
     * The three static redirect fields are shared by every instance, and tryAutoLogin clears them
     * all.
     */
    public static String redirectURL = null;
    public static String redirectURLType = null;
    /**
     * True while a redirect page is open in the external browser. The next onResume resets it and
     * continues with the pending values.
     */
    public static boolean redirectUrlBrowser = false;

    /**
     * Created lazily and then reused, so hidePopupWindow can remove the same pending post.
     */
    public b_2 popupShowRunnable;
    public PopupWindow popupWindow;
    public View popupView;
    public final Handler handler;
    /**
     * Saved by showRedirectUrlDialog and read back in onResume after a return from the browser.
     */
    public Boolean pendingAutoRedirect;
    public String pendingRedirectMessage;

    public BaseTradeActivity() {
        PageList pageList = new PageList();
        pageList.add(Trade_LoginActivity.class);
        pageList.add(Trade_2faOTPActivity.class);
        pageList.add(Trade_LoginSecondaryActivity.class);
        pageList.add(Trade_ChgSecondaryPasswordActivity.class);
        pageList.add(Trade_ForgetPasswordActivity.class);
        pageList.add(Trade_ResetPasswordConfirmActivity.class);
        pageList.add(Trade_DeviceRegistrationActivity.class);
        pageList.add(Trade_MessageNotificationActivity.class);
        loginActivityClasses = pageList;
        this.waitingVisible = false;
        this.refreshRunnable = new FocusChangeDispatcher(this, 2);
        this.handler = new Handler();
        this.popupWindow = null;
        this.popupView = null;
        this.popupShowRunnable = null;
    }

    /**
     * True only when both the URL and the type are non-empty. For example, a set URL with an empty
     * type gives false.
     */
    public static Boolean isRedirectConfigured() {
        return !TextUtils.isEmpty(redirectURL) && !TextUtils.isEmpty(redirectURLType);
    }

    /**
     * The popup is built on the first call only. Showing it is deferred by 300 ms through the
     * handler.
     */
    public void showPopupWindow() {
        if (this.popupWindow == null) {
            this.popupView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.popup_stock_favo_add, null);
            this.popupView.findViewById(R.id.popWindow_ok).setOnClickListener(new ActivityClickDispatcher(this, 23));
            this.popupWindow = new PopupWindow(this.popupView, -2, -2);
            this.popupWindow.setAnimationStyle(R.anim.p4_base_trade_activity_set_animation_style_004c);
            this.popupWindow.setOutsideTouchable(true);
        }
        // Schedules the show only while the popup is hidden.
        if (!this.popupWindow.isShowing()) {
            if (this.popupShowRunnable == null) {
                this.popupShowRunnable = new b_2(this, 21);
            }
            this.handler.postDelayed(this.popupShowRunnable, 300);
        }
    }

    /**
     * Clears the redirect state first, so a redirect from this pass starts fresh. Secondary mode
     * goes straight to the order path. Saved non-blank credentials without a reset flag also go to
     * openStockOrder. In every other case an auto-login request is started.
     */
    public final void tryAutoLogin() {
        redirectURL = null;
        redirectURLType = null;
        redirectUrlBrowser = false;
        if (SessionManager.isSecondaryMode) {
            openStockOrder();
            return;
        }
        SharedPreferences sharedPreferences = SessionManager.sharedPrefs;
        // A missing preferences object counts as no reset. Only the exact value "1" requests a
        // reset.
        boolean resetInfo = sharedPreferences != null && "1".equals(sharedPreferences.getString("resetTDStockAccount", ""));
        String userName = SharedPrefsManager.getMixInstance().getUserName();
        String password = SharedPrefsManager.getMixInstance().getPassword();
        if (!resetInfo && userName.trim().length() > 0 && password.trim().length() > 0) {
            openStockOrder();
        } else {
            app.dialog.SessionManager sessionRequest = new app.dialog.SessionManager(null);
            String[] holidayUrls = UrlTemplates.holidayUrls;
            // The request URL carries the device id, and AutoLoginResponseHandler receives the
            // reply for this screen.
            sessionRequest.startSession("https://" + AppConfig.getServerHost() + "/RealtimeStock/getAutoLogin.do?device_id=" + g1_2.e(), true, new AutoLoginResponseHandler(this));
        }
    }

    /**
     * Plain OK dialog with no listener, so dismissing it triggers nothing.
     */
    public final void showInfoDialog(String message) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(message);
        dialog.setButtonTextRes(R.string.ok);
        dialog.showWithListener(null, true);
    }

    /**
     * The three cases are: an empty message with a payload handles the payload at once; both empty
     * retries the auto login; otherwise the message is shown and TradeCallbackAdapter gets the
     * payload when the dialog is closed. For example, ("", "MSG:hi") goes straight to
     * handleRedirectPayload.
     */
    public final void showMessageWithRedirect(String message, String redirectPayload) {
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(redirectPayload)) {
            handleRedirectPayload(redirectPayload);
        } else if (TextUtils.isEmpty(message) && TextUtils.isEmpty(redirectPayload)) {
            tryAutoLogin();
        } else {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(message);
            dialog.setButtonTextRes(R.string.ok);
            dialog.showWithListener(new TradeCallbackAdapter(this, redirectPayload, 23), true);
        }
    }

    /**
     * The payload must not be null, because startsWith is called on it. "URL:abc" opens
     * Trade_UsrMsgURLActivity with the extra "abc". "MSG:hi" becomes "hi". Any other payload is
     * used whole as the message. The message then goes to the redirect dialog when a redirect is
     * configured, or to an OK dialog otherwise.
     */
    public final void handleRedirectPayload(String payload) {
        if (payload.startsWith("URL:")) {
            Intent intent = new Intent();
            intent.putExtra("URL", payload.substring(4));
            SwitchForwardActivity(Trade_UsrMsgURLActivity.class, intent);
            return;
        } else if (payload.startsWith("MSG:")) {
            payload = payload.substring(4);
        }
        if (isRedirectConfigured().booleanValue()) {
            showRedirectUrlDialog(Boolean.TRUE, payload);
            return;
        }
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(payload);
        dialog.setButtonTextRes(R.string.ok);
        dialog.showWithListener(new ActionCallback(this, 0), true);
    }

    /**
     * Does nothing if the popup was never built. It cancels a pending delayed show before
     * dismissing, so the popup cannot pop up afterwards.
     */
    public void hidePopupWindow() {
        if (this.popupWindow != null) {
            Runnable runnable = this.popupShowRunnable;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
            }
            this.popupWindow.dismiss();
        }
    }

    /**
     * Builds the password input dialog, wires its buttons and its input field back to the dialog
     * itself, and hands it the caller's listener. The close image always gets the fingerprint
     * icon.
     */
    public final void showPasswordDialog(InputDialogListener listener, boolean showCancelButton) {
        InputDialog securityDialog = new InputDialog(this, R.style.AccountDialogTheme);
        Handler dialogHandler = new TradeUiHandler(securityDialog, 1);
        securityDialog.setContentView(R.layout.inputsecondpasswordview);
        ImageView imgBtnClose = (ImageView) securityDialog.findViewById(R.id.imgbtn_second_password_close);
        imgBtnClose.setOnClickListener(securityDialog);
        BiometricHelper.getInstance().getClass();
        imgBtnClose.setImageResource(R.drawable.ic_finger_confirm);
        ((Button) securityDialog.findViewById(R.id.btnSubmitSecondPwdCancel)).setOnClickListener(securityDialog);
        ((Button) securityDialog.findViewById(R.id.btnSubmitSecondPwdConfirm)).setOnClickListener(securityDialog);
        EditText inputField = (EditText) securityDialog.findViewById(R.id.validate_second_password_edittext);
        securityDialog.inputField = inputField;
        inputField.setOnFocusChangeListener(new FocusChangeDispatcher(securityDialog, 3));
        inputField.setOnEditorActionListener(new EditorActionListener(securityDialog, 7));
        securityDialog.setOnCancelListener(securityDialog);
        // The hint resource holds literal backslash-n pairs, and these are turned into real line
        // breaks before display.
        String promptText = getString(R.string.validate_second_password_hint);
        ((TextView) securityDialog.findViewById(R.id.validate_second_password_hint_textview)).setText(promptText.replace("\\n", "\n"));
        // The close image is shown only when showCancelButton is true.
        securityDialog.findViewById(R.id.imgbtn_second_password_close).setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        inputField.setText("");
        securityDialog.listener = listener;
        securityDialog.setCancelable(true);
        securityDialog.show();
        // Message 1 goes to the TradeUiHandler bound to the dialog and is sent only after show().
        Message handlerMessage = new Message();
        handlerMessage.what = 1;
        dialogHandler.sendMessage(handlerMessage);
    }

    /**
     * Acts only when a view has focus and the input method is active. Errors are logged and never
     * thrown, so onPause is never interrupted.
     */
    public final void hideKeyboard() {
        try {
            View focusView = getCurrentFocus();
            if (focusView != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("HideKeyBoard: "), getClassName());
        }
    }

    /**
     * Never true in secondary mode. Otherwise true if any one of the three session flags holds.
     */
    public final boolean isTwoFactorRequired() {
        return !SessionManager.isSecondaryMode && (SessionManager.isTwoFactorEnabled || SessionManager.useSseaQuoteApi || SessionManager.isBackgroundRefresh);
    }

    /**
     * A null code is treated as empty. True when two-factor is required or the code is not
     * numeric. launchOrderActivity uses this to pick the order price.
     */
    public final boolean isStockAccessible(String str) {
        if (str == null) {
            str = "";
        }
        return isTwoFactorRequired() || SessionManager.isNotNumeric(str);
    }

    /**
     * Returns null when the screen's UI is not active, so callers must check the result before
     * using it.
     */
    public MessageDialog ShowInfoBox(String str) {
        if (!this.isUIActive) {
            return null;
        }
        MessageDialog dialogInfo = new MessageDialog(this);
        dialogInfo.setMessage(str);
        dialogInfo.setButtonTextRes(R.string.ok);
        dialogInfo.showWithListener(null, true);
        return dialogInfo;
    }

    @Override
    public void SwitchFreeActivity(Class<? extends Activity> cls, Intent intent) {
        super.SwitchFreeActivity(cls, intent);
    }

    /**
     * Needs a cached account with volume, price, low, high and currency set. If any is missing,
     * the cache is cleared and the trading-option screen opens instead. A usable quote then takes,
     * in order: the demo order in secondary mode; a SOAP fetch for background refresh or a
     * non-numeric code; a detail-quote fetch for two-factor or when the regex matches; otherwise a
     * direct launch.
     */
    public final void openStockOrder() {
        if (!SessionManager.isSecondaryMode) {
            ((ExecutorService) AppExecutors.getInstance().backgroundExecutor).execute(new SwitchRunnable(1));
        }
        String tradingSide = SessionManager.cachedAccountId;
        StockQuote stockQuote = null;
        StockQuote quoteInfo = SessionManager.cachedAccount == null ? null : new StockQuote(SessionManager.cachedAccount);
        // A cached account with any required field empty is logged and dropped, which sends the
        // flow to the option screen below.
        if (quoteInfo != null && (TextUtils.isEmpty(quoteInfo.volume) || TextUtils.isEmpty(quoteInfo.formatPrice()) || TextUtils.isEmpty(quoteInfo.formatLow()) || TextUtils.isEmpty(quoteInfo.formatHigh()) || TextUtils.isEmpty(quoteInfo.open))) {
            Logger.debug(getClassName(), "viewStockInfo no empty, but field no required(to reset): " + quoteInfo);
        } else {
            stockQuote = quoteInfo;
        }
        if (stockQuote == null) {
            SessionManager.clearCachedCodes();
            switchFree(Trade_tradingOptionActivity.class);
            finish();
            return;
        }

        String stockCode = stockQuote.symbol;
        // The match result goes into both the local and the static SessionManager.useSseaQuoteApi.
        // isTwoFactorRequired reads that static, so the later calls in this method see the new
        // value.
        boolean quoteRequired = SessionManager.useSseaQuoteApi = CommonUtils.matchesRegex(ITDLApplication.instance.getServerPort(), stockCode);
        // The cache is cleared once it has been read, so the same cached request is not reused on
        // a later call.
        SessionManager.clearCachedCodes();

        // Demo order built only from fixed values, with no network call. Side "A" takes the low
        // price, and any other side takes the high price.
        if (SessionManager.isSecondaryMode) {
            Intent orderIntent = new Intent();
            StockQuote demoQuote = new StockQuote(stockCode, "示範", "Demo");
            demoQuote.setPreviousClose("868.5");
            demoQuote.update("883.5", "883.0", "883.5", true);
            demoQuote.setVolume("400");
            demoQuote.setDecimals("0.5");
            demoQuote.open = "HKD";

            TradeOrder demoOrder = new TradeOrder("1234", stockCode, "示範", "Demo");
            demoOrder.setContract("0", "0", "400");
            demoOrder.rate = "E";

            String priceStr = demoQuote.formatHigh();
            if (tradingSide.equals("A")) priceStr = demoQuote.formatLow();
            demoOrder.side = tradingSide;
            demoOrder.setAmount(priceStr);
            demoOrder.setPrice(demoQuote.decimals);
            demoOrder.currency = demoQuote.open;

            orderIntent.putExtra("StockOrderRequestInfo", demoOrder);
            orderIntent.putExtra("StockViewInfo", demoQuote);
            SwitchForwardActivity(SessionManager.getTradePageClass(), orderIntent);
            finish();
            return;
        }

        // This branch is checked before the two-factor branch, so a non-numeric code always uses
        // the SOAP request.
        if (SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(stockCode)) {
            // With no account, the option screen opens, but unlike the empty-cache case this
            // screen is not finished.
            if (!ITDLApplication.instance.hasAccount()) {
                switchFree(Trade_tradingOptionActivity.class);
                return;
            }
            showWaitingDialog();
            SoapRequestManager soapRequestManager = new SoapRequestManager(topActivity, stockCode);
            // The waiting dialog is already showing, and RedirectCallback receives the requester
            // and the side to finish the flow.
            soapRequestManager.startTradeThread(SessionManager.isSecondaryMode, new RedirectCallback(this, soapRequestManager, tradingSide));
            return;
        }

        if (SessionManager.isTwoFactorEnabled || quoteRequired) {
            if (!ITDLApplication.instance.hasAccount()) {
                switchFree(Trade_tradingOptionActivity.class);
                return;
            }
            showWaitingDialog();
            StockDetailQuoter stockDetailQuoter = new StockDetailQuoter(topActivity);
            ITDLApplication.instance.getClass();
            boolean configEnabled = AppConfig.enabled;
            stockDetailQuoter.setRequestUrl(stockCode, ITDLApplication.instance.getLoginId(), ITDLApplication.instance.getLoginSecret());
            // isTwoFactorRequired already reflects the useSseaQuoteApi value set above.
            stockDetailQuoter.startFetch(SessionManager.isSecondaryMode, isTwoFactorRequired(), new RedirectCallback(this, stockDetailQuoter, tradingSide));
            return;
        }

        launchOrderActivity(stockQuote, tradingSide);
    }

    /**
     * Builds the order with an empty order id and the rate from getLoginMode. For price, an
     * accessible code uses formatPrice; otherwise side "A" uses formatLow and any other side uses
     * formatHigh. Both the order and the quote are passed on to the trade page. This screen is
     * left open.
     */
    public final void launchOrderActivity(StockQuote quoteInfo, String tradingSide) {
        Intent orderIntent = new Intent();
        TradeOrder tradeOrder = new TradeOrder("", quoteInfo.symbol, quoteInfo.name, quoteInfo.exchange);
        tradeOrder.setContract("0", "0", quoteInfo.volume);
        String stockCode = quoteInfo.symbol;
        String loginStatus = SessionManager.getLoginMode(stockCode, ITDLApplication.instance.getServerPort());
        tradeOrder.rate = loginStatus;

        String priceStr;
        if (isStockAccessible(stockCode)) {
            priceStr = quoteInfo.formatPrice();
        } else {
            priceStr = quoteInfo.formatHigh();
            if (tradingSide.equals("A")) {
                priceStr = quoteInfo.formatLow();
            }
        }
        tradeOrder.side = tradingSide;
        tradeOrder.setAmount(priceStr);
        tradeOrder.setPrice(quoteInfo.decimals);
        tradeOrder.currency = quoteInfo.open;

        orderIntent.putExtra("StockOrderRequestInfo", tradeOrder);
        orderIntent.putExtra("StockViewInfo", quoteInfo);
        SwitchForwardActivity(SessionManager.getTradePageClass(), orderIntent);
    }

    /**
     * The open trade screen is closed before the switch. hasError is set after switchForward is
     * called.
     */
    public final void goToAccountLogin() {
        Class<?> tradeActivity = SessionManager.tradeActivityClass;
        if (tradeActivity != null) {
            removeFromHistory(tradeActivity);
        }
        switchForward(AccountLoginActivity.class);
        AccountLoginActivity.hasError = true;
    }

    /**
     * Session info is reset and the trade screen is removed from history. Secondary mode is turned
     * off unless the account type is unrestricted. The trade login screen opens last.
     */
    public final void goToTradeLogin() {
        SessionManager.resetAllInfo();
        Class<?> tradeActivity = SessionManager.tradeActivityClass;
        if (tradeActivity != null) {
            removeFromHistory(tradeActivity);
        }
        if (!SessionManager.isUnrestrictedAccount(ITDLApplication.instance.getAccountType())) {
            SessionManager.isSecondaryMode = false;
        }
        switchForward(Trade_LoginActivity.class);
    }

    /**
     * Session info is reset before the dialog appears. Closing it runs ActionCallback in mode 1.
     */
    public final void showResetDialog() {
        SessionManager.resetAllInfo();
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageRes(R.string.account_unavailable);
        dialog.setButtonTextRes(R.string.ok);
        dialog.showWithListener(new ActionCallback(this, 1), true);
    }

    /**
     * Shows the dialog only while the content view is visible. The dialog is created once and
     * reused, and its message is set again on each call. An exception is printed and swallowed,
     * leaving waitingVisible as it was.
     */
    public final void showWaitingDialog() {
        try {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
                if (this.waitingDialog == null) {
                    ProgressDialog dialog = new ProgressDialog(this, 5);
                    this.waitingDialog = dialog;
                    this.waitingDialog.setIndeterminate(true);
                    this.waitingDialog.setCancelable(true);
                    this.waitingDialog.setCanceledOnTouchOutside(false);
                }
                this.waitingDialog.setMessage(getString(R.string.processing));
                this.waitingDialog.show();
                this.waitingVisible = true;
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * The flag must not be null. True shows the body and continues through
     * ActivityCallbackDispatcher mode 1 on close. False ignores the body and calls tryAutoLogin at
     * once.
     */
    public final void showMessageAndContinue(Boolean redirectAfterDismiss, String body) {
        if (redirectAfterDismiss.booleanValue()) {
            MessageDialog dialogInfo = new MessageDialog(this);
            dialogInfo.setMessage(body);
            dialogInfo.setButtonTextRes(R.string.ok);
            dialogInfo.showWithListener(new ActivityCallbackDispatcher(this, 1), true);
            return;
        }
        tryAutoLogin();
    }

    /**
     * With a redirect configured, a non-empty payload is handled directly and the message is
     * ignored; an empty payload shows the redirect dialog with no message. Without a redirect, the
     * message-and-payload rules apply.
     */
    public void checkCanShowRedirectDialog(String message, String redirectPayload) {
        if (isRedirectConfigured().booleanValue()) {
            if (!TextUtils.isEmpty(redirectPayload)) {
                handleRedirectPayload(redirectPayload);
            } else {
                showRedirectUrlDialog();
            }
        } else {
            showMessageWithRedirect(message, redirectPayload);
        }
    }

    /**
     * Reads the PKCS12 store from the raw resource with the BC provider. Each alias overwrites
     * clientPrivateKey, and the chain is copied only for aliases that hold a key. After the loop
     * the key therefore comes from the last alias, while the chain comes from the last alias that
     * had a key.
     */
    public final void loadClientCertificate() throws IOException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
        // try-with-resources closes the resource stream even when load throws.
        try (InputStream certStream = getResources().openRawResource(R.raw.mobile)) {
            keyStore.load(certStream, "".toCharArray());
        }
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            this.clientPrivateKey = (PrivateKey) keyStore.getKey(alias, "".toCharArray());
            if (this.clientPrivateKey != null) {
                Certificate[] certChain = keyStore.getCertificateChain(alias);
                // Each certificate is cast to X509Certificate, so any other certificate type
                // throws ClassCastException.
                this.clientCertChain = new X509Certificate[certChain.length];
                for (int i = 0; i < this.clientCertChain.length; i++) {
                    this.clientCertChain[i] = (X509Certificate) certChain[i];
                }
            }
        }
    }

    /**
     * Background refresh or a non-numeric symbol opens the first tab of RealtimeStockActivity.
     * Other symbols are handed to TaskRunnable mode 25 on the task executor.
     */
    public final void openRealtimeStockPage(String stockSymbol) {
        if (SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(stockSymbol)) {
            RealtimeStockActivity.selectTab(0);
            switchForward(RealtimeStockActivity.class);
            return;
        }
        ((ExecutorService) AppExecutors.getInstance().taskExecutor).execute(new TaskRunnable(25, this, stockSymbol));
    }

    /**
     * The dialog is attached to topActivity and cannot be cancelled, so it closes only through its
     * button, which ClickDispatcher links to the dialog and the caller's listener.
     */
    public final void showMessageDialog(String message, View.OnClickListener positiveListener) {
        Dialog dialog = new Dialog(this.topActivity, R.style.AccountDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.account_message, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        ((TextView) dialogView.findViewById(R.id.message)).setText(message);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Height is the smaller of dpToPx(560) and the screen height minus the status bar. For
        // example, 1680 and 1800 − 60 = 1740 give 1680.
        layoutParams.height = Math.min(util.ViewUtils.dpToPx(560), Resources.getSystem().getDisplayMetrics().heightPixels - ViewUtils.getStatusBarHeight());
        dialog.getWindow().setAttributes(layoutParams);
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new ClickDispatcher(3, dialog, positiveListener));
        dialog.show();
    }

    /**
     * Status 2 maps to green, and every other value maps to red.
     */
    public static int getStatusColorRes(int status) {
        return status == 2 ? R.color.text_green : R.color.text_red;
    }

    /**
     * "CNY" gives 2, "USD" gives 3, and anything else, including null, gives 1.
     */
    public static int getCurrencyIndex(String currencyCode) {
        if ("CNY".equals(currencyCode)) {
            return 2;
        }
        return "USD".equals(currencyCode) ? 3 : 1;
    }

    /**
     * Both result launchers are stored in static ActivityLaunchers fields, so the most recently
     * created screen owns them. Registration happens here because registerForActivityResult must
     * run before the screen is started.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean needsAuthHandling;
        BiometricHelper.getInstance().getClass();
        // needsSetup is true only when the device has fingerprint hardware and the key is open
        // for the current session token.
        if (!BiometricHelper.isFingerprintUnavailable(this, true)) {
            BiometricHelper instance = BiometricHelper.getInstance();
            String token = SessionManager.getSessionToken();
            instance.getClass();
            needsAuthHandling = BiometricHelper.isKeyOpen(token);
        } else {
            needsAuthHandling = false;
        }
        this.needsSetup = needsAuthHandling;
        ActivityLaunchers.loginLauncher = registerForActivityResult(new C_2(3), new LaunchResultCallback(5));
        ActivityLaunchers.redirectLauncher = registerForActivityResult(new C_2(4), new LaunchResultCallback(4));
    }

    /**
     * Clears waitingVisible and closes the dialog before the screen is torn down.
     */
    @Override
    public void onDestroy() {
        DismissWaitingDialog();
        super.onDestroy();
    }

    /**
     * Closes the keyboard, the waiting dialog and the ActionHandler popup, and releases the quota.
     * waitingVisible is left as it is on purpose, so onResume can restore the dialog.
     */
    @Override
    public void onPause() {
        hideKeyboard();
        Dialog waitingDialog2 = this.waitingDialog;
        if (waitingDialog2 != null) {
            waitingDialog2.dismiss();
        }
        ActionHandler.getInstance().dismissPopup();
        QuotaPooling.releaseQuotaOnPause(ITDLApplication.instance);
        super.onPause();
    }

    /**
     * Order of steps: the ad on the login screen; then an early return after a browser redirect,
     * which skips the checks below; then the account-state check; then either the
     * account-unavailable dialog or restoring the waiting dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this instanceof Trade_LoginActivity) {
            AdManager.showAdIfReady(this, "page5", new LoginCallbacks((Trade_LoginActivity) this));
        }
        if (redirectUrlBrowser) {
            redirectUrlBrowser = false;
            showMessageAndContinue(pendingAutoRedirect, pendingRedirectMessage);
            return;
        }
        // Errors from the account-state check are only logged, so onResume goes on.
        if (!this.loginActivityClasses.contains(getClass())) {
            try {
                ViewUtils.checkAccountState(this, new org.web3j.protocol.websocket.a_2(4));
            } catch (Exception e) {
                Logger.error("SecuritiesAccount", "error : " + e.getMessage());
            }
        }
        // An inactive session outside the login-flow screens shows the account-unavailable dialog,
        // and this case takes priority over restoring the waiting dialog.
        if (SessionManager.isSessionInactive() && !this.loginActivityClasses.contains(getClass())) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessageRes(R.string.account_unavailable);
            dialog.showWithListener(new ActivityCallbackDispatcher(this, 0), false);
        } else if (this.waitingVisible) {
            showWaitingDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any popup left from another screen is closed, and SettingsRunnable is queued on the
        // serial executor.
        ActionHandler.getInstance().dismissPopup();
        ((TaskExecutor) AppExecutors.getInstance().serialExecutor).execute(new SettingsRunnable(this, 0));
    }

    /**
     * No auto redirect after dismissal and no message.
     */
    public void showRedirectUrlDialog() {
        showRedirectUrlDialog(Boolean.FALSE, null);
    }

    /**
     * Saves both values first so onResume can use them after a browser visit. Missing config skips
     * straight to showMessageAndContinue. Type "B" in any case opens the browser. Any other type
     * adds an AdWebFragment only while the screen is resumed, and does nothing otherwise.
     */
    public void showRedirectUrlDialog(Boolean redirectAfterDismiss, String payload) {
        this.pendingAutoRedirect = redirectAfterDismiss;
        this.pendingRedirectMessage = payload;
        if (TextUtils.isEmpty(redirectURLType) || TextUtils.isEmpty(redirectURL)) {
            showMessageAndContinue(redirectAfterDismiss, payload);
        } else if (redirectURLType.equalsIgnoreCase("B")) {
            redirectUrlBrowser = true;
            startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(redirectURL)));
        } else if (((androidx.lifecycle.v_2) getLifecycle()).b == Lifecycle.State.RESUMED) {
            AdWebFragment newInstance = AdWebFragment.newInstance(0, 0, redirectURL);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Set the dialog fragment's internal state flags by reflection before adding it
            try {
                // Each field is set in its own try, so a failure on "o0" still lets "p0" be set,
                // and the fragment is added either way.
                Field declaredField = androidx.fragment.app.k_2.class.getDeclaredField("o0");
                declaredField.setAccessible(true);
                declaredField.set(newInstance, Boolean.FALSE);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            }
            try {
                Field declaredField = androidx.fragment.app.k_2.class.getDeclaredField("p0");
                declaredField.setAccessible(true);
                declaredField.set(newInstance, Boolean.TRUE);
            } catch (NoSuchFieldException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            }
            supportFragmentManager.getClass();
            androidx.fragment.app.a_2 backStackRecord = new androidx.fragment.app.a_2(supportFragmentManager);
            backStackRecord.e(0, newInstance, "RedirectURLDialog", 1);
            backStackRecord.d(true);
            // The callback receives the same flag and payload, so dismissal continues the way
            // showMessageAndContinue would.
            newInstance.callback = new RedirectCallback(this, redirectAfterDismiss, payload);
        }
    }

    /**
     * Clears the flag even when no dialog was ever built, so onResume will not show one again.
     */
    public void DismissWaitingDialog() {
        this.waitingVisible = false;
        if (this.waitingDialog != null) {
            this.waitingDialog.dismiss();
        }
    }
}
