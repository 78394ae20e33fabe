/*
 * Handles confirm and dismiss actions from dialogs on the professional order keypad page. On
 * confirm, mode 2 tries placing the order again after session, network and submit-block checks.
 * Modes 0 and 1 and any other value send confirm to trade login, and dismiss goes there in every
 * mode. Retry and cancel from an action dialog only clear confirmSent.
 */
package trading.ui;

import adui.ActionDialog;
import adui.ActionDialogListener;
import adui.ConfirmListener;
import app.trade.SessionManager;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

/**
 * <p>訂單執行確認監聽器，用于
 * {@link Trade_OrderKeypadProfessionalActivity} 內的多個確認對話框，
 * 以 {@link #mode} 字段在運行期區分行為。</p>
 */
public final class OrderKeypadRetryListener
        implements ConfirmListener, ActionDialogListener {

    /** 行為模式：2 為重新提交訂單，其餘跳轉交易登錄頁。 */
    public final int mode;

    public final Trade_OrderKeypadProfessionalActivity activity;

    public OrderKeypadRetryListener(Trade_OrderKeypadProfessionalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        switch(mode) {
            case 0: {
                activity.goToTradeLogin();
                return;
            }
            case 1: {
                // 客戶端未登錄或 Session 無效 → 跳轉到交易登錄頁
                activity.goToTradeLogin();
                return;
            }
            case 2: {
                // confirmSent is cleared first, so it is already false even when a check below
                // stops the order.
                activity.confirmSent = false;
                // 第一步：檢查 Session 是否已斷開
                if (!SessionManager.isSecondaryMode) {
                    if (SessionManager.isSessionInactive()) {
                        // Session 已斷開 → 彈出重置確認對話框
                        activity.showResetDialog();
                        return;
                    }
                    // 第二步：網絡連通性檢查
                    if (!activity.session.isNetworkConnected()) {
                        activity.showErrorDialog(activity.getString(2131886280));
                        return;
                    }
                }
                // 第三步：提交按鈕防抖檢查
                if (activity.isSubmitBlocked()) {
                    // 提交按鈕正在防抖狀態 → 提示「下單執行中」
                    activity.showErrorDialog(activity.getString(2131887208));
                } else if (!activity.orderPlacing) {
                    // 第四步：標記「訂單執行中」狀態
                    activity.orderPlacing = true;
                    // 第五步：提交訂單
                    activity.placeOrder("");
                }
                return;
            }
            default: {
                activity.goToTradeLogin();
                return;
            }
        }
    }

    @Override
    public void onDismiss() {
        // Dismissing any dialog that uses this listener goes to trade login, a mode 2 order retry
        // dialog included.
        activity.goToTradeLogin();
    }

    @Override
    public void onRetry(ActionDialog dialog) {
        activity.confirmSent = false;
    }

    @Override
    public void onCancelled(ActionDialog dialog) {
        activity.confirmSent = false;
    }
}
