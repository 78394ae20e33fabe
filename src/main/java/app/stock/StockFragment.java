package app.stock;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.chart.StkChartActivity;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.view.SunFlowerView;

import java.util.ArrayList;

import app.adapter.TextViewUpdater;
import app.base.BaseTabActivity;
import app.base.ProtocolUtils;
import app.binding.BalanceInfo;
import app.binding.DetailBinding;
import app.binding.MainBinding;
import app.binding.SideBinding;
import app.binding.StreamSideBinding;
import app.cells.CellBinder;
import util.ViewUtils;
import app.dispatch4.ActivityClickDispatcher;
import app.dispatch4.DispatchThread;
import app.emoji.EmojiConfig;
import app.error.AppConfig;
import app.holder.TaggedHolder;
import logging.Logger2;
import app.mix.EmojiMetadataRepo;
import app.notification.SharedPrefsManager;
import app.order.StockQuote;
import app.order.TradeOrder;
import app.page.PageAllInfo;
import app.panel.PanelBinder;
import app.quote.QuoteRowBinder;
import app.section.SectionBinder;
import app.table.TableRowBinder;
import app.tasks.ActionRunnable;
import app.touch.ScrollTouchListener;
import app.trade.SessionManager;
import app.ui.DismissCancelListener;
import app.util2.CommonUtils;
import app.util2.ComponentWrapper;
import app.util2.NumberFormatUtils;
import support.WindowInsetsHelper;
import stock.keypad.EditorActionListener;
import stock.keypad.KeypadClickListener;
import stock.keypad.KeypadEvent;
import stock.keypad.KeypadView;
import stock.keypad.TagOnTouchListener;
import stock.keypad.VcmCasPanel;

/**
 * Fragment for the stock page that also handles editor actions on the code field. Every binding
 * field it uses is null until o() has run, and each reader below assumes the layout has already
 * been built.
 */
public class StockFragment extends androidx.fragment.app.q_2 implements TextView.OnEditorActionListener {

    /**
     * Null until k() creates it. hideKeypad and showStockNotFound check it for null, but
     * updateCurrentStockInfo uses it without a check once it has accepted a valid stock.
     */
    public KeypadView keypad;
    /**
     * Number of decimal places used to format prices. updateCurrentStockInfo sets it from the
     * accepted stock, updateDetailInfo reuses it for the 52-week and RSI values, and openChart
     * passes it to the chart screen.
     */
    public int priceLen;

    /**
     * Binds the snapshot quote section (switch button, timeout tag, high/low and small chart).
     * Assigned only in o().
     */
    public PageAllInfo quoteBinding;
    /**
     * Main quote area: code input, name, price, change, VCM container, and references to the other
     * sections. Assigned only in o().
     */
    public MainBinding binding;
    /**
     * Detail/fundamentals section. Its labels and layouts change between warrant and non-warrant
     * stocks in updateDetailInfo.
     */
    public DetailBinding detailBinding;

    /**
     * Depth, queue and status block shown only in streaming mode.
     */
    public BalanceInfo streamTopBinding;
    /**
     * Level 1 streaming side panel with its own switch button, high/low and chart; used instead of
     * quoteBinding when streaming.
     */
    public StreamSideBinding streamSideBinding;
    public EmojiMetadataRepo mixBinding;
    /**
     * Side panel whose isShown() result decides, in streaming level 1 mode, whether the price row
     * takes the full width.
     */
    public SideBinding extraBinding;

    /**
     * Code of the last stock accepted by updateCurrentStockInfo. Starts empty; onEditorAction and
     * t() put it back into the code field.
     */
    public String stockCode = "";
    /**
     * Stub into which k() has KeypadView inflate the keypad layout.
     */
    public ViewStub keypadStub;

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the fragment. Every delayed task in this class is posted through this one handler, so tasks
     * run on that thread in the order they are posted.
     */
    public final Handler handler = new Handler();
    public Stock stock;
    /**
     * Every use casts this to StockPageListener, so the activity stored here must also implement
     * that interface, or the cast throws ClassCastException.
     */
    public BaseTabActivity callback;
    /**
     * Created in k() and bound to the VCM container. updateCurrentStockInfo fills it from each
     * stock, and s() and t() read its visibleFlag and lastUpdateTime to time the trading hint.
     */
    public VcmCasPanel tradeHintTimer;
    public ITDLApplication app;
    /**
     * A single shared instance, so handler.removeCallbacks(resetTask) cancels exactly the pending
     * post made by showTimeoutTag or t() before a new one is scheduled.
     */
    public final StockInfoUpdateTask resetTask = new StockInfoUpdateTask(this, 6);
    public boolean updating = false;
    /**
     * Handed to the callback's showNews in n().
     */
    public final StockViewClickListener quoteListener = new StockViewClickListener(this, 5);
    public ProgressDialog progressDialog = null;

    /**
     * Sets the arrow for a moving-average direction sign: "+" and "-" each select their own
     * drawable and show the view. Any other value, including null, makes the view INVISIBLE, which
     * keeps its layout space instead of collapsing it.
     */
    public static void updateChangeIcon(String s, ImageView view) {
        if ("+".equals(s)) {
            view.setImageResource(2131231510);
            view.setVisibility(View.VISIBLE);
            return;
        }
        if ("-".equals(s)) {
            view.setImageResource(2131231027);
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a TradeOrder from the quote fields, attaches the order and the quote to an Intent
     * under fixed extra keys, and switches to the trade page class chosen by SessionManager.
     * orderType goes into the order's side and orderNature into its amount setter.
     */
    public final void placeOrder(String orderType, String orderNature, StockQuote view) {
        Intent intent = new Intent();
        TradeOrder order = new TradeOrder("", view.symbol, view.name, view.exchange);
        order.setContract("0", "0", view.volume);
        order.side = orderType;
        order.setAmount(orderNature);
        order.currency = view.open;
        // The rate field is filled from the login mode looked up for this symbol and the
        // application's server port.
        order.rate = SessionManager.getLoginMode(view.symbol, app.getServerPort());
        order.setPrice(view.decimals);
        order.quantity = view.volume;
        intent.putExtra("StockOrderRequestInfo", order);
        intent.putExtra("StockViewInfo", view);
        // Cached codes are cleared before the trade page is opened.
        SessionManager.clearCachedCodes();
        openActivity(SessionManager.getTradePageClass(), intent);
    }

    public final void openScreen(Class<?> screenClass) {
        openActivity(screenClass, new Intent());
    }

    /**
     * Every screen switch in this class goes through here. The switch happens only when c() is a
     * BaseTabActivity; otherwise the request is dropped silently, with no error.
     */
    public final void openActivity(Class<?> screenClass, Intent intent) {
        if (c() instanceof BaseTabActivity) {
            ((BaseTabActivity) c()).switchToActivityWithIntent(screenClass, intent);
        }
    }

    public void onQuoteReset() {
    }

    /**
     * Asks the visible small chart to redraw. It does nothing when j() is false or F is set, and
     * any exception is logged instead of thrown, so a chart failure cannot break t(), which calls
     * this last.
     */
    public final void drawSmallChart() {
        if (!j() || F) {
            return;
        }
        try {
            // A non-streaming instance redraws the quote chart only while the quote section is
            // VISIBLE; in every other case, including a non-streaming instance with that section
            // hidden, the streaming side chart is redrawn.
            final boolean isStreaming = (this instanceof StreamingStockFragment);
            if (!isStreaming && quoteBinding.root.getVisibility() ==
                    View.VISIBLE) {
                quoteBinding.chartView
                        .requestRedraw();

            } else {
                streamSideBinding.chartView
                        .requestRedraw();
            }
        } catch (Exception ex) {
            Logger2.error("StockFragment", "drawSmallChart: " + ex.getMessage(), ex);
        }
    }

    /**
     * Opens the full chart screen with the text currently in the code field and the current
     * priceLen. The text is read from the input rather than from stockCode, so whatever is typed
     * at that moment is sent.
     */
    public final void openChart() {
        Intent intent = new Intent();
        // NO_USER_ACTION and REORDER_TO_FRONT are combined so that an existing chart activity is
        // brought forward rather than a new one stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("ITEM.CODE", binding.codeInput.getText().toString());
        intent.putExtra("PRICE_LEN", priceLen);
        openActivity(StkChartActivity.class, intent);
    }

    /**
     * Returns e() when c() is null. Otherwise it returns c()'s parent when there is one, so a
     * screen nested in a tab host resolves to the hosting activity.
     */
    public final Context getActivityContext() {
        if (c() == null) {
            return e();
        } else {
            return c().getParent() == null ? c() : c().getParent();
        }
    }

    /**
     * Picks a highlight color by comparing the new price with the previous one, then posts the
     * highlight and, one second later, a follow-up task. The previous value comes from the
     * lastPriceText tag that updateCurrentStockInfo writes.
     */
    public final void flashPriceChange(String current, String netValue, Object last) {
        double lastValue;
        double currentValue = 0;
        double netChange = 0;

        try {
            // A null last value parses as "0.00", which sends the color choice to the net-change
            // branch below.
            lastValue = Double.parseDouble(last == null ? "0.00" : last.toString());
            currentValue = Double.parseDouble(current);
            netChange = Double.parseDouble(netValue);
            Logger2.debug("StockFragment", String.format("last=%f, current=%f, netValue=%s", lastValue, currentValue,
                    netChange));
        } catch (Exception ex) {
            // Values are parsed in order: last, then current, then net. On any failure lastValue
            // is forced to 0; values parsed before the failure are kept, and the ones not reached
            // stay 0, so an unparsable current price ends up colored by the sign of netChange.
            lastValue = 0;
        }

        // without a usable previous price the sign of the net change decides the color
        int color;
        // A last value counts as unusable when it lies between 0 and 0.000002. Examples: last 10.0
        // and current 10.2 give the first color; current 9.8 gives the second; last null with net
        // -0.3 gives the second; last null with net 0 gives the first.
        if (last == null || Math.abs(lastValue - 0.000001) <= 0.000001) {
            color = netChange >= 0 ? -1474625709 : -32768;
        } else if (currentValue > lastValue) {
            color = -1474625709;
        } else {
            color = -32768;
        }

        // ActionRunnable is posted at once with the chosen color, and QuoteHighlightTask follows
        // 1000 ms later on the same handler, so the follow-up always runs after the highlight.
        ActionRunnable firstJob = new ActionRunnable(
                color, 4, this);
        QuoteHighlightTask sceondJob = new QuoteHighlightTask(this, 0);
        final Handler handler = this.handler;
        handler.post(firstJob);
        handler.postDelayed(sceondJob, 1000L);
    }

    /**
     * Only applies to a streaming instance with level 1 pooling enabled. With needBigPrice the
     * price row takes the full width (-1, MATCH_PARENT) and lays out horizontally; without it the
     * row gets half the screen width and stacks vertically. Example: on a 1080 px screen, false
     * gives a width of 540 and VERTICAL.
     */
    public final void adjustChartWidth(boolean needBigPrice) {
        if (!app.isPooling1Enabled() || !(this instanceof StreamingStockFragment)) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = binding.priceRow.getLayoutParams();
        layoutParams.width = needBigPrice ? -1 : ViewUtils.getScreenWidth() / 2;
        binding.priceRow.setLayoutParams(layoutParams);
        binding.priceRow.setOrientation(
                !needBigPrice ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /**
     * Shows the timeout label and schedules resetTask 10 s later, only in limited BMP mode. The
     * keyed tag set to "2" marks that the label is already showing, so repeated calls return early
     * and do not post again.
     */
    public final void showTimeoutTag() {
        if (!ITDLApplication.instance.isLimitedBmp()) {
            return;
        }

        if ("2".equals(quoteBinding.timeoutTag.getTag(2131886261)))
            return;

        // The plain tag "1" is set in x(). When it is present, any resetTask already pending is
        // removed first, so at most one is queued.
        if ("1".equals(quoteBinding.timeoutTag.getTag()))
            handler.removeCallbacks(resetTask);

        quoteBinding.timeoutTag.setTag(2131886261, "2");
        quoteBinding.timeoutTag.setVisibility(View.VISIBLE);

        handler.postDelayed(resetTask, 10000L);
    }

    public void onStockRefresh() {

    }

    public void onStockCleared() {

    }

    /**
     * Does nothing when the keypad was never created. Otherwise it hands the code input to
     * keypad.refocusEditText.
     */
    public final void hideKeypad() {
        if (keypad == null) {
            return;
        }
        keypad.refocusEditText(binding.codeInput);
    }

    public void onKeypadHidden() {
    }

    /**
     * Reports that a code was not found. In the no-stock case it restores the last valid code,
     * resubmits it and shows a short toast. Otherwise it shows a message dialog anchored on c()'s
     * parent. Any exception is only logged, so a failure here never reaches updateStockInfo.
     */
    public final void showStockNotFound(String s) {
        try {
            if (SharedPrefsManager.getInstance().isNoStockCase()) {
                if (keypad != null) {
                    // restore the last valid stock code
                    if (!TextUtils.isEmpty(keypad.lastCode)) {
                        binding.codeInput.setText(keypad.lastCode);
                        binding.codeInput.clearFocus();
                        keypad.codeChanged = false;
                    }
                    // submitCode(true) runs even when there is no lastCode to restore, in which
                    // case whatever is in the field is resubmitted.
                    keypad.submitCode(true);
                }

                Toast.makeText(c(), s, Toast.LENGTH_SHORT).show();
                Thread.yield();
                Logger2.debug("StockFragment", " reset stock code here ?!");
                return;
            }

            Logger2.debug("StockFragment", s);
            // The dialog path runs only when the no-stock case is off, because the branch above
            // returns.
            DialogClickListener listener = new DialogClickListener(this, 2);
            CommonUtils.showMessageDialog(c().getParent(), s, listener, true,
                    new DismissCancelListener(4));
        } catch (Exception e) {
            String msg = (e.getMessage() == null ? "unknown exception happened when stock code is empty!"
                    : ProtocolUtils.appendExceptionMessage(e, new StringBuilder(
                    "exception: ")));
            Logger2.debug("StockFragment", msg);
        }
    }

    /**
     * Shows server time truncated to its first 8 characters. It ignores null input, an empty
     * string, and calls made while j() is false or F is set.
     */
    public void updateServerTime(String s) {
        CharSequence sequence = s;
        if (!j() || F || s == null) {
            return;
        }

        try {
            // Example: "09:31:05.120" is shown as "09:31:05", while a 5-character value such as
            // "09:31" is shown whole.
            if (!"".equals(s)) {
                //update time
                binding.serverTimeText.setText(s.length() >= 8 ? s.subSequence(0, 8) : sequence);
            }
        } catch (Exception ex) {
            Logger2.error("StockFragment", "syncServerTimer: " + ex.getMessage(), ex);
        }
    }


    public void onInputChanged(KeypadEvent event) {
    }

    /**
     * Main refresh for a quote. It syncs the code field, rejects incomplete stocks, stores the
     * accepted code and priceLen, flashes the price color, fills the main price area and the
     * streaming or snapshot sections, updates the VCM panel and suspension tag, and then calls
     * updateDetailInfo. Any exception is logged rather than thrown.
     */
    public final void updateCurrentStockInfo(Stock stock) {
        try {
            Logger2.debug("StockFragment", "Update Stock=" + stock.getStock_code() + ", "
                    + stock.getSchi_name() + " , " + stock
                    .getNominal() + " , " + stock.getNet() + " , " + stock
                    .getPrev_close_price());
            // In the no-stock case every non-empty code other than "0" becomes the keypad's
            // lastCode, which showStockNotFound later restores. This happens before the
            // completeness check, so a code can be remembered even when its quote is then
            // rejected.
            if (SharedPrefsManager.getInstance().isNoStockCase()) {
                if (keypad != null && !TextUtils.isEmpty(stock.getStock_code()) && !"0".equals(stock.getStock_code())) {
                    keypad.lastCode = stock.getStock_code();
                }
            }
            // The field is overwritten only when the keypad is hidden, the field has no focus, and
            // its trimmed text differs from the code, so text the user is typing is never
            // replaced.
            if (keypad != null && !keypad.isKeypadVisible() && !binding.codeInput.isFocused() && !binding
                    .codeInput.getText().toString().trim().equals(stock.getStock_code())) {
                binding.codeInput.setText(stock.getStock_code());
                binding.codeInput.clearFocus();
            }

            // A code of "0", or a null code, nominal price or name, ends the update here, before
            // any stored state changes, so stock, stockCode and priceLen keep their previous
            // values.
            if ("0".equals(stock.getStock_code()) || stock.getStock_code() == null || stock
                    .getNominal() == null || stock.getSchi_name() == null) {
                return;
            }

            this.stock = stock;
            this.stockCode = stock.getStock_code();
            this.priceLen = stock.getPriceLen();

            // codeChanged is true when the field no longer holds the accepted code; for example, a
            // field left showing "5" after code "700" is accepted gives true.
            keypad.codeChanged = !stockCode.equals(
                    binding.codeInput.getText().toString().trim());

            // The callback is told about the stock only when the field shows exactly the accepted
            // code.
            if (callback != null && this.stock.getStock_code().contentEquals(binding.codeInput.getText())) {
                ((StockPageListener) callback).updateStock(stock.getStock_code(), stock);
            }
            //change stock price color
            try {
                // A snapshot instance flashes on every update. A streaming instance flashes only
                // when an earlier price is stored in the tag and differs from the new nominal, so
                // the first streaming tick and repeated equal ticks do not flash.
                if (!(this instanceof StreamingStockFragment) || binding.lastPriceText.getTag() != null
                        && !binding.lastPriceText.getTag().equals(stock.getNominal())) {
                    Object lastNominal = binding.lastPriceText.getTag();
                    this.flashPriceChange(stock.getNominal(), stock.getNet(), lastNominal);
                }
                // The nominal is stored as the tag after the flash, so the next update compares
                // against this price.
                binding.lastPriceText.setTag(stock.getNominal());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null net is treated as "0.00", which the sign test below counts as an increase.
            String net = stock.getNet() == null ? "0.00" : stock.getNet();

            String shareTraded = stock.getShare_traded();
            String turnover = stock.getTurnover();
            String prevClose = stock.getPrev_close_price();
            String openPrice = stock.getOpen_price();
            String schiName = stock.getSchi_name();
            if (schiName != null) {
                schiName = schiName.trim();
            }
            String last = stock.getNominal();
            String low = stock.getLow_price();
            String high = stock.getHigh_price();

            // Price fields are formatted to priceLen digits with "--" as the fallback, before they
            // are shown.
            last = NumberFormatUtils.formatWithDigits(priceLen, last, "--");
            prevClose = NumberFormatUtils.formatWithDigits(priceLen, prevClose, "--");
            openPrice = NumberFormatUtils.formatWithDigits(priceLen, openPrice, "--");
            high = NumberFormatUtils.formatWithDigits(priceLen, high, "--");
            low = NumberFormatUtils.formatWithDigits(priceLen, low, "--");

            binding.nameText.setText(schiName);

            ITDLApplication.stockInfo.put("current.stock.name", schiName);

            binding.lastPriceText.setText(last);
            // Prices longer than 5 characters (for example "123.450") use the first integer
            // resource for the text size, and shorter ones use the second.
            binding.lastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, h().getInteger(last.length() > 5 ? 2131361807
                    : 2131361806));

            // Only a "-" anywhere in net marks a decrease; "0.00" and unsigned values pick the
            // rising icon and color.
            boolean increased = net.indexOf("-") < 0;
            boolean decreased = !increased;
            binding.changeIcon.setImageResource(decreased ? 2131231027 : 2131231510);

            int changeColor = decreased ? -65536 : -16711936;
            binding.netText.setText(NumberFormatUtils.formatSignedFixedDigits(6, net, "--"));
            binding.netText.setTextColor(changeColor);

            String netPercent = null;
            // A snapshot instance without a supplied percentage computes one from net and previous
            // close. A streaming instance always formats the supplied percentage, even when it is
            // empty.
            if (!(this instanceof StreamingStockFragment) && TextUtils.isEmpty(stock.getNetPercentage())) {
                netPercent = CommonUtils.calcPercentRatioOrDash(stock.getNet(), stock.getPrev_close_price());
            } else {
                netPercent = CommonUtils.formatSignedPercent(stock.getNetPercentage());
            }

            binding.netPercentText.setText("(" + netPercent + ")");
            binding.netPercentText.setTextColor(changeColor);
            // A percentage text longer than 7 characters switches to the other size resource, so
            // "(+12.345%)" style values still fit.
            binding.netPercentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, h().getInteger(
                    netPercent.length() > 7 ? 2131361817
                            : 2131361816));

            try {
                // The VCM panel is updated inside its own try, so a failure there does not stop
                // the rest of the fields from updating.
                tradeHintTimer.showVcmCasFromStock(stock, priceLen);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                binding.prevCloseText.setText(prevClose);
                binding.openText.setText(openPrice);
                // With streaming level 1 pooling, the combined price row replaces the upper and
                // lower rows, and its width follows whether the side panel is currently shown.
                // Every other instance shows the two table rows and hides the price row.
                if (app.isPooling1Enabled()
                        && this instanceof StreamingStockFragment) {
                    binding.streamPrevCloseText.setText(prevClose);
                    binding.streamOpenText.setText(openPrice);
                    final boolean isShowMarketAndChart = extraBinding.root.isShown();
                    adjustChartWidth(isShowMarketAndChart);
                    binding.priceRow.setVisibility(View.VISIBLE);
                    binding.upperRow.setVisibility(View.GONE);
                    binding.lowerRow.setVisibility(View.GONE);
                } else {
                    binding.priceRow.setVisibility(View.GONE);
                    binding.upperRow.setVisibility(View.VISIBLE);
                    binding.lowerRow.setVisibility(View.VISIBLE);
                }

                // The boolean passed to the volume and turnover formatters follows the mode (true
                // when streaming), and high/low go to whichever section is visible in that mode.
                if (this instanceof StreamingStockFragment) {
                    shareTraded = CommonUtils.formatLargeAmount(E(), shareTraded, true);
                    turnover = CommonUtils.formatCurrency(E(), turnover, true);
                    streamSideBinding.highText.setText(high);
                    streamSideBinding.lowText.setText(low);
                } else {
                    shareTraded = CommonUtils.formatLargeAmount(E(), shareTraded, false);
                    turnover = CommonUtils.formatCurrency(E(), turnover, false);
                    quoteBinding.highText.setText(high);
                    quoteBinding.lowText.setText(low);
                }
                binding.volumeText.setText(shareTraded);
                binding.turnoverText.setText(turnover);
            } catch (NumberFormatException e) {
                Logger2.warn("StockFragment", "NumberFormatException " + e.getMessage(), e);
            }

            stock.getBidspread();
            stock.getSpreadTableCode();
            // "Y", in either case, marks suspension.
            boolean isTradingSuspend = "Y".equalsIgnoreCase(stock.getSusp_stock());

            // The tag stays INVISIBLE, keeping its space, when trading is not suspended or when
            // AppConfig.hideSuspension is set.
            binding.suspendTag.setVisibility((!isTradingSuspend || AppConfig.hideSuspension) ? View.INVISIBLE
                    : View.VISIBLE);
            // setLoading(true) is sent only for a stock that is not suspended.
            if (!isTradingSuspend) {
                if (callback != null) {
                    ((StockPageListener) callback).setLoading(true);
                }
            }
            // The detail section is refreshed after the main fields and still inside the outer
            // try, so an exception there is logged with the same message prefix.
            updateDetailInfo(stock);

        } catch (Exception ex) {
            cmc.AppHelpers.logException(ex, new StringBuilder("Exception=>updateCurrentStockInfo: "),
                    "StockFragment", ex);
        }
    }

    /**
     * Fills the detail section. Stocks whose nature is "W" get warrant labels and warrant terms;
     * all others get dividend, yield, P/E, dates, NAV/EPS and sector. Fields common to both,
     * including 52-week range, RSI, moving averages and market value, follow. Each risky value has
     * its own try, so one bad field shows "--" without blocking the rest.
     */
    public final void updateDetailInfo(Stock stock) {
        // A null nature becomes a placeholder string that can never equal "W", so it takes the
        // non-warrant path.
        String nature = " nature= null";
        if (stock.getNature() != null) {
            nature = stock.getNature();
        }
        boolean showWarrant = "W".equalsIgnoreCase(nature);

        // Warrant mode relabels the shared rows and replaces the date label's centered,
        // backgrounded style with plain left-aligned text; the non-warrant branch restores that
        // style, so each call fully sets the look of the label.
        if (showWarrant) {
            detailBinding.titleLabel.setText(2131886411);
            detailBinding.nameLabel.setText(2131886414);
            detailBinding.dateLabel.setText(2131886412);
            detailBinding.dateLabel.setTextColor(h().getColor(2131100391));
            detailBinding.dateLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            detailBinding.dateLabel.setBackgroundDrawable(null);
            detailBinding.settleLabel.setText(2131886244);
            detailBinding.sharesLabel.setText(2131886976);
            detailBinding.valueLabel.setText(2131886958);
        } else {
            detailBinding.titleLabel.setText(2131887052);
            detailBinding.nameLabel.setText(2131887050);
            detailBinding.dateLabel.setText(2131887049);
            detailBinding.dateLabel.setTextColor(Color.WHITE);
            detailBinding.dateLabel.setGravity(Gravity.CENTER);
            detailBinding.dateLabel.setBackgroundResource(2131231049);
            detailBinding.settleLabel.setText(2131887066);
            detailBinding.sharesLabel.setText(2131887065);
            detailBinding
                    .valueLabel.setText(2131887063);
        }

        // The warrant block and the profit, dividend and shares blocks are mutually exclusive:
        // exactly one of the two groups is visible.
        detailBinding.warrantLayout.setVisibility(showWarrant ? View.VISIBLE : View.GONE);

        detailBinding.profitLayout
                .setVisibility(showWarrant ? View.GONE : View.VISIBLE);
        detailBinding.dividendLayout
                .setVisibility(showWarrant ? View.GONE : View.VISIBLE);
        detailBinding.sharesLayout
                .setVisibility(showWarrant ? View.GONE : View.VISIBLE);

        // warrant info
        if ("W".equalsIgnoreCase(nature)) {
            // In warrant mode the shared views hold different values: exDateText shows the ratio,
            // dividendDateText the expiry date, dividendText the exercise price, yieldText the
            // call price, profitText the premium and peText the percent out.
            try {
                String ratio = CommonUtils
                        .stripTrailingZeros(stock.getRatio());
                detailBinding.exDateText.setText(ratio);
            } catch (Exception e) {
                detailBinding.exDateText
                        .setText("--");
            }

            try {
                detailBinding.dividendDateText.setText(CommonUtils
                        .formatDateDashed(stock.getExp_date()));
            } catch (Exception e) {
                detailBinding.dividendDateText
                        .setText("--");
            }

            try {
                detailBinding.dividendText.setText(CommonUtils
                        .stripTrailingZeros(stock.getExer_price()));
            } catch (Exception e) {
                detailBinding.dividendText
                        .setText("--");
            }
            // The settle row is emptied and hidden for warrants.
            detailBinding.settleText.setText("");
            detailBinding.settleText
                    .setVisibility(View.GONE);

            try {
                detailBinding.yieldText
                        .setText(CommonUtils.stripTrailingZeros(stock.getCall_price()));
            } catch (Exception e) {
                detailBinding.yieldText
                        .setText("--");
            }

            try {
                detailBinding.profitText
                        .setText(CommonUtils.stripTrailingZeros(stock.getPremium()));
            } catch (Exception e) {
                detailBinding.profitText
                        .setText("--");
            }

            try {
                detailBinding.peText
                        .setText(CommonUtils.stripTrailingZeros(stock.getPercent_out()));
            } catch (Exception e) {
                detailBinding.peText
                        .setText("--");
            }

            try {
                // "P" and "C" map to the put and call labels; any other value, including null,
                // leaves the text empty rather than "--".
                String callput = "";
                if ("P".equalsIgnoreCase(stock.getCallPut())) {
                    callput = "Put輪";
                } else if ("C".equalsIgnoreCase(stock.getCallPut())) {
                    callput = "Call輪";
                }
                detailBinding.callPutText.setText(callput);
            } catch (Exception e) {
                detailBinding.callPutText
                        .setText("--");
            }

            try {
                detailBinding.gearingText
                        .setText(CommonUtils.stripTrailingZeros(stock.getGearing()));
            } catch (Exception e) {
                detailBinding.gearingText
                        .setText("--");
            }

        } else {

            // EX-dividend date
            try {
                detailBinding.exDateText
                        .setText(CommonUtils.formatCompactDate(stock.getEx_ymd()));
            } catch (Exception e) {
                detailBinding.exDateText
                        .setText("--");
            }

            try {
                detailBinding.dividendDateText
                        .setText(CommonUtils.formatCompactDate(stock.getDiv_ymd()));
            } catch (Exception e) {
                detailBinding.dividendDateText
                        .setText("--");
            }

            // Parse failures of nominal, dividend value and dividend paid silently leave 0, which
            // the yield and P/E steps below turn into "--".
            double nominal_hld = 0;
            try {
                nominal_hld = Double.parseDouble(stock.getNominal());
            } catch (Exception e) {
            }

            double divValue = 0;
            try {
                divValue = Double.parseDouble(stock.getDiv_value());
            } catch (Exception e) {
            }

            double dividendPaid = 0;
            try {
                dividendPaid = Double.parseDouble(stock
                        .getDividend_paid());
            } catch (Exception e) {
            }

            Logger2.verbose("StockFragment", "divType=" + stock.getDiv_type());

            // dividend
            try {
                String divst = "--";
                // A dividend value within 0.000001 of zero leaves divst as "--", which fails to
                // parse on the next line, so the catch shows "--".
                if (Math.abs(divValue) <= 0.000001) {

                } else {
                    divst = String.valueOf(divValue);
                }
                // Values under 100 are shown with up to 3 decimals and one suffix string; larger
                // values are divided by 100 and shown with up to 2 decimals and another suffix.
                // Example: 2.5 gives "2.5" plus the first suffix, and 250 gives "2.5" plus the
                // second.
                if (Double.parseDouble(divst) < 100) {

                    divst = CommonUtils.trimTrailingZero(3,
                            divst) + i(2131886252);
                } else {
                    divst = CommonUtils.trimTrailingZero(2,
                            String.valueOf(Double.parseDouble(divst) / 100))
                            + i(2131887305);
                }
                detailBinding.dividendText.setText(divst);
            } catch (Exception ex) {
                detailBinding.dividendText
                        .setText("--");
            }

            try {
                // Yield is dividend paid over the nominal price, times 100, formatted to 6 digits;
                // for example, 1.2 paid on a price of 40 gives 3.0. A zero for either input shows
                // "--" instead of dividing.
                if (!(dividendPaid == 0 || nominal_hld == 0)) {
                    // (dividendPaid / price) * 100
                    double dividend = (dividendPaid / nominal_hld) * 100;
                    detailBinding.yieldText
                            .setText(NumberFormatUtils.formatWithDigits(6, String.valueOf(dividend), "--"));
                } else {
                    detailBinding.yieldText
                            .setText("--");
                }

            } catch (Exception ex) {
                detailBinding.yieldText
                        .setText("--");
            }

            try {
                detailBinding.profitText
                        .setText(CommonUtils.stripTrailingZeros(stock.getProfit_per_share()));
            } catch (Exception e) {
                detailBinding.profitText
                        .setText("--");
            }

            // price / earnings
            try {
                // P/E is the nominal price divided by profit per share, rounded half up to 4
                // places with the raw quotient as fallback; for example, 40 / 2.5 gives 16. A zero
                // price or zero profit shows "--", and an unparsable profit reaches the catch.
                double ps = Double.parseDouble(stock.getProfit_per_share());
                if (nominal_hld == 0 || ps == 0) {
                    detailBinding.peText
                            .setText("--");
                } else {
                    detailBinding.peText
                            .setText(NumberFormatUtils
                                    .roundHalfUpToScale(4, String.valueOf(nominal_hld / ps), String.valueOf(nominal_hld / ps)));
                }
            } catch (Exception e) {
                detailBinding.peText
                        .setText("--");
            }

            try {
                detailBinding.listingDateText
                        .setText(CommonUtils.formatDateDashed(stock.getListingdate()));
            } catch (Exception e) {
                detailBinding.listingDateText
                        .setText("--");
            }

            try {
                detailBinding.issuedSharesText.setText(CommonUtils.formatLargeAmount(E(), stock.getIssuedshares(), false));
            } catch (Exception e) {
                detailBinding.issuedSharesText
                        .setText("--");
            }

            try {
                detailBinding.yearEndText.setText(CommonUtils.formatDateDashed(stock.getFinancialyearenddate()));
            } catch (Exception e) {
                detailBinding.yearEndText
                        .setText("--");
            }

            // NAV and EPS are set through a shared helper without a local try.
            CommonUtils.setAdjustedText(stock.getNavpershare(), e(), detailBinding.navText);
            CommonUtils.setAdjustedText(stock.getEarningspershare(), e(), detailBinding.epsText);

            // set sector
            try {
                // The sector text shows the industry name, and its tag holds the industry code.
                // The background drawable is applied only when the code is non-blank, and resource
                // 0 removes it otherwise.
                String sector = stock.getStocksectorindustryCode();
                detailBinding.sectorText.setText(stock.getStocksectorindustry());
                detailBinding.sectorText.setTag(sector);
                if (sector != null && !"".equals(sector.trim())) {
                    detailBinding.sectorText.setBackgroundResource(2131231049);
                } else {
                    detailBinding.sectorText.setBackgroundResource(0);
                }
            } catch (Exception e) {
                detailBinding.sectorText
                        .setText("--");
                detailBinding.sectorText
                        .setTag("");
                detailBinding.sectorText
                        .setBackgroundResource(0);
            }
        }
        // The Chinese name goes into both name views, and the website is kept as the tag of
        // companyNameText; x() hides chiNameText and attaches a click listener to companyNameText.
        detailBinding.lotSizeText.setText(stock.getLot_size());
        detailBinding.chiNameText.setText(stock.getChi_name());
        detailBinding.companyNameText.setText(stock.getChi_name());
        detailBinding.companyNameText.setTag(stock.getWebsite());


        // 52 week high/low
        String high = stock.getYearHigh();
        // The 52-week high and low and both RSI values are formatted with the stock's priceLen,
        // the same digit count used for prices, with "--" as the fallback.
        high = NumberFormatUtils.formatWithDigits(priceLen, high, "--");
        detailBinding.yearHighText.setText(high);


        String low = stock.getYearLow();
        low = NumberFormatUtils.formatWithDigits(priceLen, low, "--");
        detailBinding.yearLowText.setText(low);

        String rsi9 = stock.getRsi9();
        rsi9 = NumberFormatUtils.formatWithDigits(priceLen, rsi9, "--");
        detailBinding.rsi9Text.setText(rsi9);
        String rsi14 = stock.getRsi14();
        rsi14 = NumberFormatUtils.formatWithDigits(priceLen, rsi14, "--");
        detailBinding.rsi14Text.setText(rsi14);

        detailBinding.currencyText.setText(CommonUtils.defaultIfEmpty(
                stock.getCurrency_code(), "--"));

        // moving averages
        detailBinding.avg10Text.setText(NumberFormatUtils
                .roundHalfUpToScale(3, stock.getDay10avg(), "--"));

        // Every moving average is rounded half up to 3 places with "--" as the fallback,
        // independent of priceLen.
        detailBinding.avg20Text.setText(NumberFormatUtils
                .roundHalfUpToScale(3, stock.getDay20avg(), "--"));

        detailBinding.avg50Text.setText(NumberFormatUtils
                .roundHalfUpToScale(3, stock.getDay50avg(), "--"));

        detailBinding.avg100Text.setText(NumberFormatUtils
                .roundHalfUpToScale(3, stock.getDay100avg(), "--"));

        detailBinding.avg200Text.setText(NumberFormatUtils
                .roundHalfUpToScale(3, stock.getDay200avg(), "--"));

        detailBinding.avg250Text.setText(NumberFormatUtils
                .roundHalfUpToScale(3, stock.getDay250avg(), "--"));

        try {
            // A single try covers all six icons, so an exception on one skips the icons after it.
            updateChangeIcon(stock.getDay10avgdiffsign(), detailBinding.avg10Icon);
            updateChangeIcon(stock.getDay20avgdiffsign(), detailBinding.avg20Icon);
            updateChangeIcon(stock.getDay50avgdiffsign(), detailBinding.avg50Icon);
            updateChangeIcon(stock.getDay100avgdiffsign(), detailBinding.avg100Icon);
            updateChangeIcon(stock.getDay200avgdiffsign(), detailBinding.avg200Icon);
            updateChangeIcon(stock.getDay250avgdiffsign(), detailBinding.avg250Icon);
        } catch (Exception e) {
            cmc.AppHelpers.logException(e, new StringBuilder("exception "), "StockFragment", e);
        }

        // market value = issued shares * nominal price
        try {
            // Market value is issued shares times the nominal price, for example 1,000,000 × 40 =
            // 40,000,000, formatted as a large amount; either value failing to parse shows "--".
            double value = Double.parseDouble(stock.getIssuedshares())
                    * Double.parseDouble(stock.getNominal());
            String marketValue = CommonUtils.formatLargeAmount(E(), String.valueOf(value), false);
            detailBinding.marketValueText.setText(marketValue);
        } catch (Exception e) {
            detailBinding.marketValueText
                    .setText("--");
        }
    }

    /**
     * Entry point for a looked-up stock. A non-null stock is shown through updateCurrentStockInfo,
     * and a null stock is treated as a lookup miss. The keypad is hidden on every path.
     */
    public final void updateStockInfo(Stock stock) {
        Logger2.verbose("StockFragment", "updateStockInfo: " + stock);
        if (stock == null) {
            // some codes are redirected to another code instead of reporting an error
            try {

                // Two numeric codes are replaced with other codes and refreshed instead of being
                // reported as not found. Non-numeric input makes parseInt throw, which is caught,
                // and the not-found path below runs.
                if (Integer.parseInt(binding.codeInput.getText()
                        .toString().trim()) == 8336) {
                    binding.codeInput.setText("6033");
                    if (callback != null) {
                        ((StockPageListener) callback).refresh();
                    }
                    hideKeypad();
                    return;
                }

                if (Integer.parseInt(binding.codeInput.getText()
                        .toString().trim()) == 8145) {
                    binding.codeInput.setText("3997");
                    if (callback != null) {
                        ((StockPageListener) callback).refresh();
                    }
                    hideKeypad();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The not-found text comes from a string resource, and the keypad is hidden after the
            // message or dialog.
            showStockNotFound(i(2131887176));
            hideKeypad();
            return;
        }
        updateCurrentStockInfo(stock);
        hideKeypad();
        return;
    }

    public void onStockLoaded(Stock stock, Bundle bundle) {
    }

    /**
     * Calls super.n first, then stores the application object in app. o() reads app when it logs
     * the mode flags, so this must run before the layout is built. quoteListener is then handed to
     * the callback when one is set.
     */
    @Override
    public final void n(Bundle savedInstanceState) {
        super.n(savedInstanceState);
        app = (ITDLApplication) e().getApplicationContext();
        if (callback != null) {
            ((StockPageListener) callback).showNews(quoteListener);
        }
    }

    /**
     * Builds the keypad around the code input from binding, which o() assigns, so it must run
     * after o(). It then creates the VCM panel that updateCurrentStockInfo, s() and t() rely on.
     */
    @Override
    public void k(Bundle savedInstanceState) {
        K = true;
        KeypadView keypadView = new KeypadView(c(), getActivityContext(), (this instanceof StreamingStockFragment),
                new ActivitySwitchCallback(this, 2));
        keypad = keypadView;
        ViewStub stub = this.keypadStub;
        MainBinding main = this.binding;
        TextView searchButton = main.searchButton;
        // The chained assignment makes the keypad's search field and the local codeInput both
        // refer to the binding's code input.
        EditText codeInput = keypadView.searchEditText = main.codeInput;
        keypadView.titleView = searchButton;
        try {
            // An inflation failure is only logged, and containerLayout may then stay null, which
            // skips all the button wiring below.
            keypadView.inflateKeypad(stub);
        } catch (Exception ex) {
            Logger2.error("KeypadViewUtil", "initView-initInputMethod: " + ex.getMessage(), ex);
        }
        View keypadRoot = keypadView.containerLayout;
        if (keypadRoot != null) {
            keypadView.clearButton = (Button) keypadRoot.findViewById(2131296931);
            keypadView.searchButton = (Button) keypadRoot.findViewById(2131296933);
            keypadView.deleteButton = (Button) keypadRoot.findViewById(2131296932);
            keypadView.closeButton = (Button) keypadRoot.findViewById(2131296930);
            ITDLApplication application = (ITDLApplication) keypadView.context.getApplicationContext();
            // The shared recent-codes list is created on first use, so later code can add to it
            // without a null check.
            if (application.recentStockCodes == null) {
                application.recentStockCodes = new ArrayList<>();
            }
            // All four keypad buttons are given id 10 and share the same keyClickListener.
            keypadView.clearButton.setId(10);
            keypadView.searchButton.setId(10);
            keypadView.deleteButton.setId(10);
            keypadView.closeButton.setId(10);
            ActivityClickDispatcher clickListener = keypadView.keyClickListener;
            keypadView.closeButton.setOnClickListener(clickListener);
            keypadView.deleteButton.setOnClickListener(clickListener);
            keypadView.searchButton.setOnClickListener(clickListener);
            keypadView.clearButton.setOnClickListener(clickListener);
            keypadRoot.findViewById(2131296566).setOnClickListener(new KeypadClickListener(keypadView, 1));
            keypadView.searchEditText.setOnTouchListener(new TagOnTouchListener());
            // The field starts with the application's current stock code, and the "done" IME
            // action is routed to EditorActionListener.
            keypadView.searchEditText.setText(ITDLApplication.getCurrentStockCode());
            // The "done" IME action is handled by EditorActionListener.
            keypadView.searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            keypadView.searchEditText.setOnEditorActionListener(new EditorActionListener(keypadView));
            keypadView.refocusEditText(codeInput);
        }
        if (callback != null) {
            ((StockPageListener) callback).showQuote(keypad);
        }

        // The VCM panel is bound to the payload of the VCM container built in o().
        tradeHintTimer = new VcmCasPanel(e());
        tradeHintTimer.bindViews((LinearLayout) this.binding.vcmContainer.payload);
    }

    /**
     * Inflates the page layout, looks up every required child with requireView, groups the views
     * into binding objects, assigns those to the fields, and then sets each section's visibility
     * by mode. A missing view throws NullPointerException naming its resource, so a layout change
     * that drops an id fails here at once.
     */
    @Override
    public final View o(LayoutInflater inflater, ViewGroup container) {
        final View root = inflater.inflate(2131492994, container,
                false);

        // stock detail section
        View detailInfoView = requireView(root, 2131296651);
        TextView callPutText = requireView(detailInfoView, 2131296711);
        TextView chiNameText = requireView(detailInfoView, 2131296712);
        TextView companyNameText = requireView(detailInfoView, 2131296713);
        LinearLayout companyLayout = requireView(detailInfoView, 2131296714);
        TextView currencyText = requireView(detailInfoView, 2131296717);
        TextView avg100Text = requireView(detailInfoView, 2131296719);
        TextView avg10Text = requireView(detailInfoView, 2131296720);
        TextView avg200Text = requireView(detailInfoView, 2131296721);
        TextView avg20Text = requireView(detailInfoView, 2131296722);
        TextView avg250Text = requireView(detailInfoView, 2131296723);
        TextView avg50Text = requireView(detailInfoView, 2131296724);
        AppCompatTextView settleText = requireView(detailInfoView, 2131296725);
        AppCompatTextView dividendText = requireView(detailInfoView, 2131296726);
        TextView dividendDateText = requireView(detailInfoView, 2131296727);
        TextView epsText = requireView(detailInfoView, 2131296728);
        TextView exDateText = requireView(detailInfoView, 2131296729);
        TextView yearEndText = requireView(detailInfoView, 2131296730);
        TextView gearingText = requireView(detailInfoView, 2131296731);
        TextView issuedSharesText = requireView(detailInfoView, 2131296733);
        TextView listingDateText = requireView(detailInfoView, 2131296734);
        TextView lotSizeText = requireView(detailInfoView, 2131296735);
        TextView marketValueText = requireView(detailInfoView, 2131296738);
        TextView navText = requireView(detailInfoView, 2131296739);
        TextView peText = requireView(detailInfoView, 2131296744);
        TextView profitText = requireView(detailInfoView, 2131296746);
        TextView yieldText = requireView(detailInfoView, 2131296747);
        TextView rsi14Text = requireView(detailInfoView, 2131296748);
        TextView rsi9Text = requireView(detailInfoView, 2131296749);
        TextView sectorText = requireView(detailInfoView, 2131296751);
        ImageView avg100Icon = requireView(detailInfoView, 2131296754);
        ImageView avg10Icon = requireView(detailInfoView, 2131296755);
        ImageView avg200Icon = requireView(detailInfoView, 2131296756);
        ImageView avg20Icon = requireView(detailInfoView, 2131296757);
        ImageView avg250Icon = requireView(detailInfoView, 2131296758);
        ImageView avg50Icon = requireView(detailInfoView, 2131296759);
        TextView yearHighText = requireView(detailInfoView, 2131296760);
        TextView yearLowText = requireView(detailInfoView, 2131296761);
        LinearLayout warrantLayout = requireView(detailInfoView, 2131296886);
        TextView titleLabel = requireView(detailInfoView, 2131297380);
        TextView nameLabel = requireView(detailInfoView, 2131297381);
        TextView dateLabel = requireView(detailInfoView, 2131297382);
        TextView settleLabel = requireView(detailInfoView, 2131297383);
        TextView sharesLabel = requireView(detailInfoView, 2131297384);
        TextView valueLabel = requireView(detailInfoView, 2131297385);
        LinearLayout dividendLayout = requireView(detailInfoView, 2131297518);
        LinearLayout profitLayout = requireView(detailInfoView, 2131297520);
        LinearLayout sharesLayout = requireView(detailInfoView, 2131297525);
        // DetailBinding takes its views by position; neighbouring parameters share types, so
        // swapping two arguments would still compile and would silently show values in the wrong
        // places.
        DetailBinding detail = new DetailBinding(callPutText, chiNameText, companyNameText, companyLayout,
                currencyText, avg100Text, avg10Text, avg200Text, avg20Text, avg250Text, avg50Text, settleText,
                dividendText, dividendDateText, epsText, exDateText, yearEndText, gearingText, issuedSharesText,
                listingDateText, lotSizeText, marketValueText, navText, peText, profitText, yieldText, rsi14Text,
                rsi9Text, sectorText, avg100Icon, avg10Icon, avg200Icon, avg20Icon, avg250Icon, avg50Icon,
                yearHighText, yearLowText, warrantLayout, titleLabel, nameLabel, dateLabel, settleLabel,
                sharesLabel, valueLabel, dividendLayout, profitLayout, sharesLayout);

        // main quote section
        View mainView = requireView(root, 2131296656);
        Button mainButton = requireView(mainView, 2131296426);

        View vcmView = requireView(mainView, 2131296644);
        View vcmTable = requireView(vcmView, 2131296643);
        // These lookups discard their results; they only make sure each child exists, because
        // requireView throws when it does not.
        requireView(vcmTable, 2131297724);
        requireView(vcmTable, 2131297725);
        requireView(vcmTable, 2131297726);
        requireView(vcmTable, 2131297727);
        requireView(vcmTable, 2131297728);
        requireView(vcmTable, 2131297729);
        View vcmValueTable = requireView(vcmView, 2131296652);
        requireView(vcmValueTable, 2131297749);
        requireView(vcmValueTable, 2131297750);
        requireView(vcmValueTable, 2131297751);
        requireView(vcmValueTable, 2131297752);
        requireView(vcmValueTable, 2131297753);
        requireView(vcmValueTable, 2131297754);
        requireView(vcmValueTable, 2131297755);
        View vcmFirstRow = requireView(vcmView, 2131296660);
        TableRowBinder.bind(vcmFirstRow);
        View vcmSecondRow = requireView(vcmView, 2131296661);
        TableRowBinder.bind(vcmSecondRow);
        // Wraps the VCM view; k() later binds the trading-hint panel to this holder's payload.
        TaggedHolder vcmContainer = new TaggedHolder((LinearLayout) vcmView, 15);

        AppCompatTextView nameText = requireView(mainView, 2131296715);
        EditText codeInput = requireView(mainView, 2131296716);
        AppCompatTextView netText = requireView(mainView, 2131296740);
        AppCompatTextView netPercentText = requireView(mainView, 2131296741);
        TextView lastPriceText = requireView(mainView, 2131296742);
        TextView openText = requireView(mainView, 2131296743);
        TextView prevCloseText = requireView(mainView, 2131296745);
        TextView volumeText = requireView(mainView, 2131296750);
        TextView turnoverText = requireView(mainView, 2131296752);
        ImageView changeIcon = requireView(mainView, 2131296753);
        TextView extraEntryText = requireView(mainView, 2131296781);
        requireView(mainView, 2131296849);
        TextView searchButton = requireView(mainView, 2131296848);
        ImageView actionImage = requireView(mainView, 2131296962);
        TextView actionLabel = requireView(mainView, 2131297040);
        FrameLayout quoteFrame = requireView(mainView, 2131297054);
        TextView streamOpenText = requireView(mainView, 2131297055);
        TextView streamPrevCloseText = requireView(mainView, 2131297056);
        LinearLayout priceRow = requireView(mainView, 2131297057);
        requireView(mainView, 2131297063);
        TableRow upperRow = requireView(mainView, 2131297409);
        TableRow lowerRow = requireView(mainView, 2131297410);
        TextView serverTimeText = requireView(mainView, 2131297462);
        TextView suspendTag = requireView(mainView, 2131297526);
        requireView(mainView, 2131297675);
        TextView tradingHintText = requireView(mainView, 2131297747);

        View everythingView = requireView(mainView, 2131297882);
        requireView(everythingView, 2131296596);
        TextView quoteSwitchButton = requireView(everythingView, 2131296604);
        TextView quoteTimeoutTag = requireView(everythingView, 2131296605);
        requireView(everythingView, 2131296606);
        TextView quoteHighText = requireView(everythingView, 2131296732);
        TextView quoteLowText = requireView(everythingView, 2131296737);
        StkTimeView quoteChartView = requireView(everythingView, 2131297510);
        PageAllInfo quote = new PageAllInfo((LinearLayout) everythingView, quoteSwitchButton, quoteTimeoutTag,
                quoteHighText, quoteLowText, quoteChartView, 3);

        View sideView = requireView(mainView, 2131297883);
        TextView sideHeaderText = requireView(sideView, 2131296427);
        TextView sideNameText = requireView(sideView, 2131296428);
        requireView(sideView, 2131296429);
        TextView sideCodeText = requireView(sideView, 2131296430);
        requireView(sideView, 2131296431);
        AppCompatTextView sidePriceText = requireView(sideView, 2131296433);
        AppCompatTextView sideChangeText = requireView(sideView, 2131296434);
        TextView sideOpenText = requireView(sideView, 2131296435);
        TextView sideCloseText = requireView(sideView, 2131296436);
        TextView sideHighText = requireView(sideView, 2131296437);
        TextView sideLowText = requireView(sideView, 2131296438);
        StkTimeView sideChartView = requireView(sideView, 2131296439);
        TextView sideVolumeText = requireView(sideView, 2131296440);
        TextView sideTurnoverText = requireView(sideView, 2131296441);
        ImageView sideArrowIcon = requireView(sideView, 2131296442);
        requireView(sideView, 2131296443);
        TextView sideTimeText = requireView(sideView, 2131296444);
        SideBinding side = new SideBinding((LinearLayout) sideView, sideHeaderText, sideNameText, sideCodeText,
                sidePriceText, sideChangeText, sideOpenText, sideCloseText, sideHighText, sideLowText,
                sideChartView, sideVolumeText, sideTurnoverText, sideArrowIcon, sideTimeText);

        View streamingView = requireView(mainView, 2131297884);
        ConstraintLayout streamingLayout = (ConstraintLayout) streamingView;
        LinearLayout depthLayout = requireView(streamingView, 2131296685);
        // Every id in each consecutive range is looked up and bound, so the layout must define all
        // ids in the range.
        for (int id = 2131296686; id <= 2131296695; id++) {
            View cell = requireView(streamingView, id);
            CellBinder.bindCell(cell);
        }
        TextView depthTitleText = requireView(streamingView, 2131296696);
        LinearLayout bidLayout = requireView(streamingView, 2131296697);
        LinearLayout askLayout = requireView(streamingView, 2131296698);
        for (int id = 2131296699; id <= 2131296708; id++) {
            View row = requireView(streamingView, id);
            QuoteRowBinder.bindRow(row);
        }
        TextView queueTitleText = requireView(streamingView, 2131296709);
        LinearLayout queueLayout = requireView(streamingView, 2131296710);
        TextView summaryText = requireView(streamingView, 2131297519);
        SunFlowerView sunFlowerView = requireView(streamingView, 2131297548);
        TextView statusText = requireView(streamingView, 2131297746);
        BalanceInfo streamTop = new BalanceInfo(streamingLayout, depthLayout, depthTitleText, bidLayout,
                askLayout, queueTitleText, queueLayout, summaryText, sunFlowerView, statusText);

        // The main binding also holds the quote, side and streaming-top sections, so a single
        // object reaches all of them.
        MainBinding main = new MainBinding(mainButton, vcmContainer, nameText, codeInput, netText,
                netPercentText, lastPriceText, openText, prevCloseText, volumeText, turnoverText, changeIcon,
                extraEntryText, searchButton, actionImage, actionLabel, quoteFrame, streamOpenText,
                streamPrevCloseText, priceRow, upperRow, lowerRow, serverTimeText, suspendTag, tradingHintText,
                quote, side, streamTop);
        // The inflated root must be a NestedScrollView; it is what this method returns.
        NestedScrollView scrollView = (NestedScrollView) root;

        // mix mode section
        View mixView = requireView(root, 2131297885);
        View mixFirstView = requireView(mixView, 2131296470);
        View mixFirstPanel = requireView(mixFirstView, 2131297300);
        PanelBinder.bind(mixFirstPanel);
        View mixSecondPanel = requireView(mixFirstView, 2131297301);
        PanelBinder.bind(mixSecondPanel);
        View mixThirdPanel = requireView(mixFirstView, 2131297302);
        EmojiConfig.bind(mixThirdPanel);
        View mixFourthPanel = requireView(mixFirstView, 2131297303);
        EmojiConfig.bind(mixFourthPanel);
        TaggedHolder rowHolder = new TaggedHolder((LinearLayout) mixFirstView, 17);
        View mixSecondView = requireView(mixView, 2131296471);
        View mixFirstSection = requireView(mixSecondView, 2131297300);
        SectionBinder.bind(mixFirstSection);
        View mixSecondSection = requireView(mixSecondView, 2131297301);
        SectionBinder.bind(mixSecondSection);
        View mixThirdSection = requireView(mixSecondView, 2131297302);
        QuoteRowBinder.bindItem(mixThirdSection);
        View mixFourthSection = requireView(mixSecondView, 2131297303);
        QuoteRowBinder.bindItem(mixFourthSection);
        ComponentWrapper componentWrapper = new ComponentWrapper((LinearLayout) mixSecondView, 17);
        FrameLayout mixLayout = (FrameLayout) mixView;
        TextView mixText = requireView(mixView, 2131297723);
        EmojiMetadataRepo mix = new EmojiMetadataRepo(mixLayout, rowHolder, componentWrapper, mixText);

        // level 1 streaming section
        View level1View = requireView(root, 2131297886);
        requireView(level1View, 2131296596);
        TextView streamSwitchButton = requireView(level1View, 2131296604);
        requireView(level1View, 2131296606);
        requireView(level1View, 2131296718);
        TextView streamHighText = requireView(level1View, 2131296732);
        requireView(level1View, 2131296736);
        TextView streamLowText = requireView(level1View, 2131296737);
        StkTimeView streamChartView = requireView(level1View, 2131297510);
        requireView(level1View, 2131297524);
        FrameLayout streamChartFrame = requireView(level1View, 2131297527);
        View fitTextView = requireView(level1View, 2131297528);
        requireView(fitTextView, 2131297609);
        requireView(fitTextView, 2131297610);
        requireView(fitTextView, 2131297611);
        for (int id = 2131297529; id <= 2131297532; id++) {
            View item = requireView(level1View, id);
            CellBinder.bindItem(item);
        }
        ImageView streamIcon = requireView(level1View, 2131297533);
        TextView streamTimeText = requireView(level1View, 2131297763);
        StreamSideBinding streamSide = new StreamSideBinding((LinearLayout) level1View, streamSwitchButton,
                streamHighText, streamLowText, streamChartView, streamChartFrame, streamIcon, streamTimeText);

        // The fields are assigned only after every lookup has succeeded, so a failed lookup leaves
        // them all null.
        this.binding = main;
        extraBinding = side;
        quoteBinding = quote;
        streamTopBinding = streamTop;
        streamSideBinding = streamSide;
        mixBinding = mix;
        detailBinding = detail;

        String tag = this.getClass().getSimpleName();
        final boolean isStreamingStock = (this instanceof StreamingStockFragment);

        // This log reads several flags from app and from its stream client, which is why n() has
        // to have set app first.
        Logger2.verbose("ZOR", "Mode: " + tag + ", isStreaming: "
                + isStreamingStock + ", MixMode: " + app.isPoolingEnabled() + ", BMP: " + app.isBmpMode()
                + ", LimitedBMP: " + app.isLimitedBmp() + ", MixStreamingStock: " + app.mixStreamingStock
                + ", MixModeUsageLimited: " + app.streamClient.matchesSessionChar(35, "1") + ", Level1Streaming: "
                + app.isPooling1Enabled());

        // Streaming shows the depth block and the level 1 side panel and hides the snapshot quote
        // section; the mix section is shown only when level 1 pooling is off. Non-streaming shows
        // only the snapshot quote section.
        if (isStreamingStock) {
            quoteBinding.root.setVisibility(View.GONE);
            ((ConstraintLayout) streamTopBinding.root).setVisibility(View.VISIBLE);
            streamSideBinding.root.setVisibility(View.VISIBLE);
            ((FrameLayout) mixBinding.root).setVisibility(
                    app.isPooling1Enabled() ? View.GONE : View.VISIBLE);
        } else {
            quoteBinding.root.setVisibility(View.VISIBLE);
            ((ConstraintLayout) streamTopBinding.root).setVisibility(View.GONE);
            streamSideBinding.root.setVisibility(View.GONE);
            ((FrameLayout) mixBinding.root).setVisibility(View.GONE);
        }

        if (isStreamingStock) {
            ViewGroup.LayoutParams layoutParams2 = binding.quoteFrame
                    .getLayoutParams();
            // Level 1 pooling gives the quote frame full height (-1, MATCH_PARENT); otherwise it
            // wraps its content (-2, WRAP_CONTENT).
            layoutParams2.height = app.isPooling1Enabled() ? -1
                    : -2;

            binding.quoteFrame.setLayoutParams(layoutParams2);
        }


        return scrollView;
    }

    // finds a child view that the layout requires, failing with its resource name when it is missing
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View parent, int id) {
        // The unchecked cast to T means a view of the wrong type fails with ClassCastException at
        // the caller's assignment, not here.
        View child = WindowInsetsHelper.findChildViewById(parent, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(parent.getResources().getResourceName(id)));
        }
        return (T) child;
    }

    /**
     * Fires only for a back key or a cancelled key event; other actions fall through and return
     * false, leaving them to default handling.
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // On back or a cancelled event, an emptied field gets the
        // current stock code back before the keypad is hidden. Returning false leaves the event to
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.isCanceled()) {
            if (stockCode != null && stockCode.length() > 0
                    && binding.codeInput.getText()
                    .toString().length() < 1) {
                binding.codeInput.setText(stockCode);
            }
            binding.codeInput.clearFocus();
            hideKeypad();
        }
        return false;
    }

    /**
     * Sets K, then settles the trading-hint state recorded by t() and, in limited BMP mode,
     * cancels a pending resetTask when the timeout label carries the plain tag "1".
     */
    @Override
    public void s() {
        K = true;

        VcmCasPanel timer = this.tradeHintTimer;
        View info = binding.tradingHintText;

        // While the trading hint is still visible less than 500 ms after t() showed it,
        // showTradingHint is set again so that t() shows the hint on the next call. visibleFlag is
        // cleared either way.
        if (!ITDLApplication.instance.isLimitedBmp() && timer.visibleFlag && !ITDLApplication.instance.showTradingHint) {
            final long now = System.currentTimeMillis();
            if (now - timer.lastUpdateTime < 500L && info.getVisibility() == View.VISIBLE) {
                ITDLApplication.instance.showTradingHint = true;
            }
            timer.visibleFlag = false;
        }

        // The cancel is tied to the plain tag "1" set in x(); t() reposts the task under the same
        // condition.
        if (app.isLimitedBmp()) {
            if ("1".equals(((TextView) (quoteBinding.timeoutTag)).getTag())) {
                handler.removeCallbacks(resetTask);
            }
        }

    }

    /**
     * Sets K and refreshes transient UI: in the no-stock case it restores the code field, it shows
     * or hides the trading hint, it shows an upgrade hint, it restarts the timeout label timer,
     * and it ends by redrawing the small chart.
     */
    @Override
    public void t() {
        K = true;
        final boolean forNostockCase = SharedPrefsManager.getInstance().isNoStockCase();
        // The search button click comes before the field is reset to stockCode and the keypad
        // hidden, so the reset is not overwritten by the click.
        if (forNostockCase) {
            binding.searchButton.performClick();
            binding.codeInput.setText(stockCode);
            hideKeypad();
        }

        VcmCasPanel timer = this.tradeHintTimer;
        TextView info = binding.tradingHintText;

        boolean showLimitedInfoBox = ITDLApplication.instance.isLimitedBmp();
        if (!showLimitedInfoBox) {
            boolean hideTradingPopup = false;
            SharedPreferences prefTD = SharedPrefsManager.getInstance().preferences;
            if (prefTD != null) {
                // The show-trading preference is stored per account and defaults to true; a stored
                // false hides the hint whatever showTradingHint says. Without preferences the hint
                // is governed by the flag alone.
                String showTradingKey = "prefs_item_stock_showtrading_"
                        + ITDLApplication.instance.accountId;
                hideTradingPopup = !prefTD.getBoolean(showTradingKey, true);
            }
            if (hideTradingPopup) {
                info.setVisibility(View.GONE);
            } else if (!ITDLApplication.instance.showTradingHint) {
                info.setVisibility(View.GONE);
            } else {
                // The show time is recorded so that s() can tell whether the hint was visible for
                // less than 500 ms, and the flag is cleared so the hint shows only once unless s()
                // sets it again.
                timer.lastUpdateTime = System.currentTimeMillis();
                info.setVisibility(View.VISIBLE);
                ITDLApplication.instance.showTradingHint = false;

                TextViewUpdater action = new TextViewUpdater(info, 2);

                // A DispatchThread is started with the handler and a TextViewUpdater for the hint
                // view.
                final DispatchThread dt = new DispatchThread(handler,
                        action, 7);
                dt.start();
            }
        }

        // The upgrade text goes on whichever switch button belongs to the current mode, and
        // PriceTextUpdater runs 3 s later on the handler.
        if (SharedPrefsManager.getInstance().shouldShowUpgradeHint()) {
            TextView upgradeButton;
            if (this instanceof StreamingStockFragment) {
                upgradeButton = streamSideBinding.switchButton;
            } else {
                upgradeButton = quoteBinding.switchButton;
            }
            upgradeButton.setText(2131887158);
            handler.postDelayed(new PriceTextUpdater(upgradeButton, 1), 3000L);
        }

        // In limited BMP mode the label is shown and resetTask scheduled 10 s later only while the
        // plain tag is still "1".
        if (app.isLimitedBmp()) {
            TextView txtView = (TextView) (quoteBinding.timeoutTag);
            if ("1".equals(txtView.getTag())) {
                txtView.setVisibility(View.VISIBLE);
                handler.postDelayed(resetTask, 10000L);
            }
        }

        this.drawSmallChart();
    }

    /**
     * Attaches click listeners to the action image and label, both switch buttons, the date label,
     * the sector text and the company name; the index given to each ActionClickListener selects
     * its action. It also sets the initial tag on the timeout label, the company/name visibility,
     * a touch listener on the scroll content, and the watcher on the code field.
     */
    @Override
    public void x(View view, Bundle savedInstanceState) {
        binding.actionImage
                .setOnClickListener(new ActionClickListener(this, 0));

        binding.actionLabel
                .setOnClickListener(new ActionClickListener(this, 1));


        streamSideBinding.switchButton.setOnClickListener(
                new ActionClickListener(this, 2));


        // This plain tag "1" is what showTimeoutTag, s() and t() check before touching resetTask.
        quoteBinding.timeoutTag.setTag("1");
        quoteBinding.switchButton
                .setOnClickListener(new ActionClickListener(this, 3));

        detailBinding.dateLabel.setOnClickListener(new ActionClickListener(
                this, 4));
        detailBinding.sectorText.setOnClickListener(new ActionClickListener(
                this, 5));
        detailBinding.chiNameText
                .setVisibility(View.GONE);
        detailBinding.companyLayout
                .setVisibility(View.VISIBLE);

        detailBinding.companyNameText.setOnClickListener(new ActionClickListener(this , 6));
        // The scroll view is looked up by id inside the given view, and its first child must exist
        // for the touch listener to attach.
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(2131297430);
        View firstChild = scrollView.getChildAt(0);

        firstChild.setOnTouchListener(new ScrollTouchListener(this, 4));

        // The extra entry text is shown when the usage feature is available or limited BMP is on,
        // and hidden only when both are off.
        if (!app.hasUsageFeature() &&
                !app.isLimitedBmp()) {
            binding.extraEntryText.setVisibility(
                    View.GONE);
        } else {
            binding.extraEntryText.setVisibility(View.VISIBLE);
        }
        // The text watcher is added last, after the other listeners are attached.
        binding.codeInput
                .addTextChangedListener(new SearchTextWatcher(this
                        , 0));
    }

}
