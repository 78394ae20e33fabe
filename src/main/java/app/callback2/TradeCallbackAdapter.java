package app.callback2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import adui.ActionDialog;
import adui.ActionDialogListener;
import adui.ConfirmListener;
import adui.MessageDialog;

import app.auth.AuthCallback;
import app.order.StockQuote;

import app.list.ListHolder;
import app.trade.AccountSnapshot;
import app.trade.LoginCallback;
import app.trade.LoginInfo;
import app.trade.LoginParams;
import app.trade.ModifyOrderResult;
import app.trade.OperationCallback;
import app.trade.QuoteCallback;
import app.trade.QuoteRequest;
import app.trade.ResultCallback;
import app.trade.ResultInfo;
import app.trade.SessionManager;
import app.trade.SessionParams;
import app.trade.StockDetailCallback;
import app.trade.StockDetailResult;
import app.trade.StockQuoteInfo;
import app.trade.TradeLoginResult;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.model.UserLoginInfo;
import cc.quarovo.tdstock.trading.Trade_AcctBalance_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_NewIPODetailActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrder_SubActivity;
import cc.quarovo.tdstock.trading.Trade_EIPOActivity;
import cc.quarovo.tdstock.trading.Trade_ChgPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_PasswordOnOffActivity;
import cc.quarovo.tdstock.trading.Trade_ResetPasswordConfirmActivity;

import java.util.ArrayList;

import trading.ui.BaseTradeActivity;

/**
 * Result callback of the trading requests. kind tells which screen and which request it serves:
 * 5 portfolio for the account balance, 7 order list, 8 and 22 password change (and on/off),
 * 9 eDDA application, 10 eDDI deposit, 11 IPO list, 12 forgot password, 14 secondary password
 * login, 16 and 20 order modification, 23 broker message before a redirect. Kind 26 builds the
 * page of the order keypads' pager that shows a web page. Kind 3 (the file chooser)
 * is ImagePickerDialog's listener; 6, 15, 19 and 21 take the detailed quote (StockDetailQuoter)
 * of the holdings, modify, order and professional order screens; 13 and 18 take the fingerprint
 * prompt's answer on the login and order screens; 17 answers the IPO remark dialog.
 */
public final class TradeCallbackAdapter implements QuoteCallback, OperationCallback, ResultCallback, LoginCallback,
        ConfirmListener, ActionDialogListener, StockDetailCallback, AuthCallback {
    /** The page web view of kind 26 and the info box that the popup buttons share. */
    public static WebView webView;
    public static MessageDialog messageDialog;

    public final int kind;
    public final Object owner;
    public final Object data;
    public Object primary;
    public Object secondary;

    public TradeCallbackAdapter(Object owner, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    public TradeCallbackAdapter(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.owner = null;
        this.data = null;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TradeCallbackAdapter(int kind, boolean unused) {
        this(kind, null, null);
    }

    /** Kind 26: a page with a web view; the shared webView is the last page made. */
    public View createView(Context context) {
        WebView view = new WebView(context);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new WebViewClient());
        webView = view;
        view.loadUrl(SessionManager.getUsStockUrl().startsWith("http") ? SessionManager.getUsStockUrl()
                : "https://" + SessionManager.getUsStockUrl());
        return view;
    }

    public View createBrowserView(Context context) {
        return createView(context);
    }

    /** Refresh on the web page of a keypad pager reloads the page. */
    public static void refresh(Context context, Object keypad) {
        if (webView != null) {
            webView.reload();
        }
    }

    public static void showPasswordDialog(Context context, Object keypad) {
        refresh(context, keypad);
    }

    public static void updateNavigationButtons(TradeCallbackAdapter page) {
        // The web view's own back/forward state is read by WebNavClickListener on each tap.
    }

    private BaseTradeActivity activity() {
        return (BaseTradeActivity) owner;
    }

    /** Shows a reply's message, or the connection error when there was no reply. */
    private void showMessage(boolean success, String message) {
        BaseTradeActivity activity = activity();
        activity.DismissWaitingDialog();
        if (!success) {
            message = activity.getString(R.string.network_error_message);
        }
        if (message != null && message.length() != 0) {
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
            messageDialog = activity.ShowInfoBox(message);
        }
    }

    /** Status "12": the session is no longer valid. */
    private boolean sessionInvalid(String statusCode) {
        if ("12".equals(statusCode)) {
            activity().DismissWaitingDialog();
            activity().goToTradeLogin();
            return true;
        }
        return false;
    }

    // Kind 5: Portfolio for the account balance.
    @Override
    public void onResult(boolean success, StockQuoteInfo result) {
        Trade_AcctBalance_SubActivity activity = (Trade_AcctBalance_SubActivity) owner;
        activity.DismissWaitingDialog();
        if (!success || result == null) {
            showMessage(false, null);
            return;
        }
        if (sessionInvalid(result.accountNo)) {
            return;
        }
        if ("0".equals(result.accountNo)) {
            SessionManager.replaceOrderCache(result.balanceInfo);
            activity.refreshBalances();
        } else {
            showMessage(true, result.token);
        }
    }

    // Kind 7: MultipleOrder for the order list.
    @Override
    public void onOperationResult(boolean success, QuoteRequest result) {
        Trade_AcctOrder_SubActivity activity = (Trade_AcctOrder_SubActivity) owner;
        activity.DismissWaitingDialog();
        if (!success || result == null) {
            showMessage(false, null);
            return;
        }
        if (sessionInvalid(result.accountNo)) {
            return;
        }
        if ("0".equals(result.accountNo)) {
            SessionManager.watchListCache = result.template == null ? new ListHolder(1) : new ListHolder(result.template);
            activity.allOrders = new ArrayList(SessionManager.watchListCache.items);
            activity.filterOrders(activity.filterMode);
            if (!SessionManager.isBackgroundRefresh) {
                activity.subscribeAccountOrder();
            }
            // the broker's buttons flags: the second is fund in/out (1 shown, 2 shown disabled)
            SessionManager.cachedTwoFactorMode = result.getQuotePrice();
            activity.updateFundsIoStatus(result.getQuotePrice());
        } else {
            showMessage(true, result.token);
        }
    }

    // Kinds 8 and 22: ChangePassword. "3" is success; password on/off answers "3" or "9".
    public void onPasswordChangeResult(boolean success, LoginInfo result) {
        if (!success || result == null) {
            if (kind == 8) {
                ((Trade_ChgPasswordActivity) owner).submitting = false;
            } else if (kind == 22) {
                Trade_PasswordOnOffActivity activity = (Trade_PasswordOnOffActivity) owner;
                activity.changeInProgress = false;
                activity.findViewById(R.id.p4_password_on_off_activity_id_0319).setVisibility(View.GONE);
                activity.pwdSwitch.setEnabled(true);
            }
            showMessage(false, null);
            return;
        }
        if (kind == 8) {
            Trade_ChgPasswordActivity activity = (Trade_ChgPasswordActivity) owner;
            activity.submitting = false;
            activity.showMessage(result.message != null ? result.message : result.statusCode);
            return;
        }
        if (kind == 22) {
            // The order-password switch: "9" takes the switch's state, any other answer turns it back.
            Trade_PasswordOnOffActivity activity = (Trade_PasswordOnOffActivity) owner;
            activity.changeInProgress = false;
            activity.findViewById(R.id.p4_password_on_off_activity_id_0319).setVisibility(View.GONE);
            activity.pwdSwitch.setEnabled(true);
            if ("9".equals(result.statusCode)) {
                SessionManager.sharedPrefs.edit().putBoolean("pwdSettingYesNo", activity.pwdSwitch.isChecked()).apply();
            } else {
                activity.suppressCheckEvent = true;
                activity.pwdSwitch.setChecked(!activity.pwdSwitch.isChecked());
                ((TextView) activity.findViewById(R.id.p4_password_on_off_activity_id_05b6)).setText(activity.pwdSwitch.isChecked()
                        ? R.string.p4_password_on_off_activity_string_03a6 : R.string.p4_password_on_off_activity_string_03a4);
            }
        }
        showMessage(true, result.message != null ? result.message : result.statusCode);
    }

    // Kind 12: ResetLoginPassword, Type 0 (OTP requested): on to the confirmation screen.
    @Override
    public void onResult(boolean success, ResultInfo result) {
        BaseTradeActivity activity = activity();
        activity.DismissWaitingDialog();
        if (!success || result == null) {
            showMessage(false, null);
            return;
        }
        if (("1".equals(result.statusCode) || "3".equals(result.statusCode)) && kind == 12) {
            org.ksoap2.serialization.SoapObject body =
                    (org.ksoap2.serialization.SoapObject) ((app.portfolio.TradeRequest) data).eventListener;
            Intent intent = new Intent(activity, Trade_ResetPasswordConfirmActivity.class);
            intent.putExtra("userId", String.valueOf(body.getProperty("ClientID")));
            intent.putExtra("hkId", String.valueOf(body.getProperty("ClientHKID")));
            if (result.userMessage != null && result.userMessage.length() != 0) {
                activity.ShowInfoBox(result.userMessage);
            }
            activity.startActivity(intent);
            return;
        }
        showMessage(true, result.userMessage);
    }

    // Kind 11: IPO list.
    public void onResult(boolean success, AccountSnapshot result) {
        if (!success || result == null) {
            showMessage(false, null);
            return;
        }
        // The reply fills the IPO lists (and handles status "12" and its message itself).
        ((Trade_EIPOActivity) owner).onMasterDataReceived(result);
    }

    // Kind 14: SecondaryPassword (3 characters of the secondary password); "3" starts the session.
    @Override
    public void onLoginResult(boolean success, TradeLoginResult result) {
        BaseTradeActivity activity = activity();
        activity.DismissWaitingDialog();
        if (!success || result == null) {
            showMessage(false, null);
            return;
        }
        if ("3".equals(result.statusCode)) {
            SessionManager.startSession();
            activity.checkCanShowRedirectDialog(result.brokerMessage, result.usrMessage);
        } else {
            showMessage(true, result.brokerMessage);
        }
    }

    // Kind 9: EDDA application.
    public void onEddaResult(boolean success, LoginParams result) {
        showMessage(success && result != null, result == null ? null : result.token);
    }

    // Kind 10: EDDI deposit.
    public void onEdisResult(boolean success, SessionParams result) {
        showMessage(success && result != null, result == null ? null : result.token);
    }

    // Kinds 16 and 20: ModifyOrder; "3" is accepted. As after a cancel, an answer drops the cached
    // order list, and an accepted change on the modify screen without a message leads back to the
    // order book, which then fetches the orders again; on the professional keypad (20) an accepted
    // change leaves the edit and reloads the keypad's order list.
    public void onModifyResult(boolean success, ModifyOrderResult result) {
        if (kind == 16) {
            ((Trade_ModifyKeypadActivity) owner).isSubmitting = false;
        } else {
            ((Trade_OrderKeypadProfessionalActivity) owner).inputSubmitting = false;
        }
        if (!success || result == null) {
            showMessage(false, null);
            return;
        }
        SessionManager.clearWatchListCache();
        if (sessionInvalid(result.statusCode)) {
            return;
        }
        if (kind == 16 && "3".equals(result.statusCode) && (result.message == null || result.message.length() == 0)) {
            activity().DismissWaitingDialog();
            ((Trade_ModifyKeypadActivity) owner).goToAccountCombo();
            return;
        }
        if (kind == 20 && "3".equals(result.statusCode)) {
            ((Trade_OrderKeypadProfessionalActivity) owner).exitEditMode();
        }
        showMessage(true, result.message);
    }

    // Kind 23: the broker message was read; the redirect follows.
    @Override
    public void onConfirm() {
        if (kind == 17) {
            ((Trade_NewIPODetailActivity) owner).setButtonsVisible(true);
            return;
        }
        if (kind == 23) {
            String payload = (String) data;
            if (payload != null && payload.length() != 0) {
                activity().handleRedirectPayload(payload);
            } else {
                activity().tryAutoLogin();
            }
        }
    }

    @Override
    public void onDismiss() {
        onConfirm();
    }

    // Kind 17: the IPO remark was closed with Cancel or dismissed: the box is unchecked again
    // and the order buttons stay hidden.
    @Override
    public void onRetry(ActionDialog actionDialog) {
        if (kind == 17) {
            ((CompoundButton) data).setChecked(false);
            ((Trade_NewIPODetailActivity) owner).setButtonsVisible(false);
        }
    }

    @Override
    public void onCancelled(ActionDialog actionDialog) {
        onRetry(actionDialog);
    }

    // Kinds 6, 15, 19 and 21: the detailed quote; status "0" is a quote, else its message shows.
    @Override
    public void onQuoteResult(boolean success, StockDetailResult result) {
        if (kind == 15) {
            ((Trade_ModifyKeypadActivity) owner).isSubmitting = false;
        } else if (kind == 19) {
            ((Trade_OrderKeypadActivity) owner).isSubmitting = false;
        } else if (kind == 21) {
            ((Trade_OrderKeypadProfessionalActivity) owner).submitting = false;
        }
        if (!success || result == null) {
            showMessage(false, null);
            return;
        }
        if (!"0".equals(result.status)) {
            if (sessionInvalid(result.status)) {
                return;
            }
            String message = result.message;
            showMessage(message != null && message.length() != 0, message);
            return;
        }
        activity().DismissWaitingDialog();
        StockQuote quote = result.quote;
        if (quote == null) {
            return;
        }
        switch (kind) {
            case 6: {
                Trade_AcctHold_SubActivity activity = (Trade_AcctHold_SubActivity) owner;
                activity.openOrderPage(activity.pendingOrderAction, activity.pendingPrice, quote);
                break;
            }
            case 15:
                Trade_ModifyKeypadActivity.refreshWithToast((Trade_ModifyKeypadActivity) owner, quote);
                break;
            case 19:
                Trade_OrderKeypadActivity.refreshAndToast((Trade_OrderKeypadActivity) owner, quote);
                break;
            default:
                Trade_OrderKeypadProfessionalActivity.onQuoteRefreshed((Trade_OrderKeypadProfessionalActivity) owner, quote);
                break;
        }
    }

    // Kinds 13 and 18: the fingerprint prompt. Success hands back the decrypted trading password.
    @Override
    public void onSucceeded(Object result) {
        String password = ((UserLoginInfo) result).getPassword();
        if (kind == 13) {
            Trade_LoginActivity activity = (Trade_LoginActivity) owner;
            ((EditText) activity.findViewById(R.id.txtPasswd)).setText(password);
            activity.performLogin();
        } else {
            Trade_OrderKeypadActivity activity = (Trade_OrderKeypadActivity) owner;
            ((EditText) activity.contentView.findViewById(R.id.trade_private_password)).setText(password);
            activity.submitOrder();
        }
    }

    private void showAuthMessage(String message) {
        if (message != null && message.length() != 0) {
            activity().ShowInfoBox(message);
        }
    }

    @Override
    public void onAuthError(String message) {
        Toast.makeText((Context) owner, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPromptFailed(String message) {
        showAuthMessage(message);
    }

    @Override
    public void onKeyInvalidated(String message) {
        showAuthMessage(message);
    }

    /** Cancelled, or the user chose to type the password: nothing to do. */
    @Override
    public void onPromptCancelled(String message) {
    }

    /** The login and order screens keep no busy flag for the prompt. */
    @Override
    public void onPromptClosed() {
    }

    @Override
    public void onLockedOut(String alias) {
        showAuthMessage(((Context) owner).getString(R.string.network_error_message));
    }
}
