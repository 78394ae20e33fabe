/*
 * Dispatches a tap by mode. Mode 1 loads a notification URL into the notification page's web view,
 * sending the stored headers with it. Mode 0 starts a quote lookup for a tapped holding, and any
 * other value submits a one-time password for a password reset on a background thread. The owner
 * field is cast to the activity type that matches the mode, so the constructor's mode and owner
 * type must agree or onClick throws ClassCastException. The payload also changes type by mode: a
 * header map, an AmountValue or an EditText.
 */
package trading.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.async.TradeRequestThread;
import app.base.MessageDispatcher;
import app.base.SoapRequestManager;
import app.callback2.TradeCallbackAdapter;
import app.listener.LoginOperationListener;
import app.order.AmountValue;
import app.portfolio.TradeRequest;
import app.trade.SessionManager;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.ITDLApplication;
import app.util.NumberFormatUtils;
import app.trade.StockDetailQuoter;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_MessageNotificationActivity;
import cc.quarovo.tdstock.trading.Trade_ResetPasswordConfirmActivity;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

/**
 * <p>按鈕點擊監聽器 — {@link #mode} 區分三種行為：</p>
 * <ul>
 *   <li>0：持倉頁點擊股票，查詢報價后下單。</li>
 *   <li>1：消息通知頁加載通知網址。</li>
 *   <li>其他：重置密碼確認頁提交 OTP。</li>
 * </ul>
 */
public final class ButtonClickListener implements View.OnClickListener {

    /** 行為標識。 */
    public final int mode;

    /** 持有宿主。 */
    public final BaseTradeActivity owner;

    /**
     * In mode 0 these two fields are copied into the activity's pendingOrderAction and
     * pendingPrice. In the other modes they are sent on as the client id and HKID.
     */
    public final String userId;
    public final String hkid;
    public final Object payload;

    /**
     * Used by the notification page. It fixes mode to 1 and stores the header map as the payload.
     */
    public ButtonClickListener(Trade_MessageNotificationActivity owner, String userId, String hkid, HashMap headers) {
        this.mode = 1;
        this.owner = owner;
        this.userId = userId;
        this.hkid = hkid;
        this.payload = headers;
    }

    /**
     * General constructor in which the caller picks the mode. The payload must be the type that
     * mode casts it to.
     */
    public ButtonClickListener(BaseTradeActivity owner, Object payload, String userId, String hkid, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.userId = userId;
        this.hkid = hkid;
    }

    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 1: {
                Trade_MessageNotificationActivity activity = (Trade_MessageNotificationActivity) owner;
                HashMap map = (HashMap) payload;

                // The URL is built again on each click from the current session token, so a token
                // change after construction is picked up.
                activity.webView.loadUrl(
                        SessionManager.buildNotificationUrl(
                                SessionManager.getSessionToken(), userId, this.hkid), map);
                break;
            }
            case 0: {
                // 持倉頁點擊股票：查詢報價（多條路徑）
                Trade_AcctHold_SubActivity a3 = (Trade_AcctHold_SubActivity) owner;
                AmountValue item = (AmountValue) payload;
                // Secondary mode skips both checks. Otherwise a missing connection or an inactive
                // session ends the click before any waiting dialog is shown.
                if (!SessionManager.isSecondaryMode) {
                    if (!a3.session.isNetworkConnected()) {
                        a3.showMessageDialog(a3.getString(2131886280));
                        return;
                    }
                    if (SessionManager.isSessionInactive()) {
                        a3.showResetDialog();
                        return;
                    }
                }

                String productName = item.code;
                a3.showWaitingDialog();
                // The regex result is written into the shared SessionManager flag and also kept
                // locally, where it picks the quote path below.
                boolean useSsea = SessionManager.useSseaQuoteApi = CommonUtils.matchesRegex(((ITDLApplication) a3.session).getServerPort(), productName);
                // 保存當前操作參數，供報價返回後使用
                a3.pendingOrderAction = userId;
                a3.pendingPrice  = hkid;
                // A non-numeric code is kept as given. A numeric one is padded by
                // NumberFormatUtils, and the padded form is what the SOAP and detailed quote
                // requests send.
                a3.pendingStockCode = SessionManager.isNotNumeric(productName)
                        ? productName
                        : NumberFormatUtils.padStockCode(productName);
                // Three quote paths. A single SOAP quote runs when background refresh is on or the
                // code is non-numeric. The activity's own requestStockQuote runs only when
                // secondary mode, two-factor and the regex flag are all off and the user is logged
                // in. Otherwise the detailed quoter runs.
                if (SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(productName)) {
                    // 單次查詢報價
                    SoapRequestManager priceRequest = new SoapRequestManager(a3.topActivity, a3.pendingStockCode);
                    priceRequest.startTradeThread(SessionManager.isSecondaryMode,
                            new LocalStore(a3, priceRequest, 1));
                }

                else if (!SessionManager.isSecondaryMode && !SessionManager.isTwoFactorEnabled && !useSsea) {
                    if (((ITDLApplication) a3.session).isLoggedIn()) a3.requestStockQuote(productName);
                } else {
                    // 通過詳細報價接口獲取最新報價
                    StockDetailQuoter priceDetailRequest = new StockDetailQuoter(a3.topActivity);
                    // The detailed quoter gets the padded code together with the application's
                    // login id and secret.
                    priceDetailRequest.setRequestUrl(a3.pendingStockCode, ((ITDLApplication) a3.session).getLoginId(), ((ITDLApplication) a3.session).getLoginSecret());
                    priceDetailRequest.startFetch(SessionManager.isSecondaryMode, a3.isTwoFactorRequired(),
                            new TradeCallbackAdapter(a3, priceDetailRequest, 6));
                }

                break;
            }
            default: {
                Trade_ResetPasswordConfirmActivity a = (Trade_ResetPasswordConfirmActivity) owner;

                EditText otpView = (EditText) payload;
                // The OTP is trimmed, so input of only spaces counts as empty and shows a toast
                // without sending any request.
                String otp = otpView.getText().toString().trim();
                if (TextUtils.isEmpty(otp)) {
                    Toast.makeText(a, a.getString(2131886382), Toast.LENGTH_LONG).show();
                } else if (!a.session.isNetworkConnected()) {
                    // Without a network, any open progress dialog and the waiting dialog are
                    // closed first. The info box is then stored as the new progress dialog, so a
                    // later failure closes it in turn.
                    String str = a.getString(2131886280);
                    Dialog dialog = a.progressDialog;
                    if (dialog != null) dialog.dismiss();
                    a.DismissWaitingDialog();
                    a.progressDialog = a.ShowInfoBox(str);
                } else {
                    // 顯示等待框并提交 OTP 驗證請求
                    a.showWaitingDialog();
                    // The SOAP body gets client id, HKID, OTP and a fixed Type before the
                    // listeners are attached and the thread starts. The order matters because the
                    // thread sends the request as it stands.
                    TradeRequest request = new TradeRequest((Context) a);
                    SoapObject body = (SoapObject) request.eventListener;
                    String clientId = this.userId;
                    body.addProperty("ClientID", clientId);
                    body.addProperty("ClientHKID", hkid);
                    body.addProperty("OTP", otp);
                    body.addProperty("Type", "1");

                    boolean secondaryMode = SessionManager.isSecondaryMode;
                    LoginOperationListener listener = new LoginOperationListener(a, clientId, request, 28, false);
                    // The secondary-mode flag is read when the user submits and stored in the
                    // request's canceled field.
                    request.canceled = secondaryMode;
                    request.listener = listener;
                    request.finder = new MessageDispatcher(request, 11);
                    Thread thread = new TradeRequestThread(request, 15);
                    thread.setName("TradeForgetPassword");
                    thread.start();
                }
                break;
            }

        }
    }
}
