/*
 * Converts one streaming quote update into display strings off the UI thread, then posts a
 * follow-up runnable to an activity's handler. The kind fixes what each Object field holds. For
 * kinds 2 to 6, context is the PortfolioItem to fill, argument the code and payload the
 * UpdateInfo. Kind 1 keeps the code in payload and the update in argument. Kind 7 keeps the item
 * in payload, the update in argument and the code in context. Each portfolio branch fills the
 * item's fields before posting callback, so the UI reads a complete item.
 */
package app.adapter;

import app.bookmark2.BookmarkHelper;
import app.bookmark2.BookmarkManager;

import logging.ErrorLogger;


import logging.Logger2;

import app.monitor.portfolio.FuturesCallback;
import app.monitor.portfolio.OilQuoteListener;
import app.monitor.portfolio.PortfolioHolder;
import app.monitor.portfolio.SseaStockCallback;

import app.stock.StockInfoUpdateTask;

import app.task.TaskRunnable;

import app.text2.CachedQuote;
import app.text2.IndexCodes;
import app.text2.PortfolioItem;

import app.ui.BaseStockActivity;
import app.ui.BaseStockActivity2;

import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;

import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.model.CommodityInfo;
import cc.quarovo.tdstock.model.ForeignExchangeInfo;
import cc.quarovo.tdstock.utils.Stock;

import com.soldanor.ls_client.UpdateInfo;

import java.util.HashMap;

/**
 * Background worker that turns a streaming update into display values
 * and posts the follow-up runnable to the UI handler.
 */
public final class UpdateWorker extends Thread {
    /**
     * Chooses the branch in run(). Kinds 0 and 8 come from the dedicated constructors and 1 to 7
     * from the general one. Any value outside 0 to 7 takes the default branch, which expects the
     * kind-8 field layout.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object context;
    public final Object callback;
    public final Object argument;

    public UpdateWorker(MultiViewAdapter observer, TextView firstView, TextView secondView, CachedQuote quote) {
        this.kind = 0;
        this.owner = observer;
        this.payload = firstView;
        this.context = secondView;
        this.callback = quote;
        // The ActionRunnable (kind 6) receives this worker, so it can read these fields when it runs
        // later.
        this.argument = new app.imageload.ActionRunnable(this, 6);
    }

    /**
     * Builds a kind-8 worker whose argument is a StockInfoUpdateTask created with this worker, in
     * the same way as the kind-0 constructor.
     */
    public UpdateWorker(AShareCurrentStockInfoActivity activity, Stock stock, HashMap map, String code) {
        this.kind = 8;
        this.owner = activity;
        this.payload = stock;
        this.context = map;
        this.callback = code;
        this.argument = new StockInfoUpdateTask(this, 2);
    }

    /**
     * General constructor for kinds 1 to 7, each of which casts callback to TaskRunnable before
     * posting it.
     */
    public UpdateWorker(Object owner, Object argument, Object payload, Object context, Runnable callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.payload = payload;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // These fallbacks stay if parsing fails: "---" for the FX mid price and "--" for the
        // futures month label.
        String midPrice = "---";
        String monthLabel = "--";
        Object callback = this.callback;
        Object context = this.context;
        Object payload = this.payload;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                {
                    BaseStockActivity2 activity = (ForeignExchangeActivity) ((MultiViewAdapter) owner).owner;
                    // Holds back the runnable built in the constructor by 300 ms, on the handler
                    // of the adapter's owning activity.
                    activity.handler.postDelayed((Runnable) argument, 300L);
                    return;
                }
            case 1:
                {
                    PortfolioItem item = (PortfolioItem) context;
                    UpdateInfo info = (UpdateInfo) argument;
                    String chiName = info.getNewValue("ChiName");
                    String month = info.getNewValue("Month");
                    BookmarkManager.getInstance();
                    HashMap<String, String> map = CommodityInfo.CODE_TO_NAME;
                    String code = (String) payload;
                    String mappedName = map.get(code);
                    String name = BookmarkManager.normalizeName(mappedName);
                    // A missing or blank mapped name falls back to the ChiName and Month values
                    // plus a fixed suffix character, normalized the same way.
                    if (name == null || "".equals(name.trim())) {
                        BookmarkManager.getInstance();
                        String fallbackName = chiName + month + "\u6708";
                        name = BookmarkManager.normalizeName(fallbackName);
                    }
                    String prev = NumberFormatUtils.formatWithDigits(6, info.getNewValue("Prev"), "---");
                    String diff = info.getNewValue("Diff");
                    String recordDate = info.getNewValue("RecordDate");
                    item.code = code;
                    item.name = name;
                    item.price = prev;
                    // Diff is first trimmed by formatStripZeros at scale 3 and then given a sign,
                    // with "--" as the fallback.
                    item.change = CommonUtils.formatSignedValue(NumberFormatUtils.formatStripZeros(3, diff), "--");
                    item.detail = CommonUtils.formatMonthDay(recordDate);
                    item.market = "CMEGROUPFUTURE";
                    item.type = 10;
                    BaseStockActivity2 activity = ((SseaStockCallback) owner).activity;
                    activity.handler.post((TaskRunnable) callback);
                    return;
                }
            case 2:
                {
                    String code = (String) argument;
                    UpdateInfo info = (UpdateInfo) payload;
                    // Only MM and Cop are read. The name comes from the code and its MM value, the
                    // price is Cop rounded half up to an integer, and change and detail are fixed
                    // at "--".
                    String name = BookmarkHelper.getIndexMonthLabel(code, info.getNewValue("MM"));
                    String cop = NumberFormatUtils.roundHalfUpToInteger(info.getNewValue("Cop"), "---");
                    PortfolioItem item = (PortfolioItem) context;
                    item.code = code;
                    item.name = name;
                    item.price = cop;
                    item.change = "--";
                    item.detail = "--";
                    item.market = "FUTURESCop";
                    item.type = 9;
                    BaseStockActivity2 activity = ((FuturesCallback) owner).activity;
                    activity.handler.post((TaskRunnable) callback);
                    return;
                }
            case 3:
                {
                    UpdateInfo info = (UpdateInfo) payload;
                    HashMap<String, String> map = ForeignExchangeInfo.CODE_TO_NAME;
                    String code = (String) argument;
                    // name is null when the code has no entry in CODE_TO_NAME, and it is stored as
                    // is.
                    String name = map.get(code);
                    // Bid "1.0" and ask "2.0" give 1.5, whose text goes to formatWithDigits with 6
                    // and is then stripped of trailing zeros. A missing or non-numeric side makes
                    // parseDouble throw, which leaves the price at "---".
                    try {
                        // Mid price between bid and ask
                        midPrice = CommonUtils.stripTrailingZeros(NumberFormatUtils.formatWithDigits(6,
                                String.valueOf((Double.parseDouble(info.getNewValue("FXBid"))
                                + Double.parseDouble(info.getNewValue("FXAsk"))) / 2.0D), "---"));
                    } catch (Exception ignored) {
                    }

                    String net = info.getNewValue("FXNet");
                    String netPercentage = info.getNewValue("FXNetPercentage");
                    String change = CommonUtils.formatSignedValue(net, "--");
                    String changePercent = CommonUtils.ensureSignAndPercent(netPercentage, "--");
                    PortfolioItem item = (PortfolioItem) context;
                    item.code = code;
                    item.name = name;
                    item.price = midPrice;
                    item.change = change;
                    item.detail = changePercent;
                    item.market = "FX";
                    item.type = 6;
                    BaseStockActivity2 activity = ((PortfolioHolder) owner).activity;
                    activity.handler.post((TaskRunnable) callback);
                    return;
                }
            case 4:
                {
                    UpdateInfo info = (UpdateInfo) payload;
                    PortfolioActivity activity = ((SseaStockCallback) owner).activity;
                    BookmarkHelper helper = activity.bookmarkManager;
                    String code = (String) argument;
                    String name = helper.lookupName(code);
                    String month;
                    String last;
                    String percent;
                    String net;
                    String type;
                    int index;
                    // Index or custom codes are futures (index 3). Codes that fully match SSI: or
                    // DJI: followed by one digit are world futures (index 5). Any other code
                    // leaves every value null with index 0 and is still posted.
                    if (IndexCodes.isIndexOrCustom(code)) {
                        month = info.getNewValue("MM");
                        String isCop = info.getNewValue("IsCop");
                        // Only when both IsDaySession and IsCop are exactly "Y" does the price
                        // come from Cop. The percent slot then holds a resource string and net is
                        // empty.
                        if ("Y".equals(info.getNewValue("IsDaySession")) && "Y".equals(isCop)) {
                            last = info.getNewValue("Cop");
                            percent = activity.getString(2131887139);
                            net = "";
                        } else {
                            last = info.getNewValue("Last");
                            net = info.getNewValue("Net");
                            percent = info.getNewValue("NetPercentage");
                        }
                        type = "FUTURES";
                        index = 3;
                    } else if (!code.matches("SSI:[0-9]") && !code.matches("DJI:[0-9]")) {
                        month = null;
                        last = null;
                        net = null;
                        percent = null;
                        type = null;
                        index = 0;
                    } else {
                        month = info.getNewValue("MM");
                        last = info.getNewValue("Last");
                        net = info.getNewValue("Net");
                        percent = info.getNewValue("NetPercentage");
                        type = "WORLDFUTURES";
                        index = 5;
                    }

                    // Integer parsing drops leading zeros, so MM "03" becomes "3"; an unparsable
                    // month keeps "--".
                    if (month != null) {
                        try {
                            monthLabel = String.valueOf(Integer.parseInt(month));
                        } catch (Exception ignored) {
                        }
                    }

                    // The looked-up name serves as a format pattern, so "Name %s" with month "3"
                    // gives "Name 3", and a name without specifiers comes back unchanged. A null
                    // name or a bad pattern throws and leaves the name as it was.
                    try {
                        name = String.format(name, monthLabel);
                    } catch (Exception ignored) {
                    }

                    String price;
                    String change;
                    // Non-HK index or custom codes use formatWithDigits with 6 and
                    // formatSignedScale with 4. A change over seven characters is reformatted with
                    // 7, and an exact "+0" is widened to "+0.00". All other codes round the price
                    // half up to an integer and pass net through formatSignedFixedDigits with 5
                    // and an empty fallback.
                    if (IndexCodes.isIndexOrCustom(code) && !IndexCodes.isHkIndex(code)) {
                        price = NumberFormatUtils.formatWithDigits(6, last, "---");
                        change = NumberFormatUtils.formatSignedScale(4, net);
                        if (change.length() > 7) {
                            change = NumberFormatUtils.formatSignedWithDigits(7, change);
                        } else if (change.equals("+0")) {
                            change = "+0.00";
                        }
                    } else {
                        price = NumberFormatUtils.roundHalfUpToInteger(last, "---");
                        change = NumberFormatUtils.formatSignedFixedDigits(5, net, "");
                    }

                    // The resource string set in the Cop case is shown unchanged; any other
                    // percent value goes through formatSignedPercent.
                    String changePercent = !activity.getString(2131887139).equals(percent)
                            ? CommonUtils.formatSignedPercent(percent) : percent;
                    PortfolioItem item = (PortfolioItem) context;
                    item.code = code;
                    item.name = name;
                    item.price = price;
                    item.change = change;
                    item.detail = changePercent;
                    item.market = type;
                    item.type = index;
                    activity.handler.post((TaskRunnable) callback);
                    return;
                }
            case 5:
                {
                    String code = (String) argument;
                    UpdateInfo info = (UpdateInfo) payload;
                    BookmarkManager.getInstance();
                    OilQuoteListener listener = (OilQuoteListener) owner;
                    PortfolioActivity activity = listener.activity;
                    String source = listener.code;
                    // The combined source name reads the same fields as WORLDINDEX and
                    // WORLDINDEXDELAY, and every source comparison ignores case.
                    boolean combinedWorldIndex = "WORLDINDEXWORLDINDEXDELAY".equalsIgnoreCase(source);
                    String name;
                    // A failing name lookup is printed and replaced with null, so the quote is
                    // still posted.
                    try {
                        name = activity.bookmarkManager.lookupName(code);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        name = null;
                    }

                    BookmarkManager.getInstance();
                    String percent;
                    String net;
                    String last;
                    int index;
                    readValues: {
                        // TELETEXT reads IndexLast, IndexNet and the key IndexNetPrecentage, with
                        // index 2. The world-index sources read Last, Net and NetPercentage, with
                        // index 4. Any other source breaks out with null values and index 0.
                        if ("TELETEXT".equalsIgnoreCase(source)) {
                            last = info.getNewValue("IndexLast");
                            net = info.getNewValue("IndexNet");
                            percent = info.getNewValue("IndexNetPrecentage");
                            index = 2;
                        } else {
                            if (!combinedWorldIndex) {
                                BookmarkManager.getInstance();
                                if (!"WORLDINDEX".equalsIgnoreCase(source)) {
                                    BookmarkManager.getInstance();
                                    if (!"WORLDINDEXDELAY".equalsIgnoreCase(source)) {
                                        index = 0;
                                        last = null;
                                        net = null;
                                        percent = null;
                                        break readValues;
                                    }
                                }
                            }
                            last = info.getNewValue("Last");
                            net = info.getNewValue("Net");
                            percent = info.getNewValue("NetPercentage");
                            index = 4;
                        }
                    }

                    // Every source is formatted the same way: price rounded half up to an integer,
                    // net through formatSignedFixedDigits with 5, and percent through
                    // formatSignedPercent.
                    String price = NumberFormatUtils.roundHalfUpToInteger(last, "---");
                    String change = NumberFormatUtils.formatSignedFixedDigits(5, net, "");
                    String changePercent = CommonUtils.formatSignedPercent(percent);
                    PortfolioItem item = (PortfolioItem) context;
                    item.code = code;
                    item.name = name;
                    item.price = price;
                    item.change = change;
                    item.detail = changePercent;
                    // category carries the source string exactly as given, in its original case.
                    item.market = source;
                    item.type = index;
                    activity.handler.post((TaskRunnable) callback);
                    return;
                }
            case 6:
                {
                    PortfolioActivity activity = ((FuturesCallback) owner).activity;
                    BookmarkHelper helper = activity.bookmarkManager;
                    String code = (String) argument;
                    // The name comes straight from itemMap by code and may be null. The price is
                    // MetalLast passed to formatWithDigits with 6, while change and detail are
                    // fixed at "--".
                    String name = (String) ((HashMap) helper.itemMap).get(code);
                    String price = NumberFormatUtils.formatWithDigits(6, ((UpdateInfo) payload).getNewValue("MetalLast"), "---");
                    PortfolioItem item = (PortfolioItem) context;
                    item.code = code;
                    item.name = name;
                    item.price = price;
                    item.change = "--";
                    item.detail = "--";
                    item.market = "FX";
                    item.type = 7;
                    activity.handler.post((TaskRunnable) callback);
                    return;
                }
            case 7:
                {
                    PortfolioItem item = (PortfolioItem) payload;
                    UpdateInfo info = (UpdateInfo) argument;
                    String name = info.getNewValue("StockChiShortName");
                    String nominal = info.getNewValue("Nominal");
                    String net = info.getNewValue("Net");
                    String netPercentage = info.getNewValue("NetPercentage");
                    String priceLength = null;
                    int digits;
                    try {
                        // PriceLength sets the digits for the nominal price, so "3" passes 3 to
                        // formatWithDigits; a missing or non-numeric value is logged and 5 is used
                        // instead.
                        priceLength = info.getNewValue("PriceLength");
                        digits = Integer.parseInt(priceLength);
                    } catch (Exception e1) {
                        ErrorLogger.log(e1, "PriceLength parseInt fail(value=" + priceLength + ") is Expcetion: ",
                                "PortfolioActivity");
                        digits = 5;
                    }

                    String price = NumberFormatUtils.formatWithDigits(digits, nominal, "");
                    String change = NumberFormatUtils.formatSignedFixedDigits(6, net, "--");
                    String changePercent = CommonUtils.formatPercentSafe(netPercentage);
                    // Here context holds the code and payload the item, the reverse of the other
                    // portfolio branches.
                    item.code = (String) context;
                    item.name = name;
                    item.price = price;
                    item.change = change;
                    item.detail = changePercent;
                    item.market = "TELETEXT";
                    item.type = 1;
                    String isCas = info.getNewValue("IsCAS");
                    String isVcm = info.getNewValue("IsVCM");
                    // Each flag is true only for an exact "Y"; null or any other value gives
                    // false.
                    item.cas = "Y".equals(isCas);
                    item.vcm = "Y".equals(isVcm);
                    Logger2.debug("PortfolioActivity",
                            "VCMCAS-Streaming-BM: " + isVcm + "," + isCas + "," + item.vcm + "," + item.cas);
                    BaseStockActivity2 activity = ((PortfolioHolder) owner).activity;
                    activity.handler.post((TaskRunnable) callback);
                    return;
                }
            default:
                {
                    // Reached by kind 8 and by any kind outside 0 to 7, so owner must be an
                    // AShareCurrentStockInfoActivity and argument the StockInfoUpdateTask from the
                    // kind-8 constructor.
                    BaseStockActivity activity = (AShareCurrentStockInfoActivity) owner;
                    activity.handler.post((StockInfoUpdateTask) argument);
                    return;
                }
        }

    }
}
