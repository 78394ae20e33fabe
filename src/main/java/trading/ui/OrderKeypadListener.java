/*
 * Handles the holdings query result for the professional order keypad, along with the dialogs it
 * raises. onOperationResult caches the holdings in SessionManager and then chains an order-data
 * request whose reply goes to OrderKeypadLoginListener; return code 12 leads to trade login.
 * holdHistLoading is cleared on each path that ends here and set again only when the follow-up
 * request starts. As a confirm or dialog listener, mode picks between resubmitting the order
 * change, opening trade login, or leaving edit mode.
 */
package trading.ui;

import android.app.Dialog;

import app.base.BaseActivity;
import logging.Logger2;
import app.portfolio.TradeRequest;
import app.list.ListHolder;
import app.trade.OperationCallback;
import app.trade.QuoteRequest;
import app.trade.SessionManager;
import adui.ActionDialog;
import adui.ActionDialogListener;
import adui.ConfirmListener;
import adui.MessageDialog;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.view.MyListView;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * <p>操作回調監聽器 — 同一個實例同時用于：</p>
 * <ul>
 *   <li>作為持倉檢索回調（{@link OperationCallback}）</li>
 *   <li>作為確認對話框的確認監聽器（{@link ConfirmListener}）</li>
 *   <li>作為通用對話框監聽器（{@link ActionDialogListener}）</li>
 * </ul>
 * <p>確認與取消的行為由 {@link #mode} 區分。</p>
 */
public final class OrderKeypadListener
        implements ActionDialogListener, OperationCallback, ConfirmListener {

    /** 行為模式：0 為重新提交改單，3 為跳轉交易登錄頁，其餘退出改單并重載訂單列表。 */
    public final int mode;

    /** 所屬的宿主 Activity。 */
    public final Trade_OrderKeypadProfessionalActivity activity;

    /**
     * Mode is fixed for the listener's life. One instance can act both as the query callback and
     * as the listener of dialogs it shows.
     */
    public OrderKeypadListener(Trade_OrderKeypadProfessionalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Always uses mode 1, which falls to the default branches, so both confirm and dismiss return
     * to the order list (edit mode left, orders reloaded).
     */
    public OrderKeypadListener(Trade_OrderKeypadProfessionalActivity activity, boolean flag) {
        this.mode = 1;
        this.activity = activity;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // OperationCallback  —  持倉檢索回調
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * {@inheritDoc}
     *
     * <p>成功且返回碼為 "0" 時更新持倉緩存，并在網絡與 Session 正常時
     * 發起訂單數據請求；返回碼為 "12" 時提示并跳轉登錄頁。
     * 最后重置持倉檢索請求的回調并停止下拉刷新。</p>
     */
    @Override
    public void onOperationResult(boolean success, QuoteRequest result) {
        Trade_OrderKeypadProfessionalActivity a = activity;
        // When the UI is no longer active, only the loading flag is cleared. The final steps below
        // are skipped, including detaching the query task's listeners and stopping
        // pull-to-refresh.
        if (!a.isUIActive) {
            a.holdHistLoading = false;
            return;
        }
        MessageDialog dlg = null;

        if (!success) {
            // 失敗分支：重置持倉歷史加載標志，顯示網絡錯誤提示
            a.holdHistLoading = false;
            a.showErrorDialog(a.getString(2131886280));
        } else {
            // 錯誤框消息
            String errBox = result.token;
            // 返回碼
            String retCode = result.accountNo;

            // The dialog is built only for a non-empty message. A null or empty token leaves dlg
            // null, and the branches below use that to choose between a dialog and no dialog.
            if (errBox != null && errBox.length() != 0) {
                // 錯誤框消息非空：構造 MessageDialog 供后續顯示
                dlg = new MessageDialog(a);
                dlg.setMessage(result.token);
                dlg.setButtonTextRes(2131886920);
            }

            // A successful result must carry a non-null return code, because it is compared here
            // without a null check.
            if (retCode.equals("12")) {
                // 返回碼 "12"：Session 失效 → 標記不加載，顯示確認對話框
                a.holdHistLoading = false;
                if (dlg != null) {
                    // With a message, the shown dialog uses the retry listener in mode 1, whose
                    // confirm and dismiss both lead to trade login. Without a message the jump
                    // happens at once.
                    dlg.showWithListener(new OrderKeypadRetryListener(a, 1), true);
                } else {
                    a.goToTradeLogin();
                }

            } else if (retCode.equals("0")) {
                // 返回碼 "0"：持倉數據有效 → 更新靜態緩存，刷新顯示
                ListHolder holdings = result.template;
                // When the result carries no list, the previous holder's items are emptied and the
                // cache is set to null, so no earlier holdings stay reachable through it.
                SessionManager.clearWatchListCache();
                if (holdings == null) {
                    ListHolder existing = SessionManager.watchListCache;
                    if (existing != null) {
                        ArrayList items = existing.items;
                        if (items != null) items.clear();
                    }
                    SessionManager.watchListCache = null;
                } else {
                    // A new ListHolder is built from the result's list instead of caching the
                    // result's own holder.
                    SessionManager.watchListCache = new ListHolder(holdings);
                }
                // the broker's buttons flags, which the order book reads with this cached list
                SessionManager.cachedTwoFactorMode = result.getQuotePrice();
                a.updateHoldingSummary();
                a.holdHistLoading = false;

                if (BaseActivity.debugMode)
                    Logger2.v(a.getClassName(), "*** StockOrderDataRequest");

                // 次要賬戶模式下不做網絡與 Session 檢查
                if (!SessionManager.isSecondaryMode && !a.session.isNetworkConnected()) {
                    a.showErrorDialog(a.getString(2131886280));
                } else if (!SessionManager.isSecondaryMode && SessionManager.isSessionInactive()) {
                    a.showResetDialog();
                } else {
                    // 關閉已有對話框
                    Dialog existing = a.infoDialog;
                    if (existing != null) existing.dismiss();
                    a.holdHistLoading = true;

                    // 啟動訂單數據請求
                    TradeRequest req2 = a.holdHistTask = new TradeRequest(a.topActivity);
                    ((SoapObject) req2.request).addProperty("ClientID", SessionManager.getSessionToken());
                    a.holdHistTask.fetchPortfolio(
                            SessionManager.isSecondaryMode,
                            new OrderKeypadLoginListener(a, 2));
                }

            } else {
                // 其他返回碼（錯誤）：停止加載，顯示失敗提示框
                a.holdHistLoading = false;
                // Other return codes show the server message only when one exists, and the dialog
                // has no listener attached.
                if (errBox != null && errBox.length() != 0 && dlg != null) {
                    dlg.showWithListener(null, true);
                }
            }
        }

        // ── 最后步驟（所有已處理路徑均執行）──────────────────────────────

        if (!SessionManager.isBackgroundRefresh) {
            // These closing steps also run after a failed result, but not when the UI was
            // inactive.
            a.subscribeAccountOrder();
        }

        // 重置持倉檢索請求的回調監聽器
        TradeRequest h = a.accountQueryTask;
        h.listener   = null;
        h.finder     = null;

        // 停止下拉刷新指示器
        MyListView lv = a.orderListView;
        if (lv != null) lv.onRefreshComplete();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ConfirmListener  —  確認對話框監聽器
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * {@inheritDoc}
     *
     * <p>模式 0：停止自動刷新，在 Session 與網絡正常且未處于提交中時
     * 標記提交并發起改單；模式 3：跳轉交易登錄頁；其餘退出改單并重載訂單列表。</p>
     */
    @Override
    public void onConfirm() {
        Trade_OrderKeypadProfessionalActivity a = activity;
        // Mode 0 resubmits the order change, 3 opens trade login, and every other value returns to
        // the order list.
        switch (mode) {
            case 0:
                // 停止自動刷新
                a.pendingRefresh = false;
                if (!SessionManager.isSecondaryMode) {
                    // Here the session is checked before the network, the opposite of the order
                    // used in onOperationResult.
                    if (SessionManager.isSessionInactive()) {
                        a.showResetDialog();
                        return;
                    }
                    if (!a.session.isNetworkConnected()) {
                        a.showErrorDialog(a.getString(2131886280));
                        return;
                    }
                }
                // A blocked submit shows the in-progress message. inputSubmitting stops a second
                // modifyOrder call; this listener only sets it and never clears it.
                if (a.isSubmitBlocked()) {
                    // 訂單正在提交中 → 顯示提交中提示
                    a.showErrorDialog(a.getString(2131887208));
                } else if (!a.inputSubmitting) {
                    // 標記正在提交
                    a.inputSubmitting = true;
                    a.modifyOrder("");
                }
                return;
            case 3:
                a.goToTradeLogin();
                return;
            default:
                a.exitEditMode();
                return;
        }
    }

    @Override
    public void onDismiss() {
        Trade_OrderKeypadProfessionalActivity a = activity;
        // Mode 0 has no case here, so dismissing the resubmit dialog returns to the order list like
        // any mode other than 3.
        switch (mode) {
            case 3:
                a.goToTradeLogin();
                return;
            default:
                a.exitEditMode();
                return;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ActionDialogListener  —  通用對話框監聽器
    // ─────────────────────────────────────────────────────────────────────────

    /** {@inheritDoc} */
    @Override
    public void onRetry(ActionDialog dialog) {
        // Both action-dialog callbacks only clear pendingRefresh, so retry and cancel act the same
        // and no request is sent again.
        activity.pendingRefresh = false;
    }

    /** {@inheritDoc} */
    @Override
    public void onCancelled(ActionDialog dialog) {
        activity.pendingRefresh = false;
    }
}
