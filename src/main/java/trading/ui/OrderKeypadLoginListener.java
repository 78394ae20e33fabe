/*
 * Receives the order-data reply that OrderKeypadListener requests after a holdings refresh, and
 * also serves as a confirm listener. Return code 0 replaces the order cache and refreshes the
 * on-hand display. Code 12 leads to trade login, and other codes show the server message if there
 * is one. Each path clears holdHistLoading, which OrderKeypadListener set before sending the
 * request.
 */
package trading.ui;

import app.trade.QuoteCallback;
import app.trade.SessionManager;
import app.trade.StockQuoteInfo;
import adui.ConfirmListener;
import adui.MessageDialog;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

/**
 * <p>訂單數據回調監聽器 — 實現 {@link QuoteCallback}，用于
 * {@link Trade_OrderKeypadProfessionalActivity} 中訂單數據查詢完成后的回調，
 * 同時作為確認對話框的監聽器，行為由 {@link #mode} 區分。</p>
 */
public final class OrderKeypadLoginListener
        implements ConfirmListener, QuoteCallback {

    /** 行為模式：0 為返回交易主頁，其餘跳轉交易登錄頁。 */
    public final int mode;

    /** 所屬的宿主 Activity。 */
    public final Trade_OrderKeypadProfessionalActivity activity;

    /**
     * OrderKeypadListener creates this listener with mode 2, so its confirm and dismiss fall
     * through to the trade-login branch.
     */
    public OrderKeypadLoginListener(Trade_OrderKeypadProfessionalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

        switch(mode) {
            case 0: {
                activity.switchFree(Trade_tradingOptionActivity.class);
                break;
            }
            default: {
                // 跳轉到交易登錄頁
                activity.goToTradeLogin();
                break;
            }
        }
    }

    /**
     * Dismissal does the same as confirm in every mode, so closing the dialog still navigates away
     * from this page.
     */
    @Override
    public void onDismiss() {
        switch(mode) {
            case 0: {
                activity.switchFree(Trade_tradingOptionActivity.class);
                break;
            }
            default: {
                // 跳轉到交易登錄頁（同確認）
                activity.goToTradeLogin();
                break;
            }
        }
    }

    /**
     * 訂單數據查詢完成回調。
     *
     * <p>執行流程：</p>
     * <ol>
     *   <li>解析結果中的錯誤框消息和錯誤碼字段。</li>
     *   <li>錯誤框消息非空：創建 {@link MessageDialog}。</li>
     *   <li>若錯誤碼 =="12"：顯示跳轉登錄框，點確認跳轉登錄頁。</li>
     *   <li>若錯誤碼 =="0"：更新訂單緩存，并調用
     *       {@link Trade_OrderKeypadProfessionalActivity#updateOnHandDisplay()} 刷新 UI。</li>
     *   <li>其他：顯示錯誤框（消息非空時）。</li>
     * </ol>
     */
    @Override
    public void onResult(boolean success, StockQuoteInfo result) {
        Trade_OrderKeypadProfessionalActivity a = activity;
        // An inactive UI only clears the loading flag; no dialog is shown and no cache is updated.
        if (!a.isUIActive) {
            a.holdHistLoading = false;
            return;
        }
        if (!success) {
            a.holdHistLoading = false;
            a.showErrorDialog(a.getString(2131886280));
            return;
        }

        // 提取錯誤框消息和錯誤碼
        MessageDialog dlg = null;
        String errBox = result.token;
        String retCode = result.accountNo;

        if (errBox != null && errBox.length() != 0) {
            dlg = new MessageDialog(a);
            dlg.setMessage(result.token);
            dlg.setButtonTextRes(2131886920);
        }

        // The return code is compared without a null check, so a successful result must carry one.
        if (retCode.equals("12")) {
            // Session 失效 → 標記不加載，顯示確認對話框跳轉到登錄頁
            a.holdHistLoading = false;
            if (dlg != null) {
                // The confirm dialog uses OrderKeypadListener in mode 3, whose confirm and dismiss
                // both go to trade login.
                dlg.showWithListener(new OrderKeypadListener(a, 3), true);
            } else {
                a.goToTradeLogin();
            }

        } else if (retCode.equals("0")) {
            // 數據有效 → 更新靜態訂單緩存，刷新 UI
            SessionManager.replaceOrderCache(result.balanceInfo);
            a.updateOnHandDisplay();
            a.holdHistLoading = false;

        } else {
            // 其他情況 → 停止加載，若有錯誤信息則顯示錯誤框（無跳轉）
            a.holdHistLoading = false;
            if (dlg != null) {
                dlg.showWithListener(null, true);
            }
        }
    }
}
