/*
 * Single click listener shared by several stock screens, where type, fixed at construction,
 * selects both the branch and the class target must have. Branches 0 and 1 switch between the two
 * stock-info activities through a ProgressDialog2 whose ActivitySwitchCallback performs the
 * switch. Branch 2 asks before deleting a price alert, and 3 and 4 handle the warrant and search
 * screens. Branch 5 and the default start a trade from a stock fragment. They first write
 * SessionManager statics (mode flags, cached quote and side), then open login, open trading
 * options, fetch a quote, or place an order directly. Those statics carry the state to whatever
 * screen or callback runs next.
 */
package app.stock;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.DeleteAlertClickListener;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartAlertListActivity;
import cc.quarovo.tdstock.activity.groups.stock.SearchWarrantActivity;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.activity.groups.stock.WarrantCBBCActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_tradingOptionActivity;

import app.base.DismissClickListener;
import app.emoji.EmojiMetadataRepo;
import app.error.AppConfig;
import logging.ErrorLogger;
import logging.Logger2;
import app.order.StockQuote;
import stock.keypad.VcmCasPanel;
import app.trade.SessionManager;
import app.trade.StockDetailQuoter;
import app.ui.BaseStockActivity2;
import app.ui2.PushNotificationManager;
import app.util.NumberFormatUtils;
import app.util2.CommonUtils;
import app.util2.ProgressDialog2;
import dialog.ui.MessageDialog;

public final class StockViewClickListener implements View.OnClickListener {
    /**
     * 0 to 4 pick the activity branches, 5 the StockFragment trade flow, and any other value the
     * StreamingStockFragment trade flow.
     */
    public final int type;
    public final Object target;

    public StockViewClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // str is the side code handed on to trading. It stays "B" unless the default branch sees
        // view id 2131296685, which changes it to "A". It is then cached in SessionManager and
        // passed to the quote callback or to placeOrder.
        String str = "B";
        switch (this.type) {
            case 0:
                final BMPCurrentStockInfoActivity bMPCurrentStockInfoActivity = (BMPCurrentStockInfoActivity) this.target;
                // When trading is enabled, an error dialog replaces the switch.
                int i2 = BMPCurrentStockInfoActivity.requestCode;

                if (bMPCurrentStockInfoActivity.session.isTradeEnabled()) {
                    bMPCurrentStockInfoActivity.showErrorDialog(bMPCurrentStockInfoActivity.getString(2131887206));
                    return;
                }

                // 检查实时报价的免费使用次数是否已用完
                if (bMPCurrentStockInfoActivity.session.streamClient.matchesSessionChar(35, "1") &&
                        bMPCurrentStockInfoActivity.session.realStockUsage != null) {
                    try {
                        // The quota check runs only when matchesSessionChar(35, "1") holds and
                        // usage data is present. Free limit, usage and bill day arrive as strings.
                        // If any is null or non-numeric, the exception is printed and the flow
                        // falls through to the switch as if quota remained. For example, free "5"
                        // with usage "5" shows the limit dialog, while usage "4" continues.
                        int freeLimit = Integer.parseInt(bMPCurrentStockInfoActivity.session.realStockUsage.getFree());
                        int usageCount = Integer.parseInt(bMPCurrentStockInfoActivity.session.realStockUsage.getUsage());
                        int billDay = Integer.parseInt(bMPCurrentStockInfoActivity.session.realStockUsage.getBillDay());

                        if (usageCount >= freeLimit) {
                            // Falls back to the activity itself when it has no parent, so the
                            // dialog still gets a context.
                            Activity parent = bMPCurrentStockInfoActivity.getParent() == null ?
                                    bMPCurrentStockInfoActivity : bMPCurrentStockInfoActivity.getParent();
                            MessageDialog msgDialog = new MessageDialog(parent);

                            // billDay is passed as the format argument of the string resource.
                            msgDialog.showHtmlMessage(
                                    bMPCurrentStockInfoActivity.getString(2131886678, billDay), false);
                            msgDialog.showOneButton(bMPCurrentStockInfoActivity.getString(2131886302));

                            // Button and cancel both use DismissClickListener, with tags 14 and
                            // 15. The click returns without switching.
                            msgDialog.listener = new DismissClickListener(msgDialog, 14);
                            msgDialog.setCancelListener(new DismissClickListener(msgDialog, 15));
                            msgDialog.show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 显示对话框，回调中切换到 CurrentStockInfoActivity
                Activity parentActivity = bMPCurrentStockInfoActivity.getParent();
                // The callback receives this listener, not the activity, and reads target back
                // from it. Its type must match this branch: 0 here, 1 in the next branch.
                ActivitySwitchCallback callback = new ActivitySwitchCallback(this, 0);
                new ProgressDialog2(parentActivity, callback).show();
                return;

            case 1:
                Activity currentStockInfoActivity = (CurrentStockInfoActivity) this.target;
                String str2 = CurrentStockInfoActivity.TAG;

                // 显示对话框，回调中切换到 BMPCurrentStockInfoActivity
                Activity parentActivity2 = currentStockInfoActivity.getParent();
                ActivitySwitchCallback callback2 = new ActivitySwitchCallback(this, 1);
                new ProgressDialog2(parentActivity2, callback2).show();
                return;

            case 2:
                BaseStockActivity2 priceChartAlertListActivity = (PriceChartAlertListActivity) this.target;
                int i3 = PriceChartAlertListActivity.requestCode;
                // Nothing is deleted here. The confirm dialog gets a DeleteAlertClickListener
                // holding this listener and the clicked view, and any deletion happens from that
                // listener.
                CommonUtils.showConfirmDialog(priceChartAlertListActivity.getActiveActivity(), "確定要刪除這條記錄嗎？", null, new DeleteAlertClickListener(this, view), false, null);
                return;

            case 3:
                boolean z2 = SearchWarrantActivity.loading;
                Logger2.log("SearchWarrantActivity", "close current activity and forwarding to the previous");
                SearchWarrantActivity searchWarrantActivity = (SearchWarrantActivity) this.target;
                Context applicationContext = searchWarrantActivity.getApplicationContext();
                // The intent is built on the application context for WarrantCBBCActivity.
                // CLEAR_TOP returns to an existing instance rather than stacking a new one.
                Intent intent = new Intent(applicationContext, WarrantCBBCActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                searchWarrantActivity.SwitchForwardActivity(WarrantCBBCActivity.class, intent);
                return;

            case 4:
                String str3 = null;
                try {
                    // The row's tag must be a CodeNameHolder. Its code text is trimmed and parsed
                    // as an integer, which drops leading zeros: " 0042 " becomes "42". A wrong tag
                    // or non-numeric text leaves str3 null, and the exception is logged.
                    str3 = String.valueOf(Integer.parseInt(((CodeNameHolder) view.getTag()).codeText.getText().toString().trim()));
                } catch (Exception e) {
                    ErrorLogger.logException(e, new StringBuilder("Exception: "), "SpiritStockSearchActivity");
                }
                ErrorLogger.logValue("ItemOnClick: ", str3, "SpiritStockSearchActivity");
                // Only a successfully parsed code is saved and opened. A null code does nothing
                // beyond the log line above.
                if (str3 != null) {
                    ((SpiritStockSearchActivity) this.target).saveStockCodeAndOpen(str3);
                    return;
                }
                return;

            case 5:
                StockFragment stockFragment = (StockFragment) this.target;

                // 检查小键盘是否可见并处理确认输入
                if (stockFragment.keypad != null && stockFragment.keypad.isKeypadVisible()) {
                    // While the keypad is showing, the click only confirms its input and the trade
                    // flow below is skipped.
                    stockFragment.keypad.confirmInput();
                } else {
                    // An empty code, or updating already true, ends the click. updating is set
                    // true just before the quote fetch below and blocks repeat submissions while
                    // it stays set.
                    String code = stockFragment.binding.codeInput.getText().toString();

                    // 验证股票代码
                    if (code == null || code.length() == 0 || stockFragment.updating) {
                        return;
                    }

                    // While a login is in progress, only a message dialog is shown and no session
                    // state changes.
                    if (stockFragment.app.loginInProgress) {
                        CommonUtils.showMessageDialog(
                                stockFragment.R(),
                                stockFragment.i(2131886260),
                                null, false, null);
                        return;
                    }

                    // 检查是否为演示账户
                    boolean b = SessionManager.isUnrestrictedAccount(
                            stockFragment.app.getProductCode());
                    // The product code decides whether the account is unrestricted. The result is
                    // logged under the label isDemoOnly, and a true result leads to the login
                    // screen in secondary mode.
                    Logger2.v("StockFragment", "TradeApp isDemoOnly: " + b);

                    // 设置交易相关标志
                    SessionManager.tradeActivityClass = stockFragment.app.appConfig.getCurrent();
                    SessionManager.isTwoFactorEnabled = !stockFragment.app.streamClient.isConnected();
                    SessionManager.isBackgroundRefresh = false;
                    SessionManager.useSseaQuoteApi = false;

                    // 格式化股票代码
                    code = NumberFormatUtils.padStockCode(code);
                    // The code is padded first, so the cached StockQuote and the quote request
                    // both use the padded form. In this branch the side is always "B".
                    SessionManager.cachedAccount = new StockQuote(code, "", "");
                    SessionManager.cachedAccountId = "B";

                    // 隐藏交易信息
                    VcmCasPanel panel = stockFragment.tradeHintTimer;
                    TextView textView = stockFragment.binding.tradingHintText;
                    // tradeHintTimer must be non-null, because getClass() throws on null even
                    // though hideTradingInfoIfNeeded is called statically.
                    panel.getClass();
                    VcmCasPanel.hideTradingInfoIfNeeded(textView);

                    // 演示账户处理
                    if (b) {
                        // Secondary mode is set before resetAllInfo runs, and then the login
                        // screen opens.
                        SessionManager.isSecondaryMode = true;
                        SessionManager.resetAllInfo();
                        stockFragment.openScreen(Trade_LoginActivity.class);
                        return;
                    }

                    // 已登录状态处理
                    if (!SessionManager.isSecondaryMode && SessionManager.isLoggedInSession()) {
                        // From here on the user is logged in and not in secondary mode. Without a
                        // network, cached codes are cleared and the trading options screen opens.
                        // Otherwise a quote is fetched. Everyone else goes to login with secondary
                        // mode off.
                        if (!stockFragment.app.isNetworkConnected()) {
                            SessionManager.clearCachedCodes();
                            stockFragment.openScreen(Trade_tradingOptionActivity.class);
                            return;
                        }

                        // isSecondaryMode is known to be false here and isBackgroundRefresh was
                        // just set false, so this reduces to trade-enabled or paid account.
                        boolean canViewBidAsk = !SessionManager.isSecondaryMode &&
                                (stockFragment.app.isTradeEnabled() ||
                                        stockFragment.app.isPaidAccount() ||
                                        SessionManager.isBackgroundRefresh);

                        // 更新状态
                        stockFragment.updating = true;

                        // 初始化并显示进度对话框
                        if (stockFragment.progressDialog == null) {
                            // The progress dialog is created once per fragment and reused on later
                            // clicks. It is indeterminate and not cancelable, so back presses
                            // cannot close it.
                            Context dialogContext = stockFragment.R();
                            stockFragment.progressDialog = new ProgressDialog(dialogContext);
                            stockFragment.progressDialog.setIndeterminate(true);
                            stockFragment.progressDialog.setCancelable(false);
                        }
                        stockFragment.progressDialog.setMessage(stockFragment.i(2131887289));
                        stockFragment.progressDialog.show();

                        // 创建报价对象并设置参数
                        Context context = stockFragment.e();
                        // The request uses the padded code with the app's account and session ids.
                        StockDetailQuoter quote = new StockDetailQuoter(context);
                        stockFragment.app.getClass();
                        boolean debug = AppConfig.debug;
                        quote.setRequestUrl(code, stockFragment.app.getAccountId(), stockFragment.app.getSessionId());
                        // The result goes to a PushNotificationManager that holds this listener,
                        // the quote, canViewBidAsk and tag 2.
                        quote.startFetch(SessionManager.isSecondaryMode, canViewBidAsk,
                                new PushNotificationManager(this, quote, canViewBidAsk, 2));
                    } else {
                        // 未登录，跳转到登录页
                        SessionManager.isSecondaryMode = false;
                        // Secondary mode is cleared before the reset, and then login opens.
                        SessionManager.resetAllInfo();
                        stockFragment.openScreen(Trade_LoginActivity.class);
                    }
                }
                return;


            default:
                // Unlike case 5, this branch does not pad the typed code. It trades from
                // marketDepthInfo and can choose the side from the clicked view.
                StreamingStockFragment streamingFragment = (StreamingStockFragment) this.target;

                // 检查小键盘是否可见并处理确认输入
                if (streamingFragment.keypad != null && streamingFragment.keypad.isKeypadVisible()) {
                    // As in case 5, a visible keypad only confirms its input, and the click ends
                    // there.
                    streamingFragment.keypad.confirmInput();
                    return;
                }

                // 检查股票代码
                String code = streamingFragment.binding.codeInput.getText().toString();
                // pendingUpdate plays the part of case 5's updating flag. It blocks clicks while
                // set and is set true only just before a quote fetch below.
                if (code == null || code.length() == 0 || streamingFragment.pendingUpdate) {
                    return;
                }

                // 检查登录状态
                if (streamingFragment.app.loginInProgress) {
                    // While a login is in progress, only a message dialog is shown and no session
                    // state changes.
                    CommonUtils.showMessageDialog(
                            streamingFragment.R(),
                            streamingFragment.i(2131886260),
                            null, false, null);
                    return;
                }

                // 获取点击的视图ID
                int viewId = view.getId();

                // 检查是否为演示账户
                boolean isDemoAccount = SessionManager.isUnrestrictedAccount(streamingFragment.app.getProductCode());
                Logger2.v("StreamingStockFragment", "TradeApp isDemoOnly: " + isDemoAccount);

                // 设置交易相关标志
                SessionManager.tradeActivityClass = streamingFragment.app.appConfig.getCurrent();
                // These statics are set before any path is chosen. isTwoFactorEnabled later
                // decides between fetching a quote and placing the order directly.
                SessionManager.isTwoFactorEnabled = !streamingFragment.app.streamClient.isConnected();
                SessionManager.isBackgroundRefresh = false;
                SessionManager.useSseaQuoteApi = false;

                // 隐藏交易信息
                VcmCasPanel panel = streamingFragment.tradeHintTimer;
                TextView textView = streamingFragment.binding.tradingHintText;
                panel.getClass();
                VcmCasPanel.hideTradingInfoIfNeeded(textView);

                // 演示账户处理
                if (isDemoAccount) {
                    // An unrestricted account enters secondary mode, its session info is reset,
                    // and the login screen opens.
                    SessionManager.isSecondaryMode = true;
                    SessionManager.resetAllInfo();
                    streamingFragment.openScreen(Trade_LoginActivity.class);
                    return;
                }

                // 之前处于演示模式时重新登录
                if (SessionManager.isSecondaryMode) {
                    // Unlike case 5, a user still in secondary mode is taken out of it and sent to
                    // login, even if a session exists.
                    SessionManager.isSecondaryMode = false;
                    SessionManager.resetAllInfo();
                    streamingFragment.openScreen(Trade_LoginActivity.class);
                    return;
                }

                SessionManager.isSecondaryMode = false;

                // 未登录处理
                if (!SessionManager.isLoggedInSession()) {
                    // When not logged in, the login screen opens without resetting session info.
                    SessionManager.isSecondaryMode = false;
                    streamingFragment.openScreen(Trade_LoginActivity.class);
                    return;
                }

                // 验证市场深度信息
                if (streamingFragment.marketDepthInfo != null &&
                        (TextUtils.isEmpty(streamingFragment.marketDepthInfo.symbol) ||
                                "00000".equals(streamingFragment.marketDepthInfo.symbol))) {
                    // Depth info with an empty symbol or the symbol "00000" is discarded.
                    streamingFragment.marketDepthInfo = null;
                }

                // Depth info with an empty name is discarded as well. If none is left, the trading
                // options screen opens instead of an order.
                if (streamingFragment.marketDepthInfo != null &&
                        TextUtils.isEmpty(streamingFragment.marketDepthInfo.name)) {
                    streamingFragment.marketDepthInfo = null;
                }

                // 检查市场深度信息是否可用
                if (streamingFragment.marketDepthInfo == null) {
                    streamingFragment.openScreen(Trade_tradingOptionActivity.class);
                    return;
                }

                // isSecondaryMode is false at this point and isBackgroundRefresh was set false
                // above, so this reduces to trade-enabled or paid account.
                boolean canBuySell = !SessionManager.isSecondaryMode &&
                        (streamingFragment.app.isTradeEnabled() ||
                                streamingFragment.app.isPaidAccount() ||
                                SessionManager.isBackgroundRefresh);

                // 按点击的视图决定盘位 ("B" 或 "A") 和价格
                String price;

                // Example: when canBuySell is true, both sides use formatPrice(). When it is
                // false, view id 2131296685 gives side "A" with formatLow(), and any other view
                // gives "B" with formatHigh().
                if (viewId != 2131296685) {
                    price = canBuySell ? streamingFragment.marketDepthInfo.formatPrice() : streamingFragment.marketDepthInfo.formatHigh();
                } else {
                    str = "A";
                    price = canBuySell ? streamingFragment.marketDepthInfo.formatPrice() : streamingFragment.marketDepthInfo.formatLow();
                }

                // 保存账户信息
                StockQuote quoteInfo = streamingFragment.marketDepthInfo;
                // quoteInfo is non-null here because of the null check above, so the cache always
                // receives the depth info and the side.
                if (quoteInfo == null) {
                    SessionManager.cachedAccount = null;
                    SessionManager.cachedAccountId = null;
                } else {
                    SessionManager.cachedAccount = quoteInfo;
                    SessionManager.cachedAccountId = str;
                }

                // 处理下单
                if (SessionManager.isTwoFactorEnabled) {
                    // pendingUpdate is set before the keypad is hidden and the fetch starts, so
                    // later clicks return early while it stays set.
                    streamingFragment.pendingUpdate = true;
                    streamingFragment.onKeypadHidden();

                    Context context = streamingFragment.e();
                    StockDetailQuoter quote = new StockDetailQuoter(context);
                    streamingFragment.app.getClass();
                    boolean debug = AppConfig.debug;
                    // The request uses the depth info's symbol rather than the typed code, with
                    // the app's account and session ids.
                    quote.setRequestUrl(streamingFragment.marketDepthInfo.symbol, streamingFragment.app.getAccountId(), streamingFragment.app.getSessionId());
                    // EmojiMetadataRepo receives this listener, the quote, the side and the chosen
                    // price to continue once the fetch reports back.
                    quote.startFetch(SessionManager.isSecondaryMode, canBuySell,
                            new EmojiMetadataRepo(this, quote, str, price));
                    return;
                } else {
                    // When the stream client is connected, the order is placed at once with the
                    // side, price and depth info chosen above, without a new quote fetch.
                    streamingFragment.placeOrder(str, price, quoteInfo);
                    return;
                }
        }
    }
}
