/*
 * Shows a list of bookmarked quotes (stocks, futures, FX, metals, oil, indexes, USD index) and
 * keeps it refreshed. onResume picks the source. With no "activity.camefrom" tag of two comma
 * parts, it loads local bookmarks, sets loadBookmarks and calls sendHttpRequest, so
 * createPollHelper fetches server bookmarks unless the local copy is newer. onPollEvent stores
 * them and sets needBookmarkReload, and the next poll runs buildMonitorRequest, which sends at
 * most one BMP stock request and one monitor request. Replies go through onResponse, which counts
 * down pendingRequestCount, into onPollEvent, which hands quote data to a TaskRunnable on a
 * RequestThread. The build*Row methods turn parsed quotes into string rows of name, price, change,
 * percent or date, code, category and type. With a two-part tag, requestStockDetail starts a
 * sector lookup instead.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.base.DismissClickListener;
import app.dispatch2.MultiActionHandler;
import app.event.ButtonTask;
import app.http.HttpRequestHelper;
import app.http.ResponseData;
import app.async.ResultCode;
import app.async.UrlTemplates;
import app.base.RequestThread;
import app.task.TaskRunnable;
import app.imageload.ActionRunnable;
import app.analytics.ActivityGroupController;
import app.bookmark2.BookmarkHelper;
import app.bookmark2.BookmarkItemCode;
import app.text2.ItemBean;
import app.monitor.portfolio.PortfolioClickListener;
import app.monitor.portfolio.PortfolioDropListener;
import app.monitor.portfolio.PortfolioRemoveListener;
import app.diary.StockListAdapter;
import app.dialog.SessionManager;
import app.error.AppConfig;
import app.monitor.portfolio.MultiActionClickListener;
import app.monitor.portfolio.PortfolioClickTask;
import app.notification.SharedPrefsManager;
import app.page.PageId;
import app.text2.IndexCodes;
import app.text2.PortfolioItem;
import app.ui.BaseStockActivity;
import app.ui.LoginBaseActivity;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;
import ad.banner.AdManager;
import dialog.ui.MessageDialog;
import logging.ErrorLogger;
import logging.Logger2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageRecordListActivity;
import cc.quarovo.tdstock.activity.groups.more.C2DMPriceAlertActivity;
import cc.quarovo.tdstock.model.CommodityInfo;
import cc.quarovo.tdstock.model.ForeignExchangeInfo;
import cc.quarovo.tdstock.model.OilInfo;
import cc.quarovo.tdstock.utils.BMPEntityBase;
import cc.quarovo.tdstock.utils.CMEFutures;
import cc.quarovo.tdstock.utils.Futures;
import cc.quarovo.tdstock.utils.Fx;
import cc.quarovo.tdstock.utils.Index;
import cc.quarovo.tdstock.utils.Metal;
import cc.quarovo.tdstock.utils.Oil;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.utils.UsdIndex;
import cc.quarovo.tdstock.utils.WorldFutures;
import cc.quarovo.tdstock.utils.WorldIndex;
import cc.quarovo.tdstock.view.TouchListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BMPPortfolioActivity extends BaseStockActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static boolean isRefreshing = false;
    public Button selectAllButton;
    public TextView updateTimeText;
    public TouchListView listView;
    /**
     * When true, every build*Row method returns null and item clicks are ignored. onPause, onStop
     * and onNewIntent all reset it to false, and onResume takes its new value from
     * refreshOnResume.
     */
    public boolean isEditListActivity;
    /**
     * True when onResume found no two-part "activity.camefrom" tag. It decides whether the third
     * click case in onClick reloads bookmarks or requests the selected sector codes.
     */
    public boolean isDefaultSource = true;
    /**
     * Every row builder passes this to BookmarkHelper.isNotBookmarked and builds a row only when
     * that returns true. refreshOnResume also receives it.
     */
    public final Vector symbolList = new Vector();
    /**
     * Backing list of itemAdapter. onResume can trim or clear it, and must call
     * notifyDataSetChanged after changing it.
     */
    public Vector portfolioItems;
    public StockListAdapter itemAdapter;
    /**
     * Server bookmark rows as ItemBean objects set by onPollEvent. When null or empty,
     * buildMonitorRequest sends nothing.
     */
    public List bookmarkItems;
    public BookmarkHelper monitorHelper;
    public String cameFrom;
    /**
     * Copied from cameFrom in onPause. onResume compares the two to tell refreshOnResume whether
     * the list source is the same as last time.
     */
    public String lastCameFrom;
    public BookmarkItemCode lastRequestResult;
    /**
     * Number of requests sent by the last buildMonitorRequest, 0 to 2. onResponse lowers it by one
     * per reply and never below zero.
     */
    public int pendingRequestCount;
    public final PortfolioDropListener dropListener = new PortfolioDropListener(this);
    public final PortfolioRemoveListener removeListener = new PortfolioRemoveListener(this);
    /**
     * Sector codes joined with commas by onClick when the list is not the default source.
     */
    public List selectedSymbols = new ArrayList();
    /**
     * One-shot flags read by createPollHelper. loadBookmarks is checked first and cleared even
     * when no fetch is sent; needBookmarkReload leads to buildMonitorRequest.
     */
    public boolean loadBookmarks = false;
    public boolean needBookmarkReload = false;
    public final ArrayList pendingSymbols = new ArrayList();
    public final PortfolioClickListener refreshListener = new PortfolioClickListener(this, 0);

    /**
     * Returns the larger of i and the number of comma-separated parts. For example, "A,B,C" with
     * i=2 gives 3 and "A" with i=5 gives 5. A null or empty buffer gives i unchanged.
     */
    public static int countItems(StringBuffer stringBuffer, int i) {
        return (stringBuffer == null || "".equals(stringBuffer.toString())) ? i : Math.max(stringBuffer.toString().split("[,]").length, i);
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // Uses MonitorGroup's helper and falls back to MoreGroup's when it is null.
        ActivityGroupController host = MonitorGroup.groupHelper;
        return host == null ? MoreGroup.groupHelper : host;
    }

    @Override
    public final ResultCode createPollHelper() {
        // The bookmark fetch wins over the monitor reload when both flags are set. If the local
        // bookmark update is not older than the server time, the flag is still cleared and null is
        // returned, so nothing is sent.
        if (this.loadBookmarks) {
            ResultCode status = null;
            if (!BookmarkHelper.isLocalUpdateNewer(session.getServerTime())) {
                Logger2.debug("BMPPortfolioActivity", "Send http to get bookmark, update Local Bookmark item...");
                status = HttpRequestHelper.getBookmark(topActivity, this, "Bookmark_Item");
            }
            this.loadBookmarks = false;
            return status;
        } else if (needBookmarkReload) {
            ResultCode request = buildMonitorRequest();
            needBookmarkReload = false;
            return request;
        }
        return null;
    }

    @Override
    public final void onPollEvent(ResponseData response) {
        // Any result code other than "0" ends handling here. The message in firstValue is shown
        // only if the request was not cancelled.
        if (!((String) response.secondValue).equals("0")) {
            if (!response.cancelled) {
                showErrorDialog((String) response.firstValue);
            }
            return;
        }

        // Replies that are not bookmark lists carry quote data. They are dropped when they have
        // neither entries nor a helper. Otherwise a TaskRunnable processes them on a
        // RequestThread, off the calling thread.
        if (!"Bookmark_Item".equals((String) response.label)) {
            if (response.entries.size() <= 0 && response.helper == null) {
                return;
            }
            new RequestThread(20, this, new TaskRunnable(this, response, 10, false)).start();

            return;
        }

        // Storing the server time lets a later createPollHelper skip the fetch through
        // isLocalUpdateNewer.
        SharedPrefsManager.getMixInstance().setLastBookmarkUpdate(session.getServerTime());
        // Each row holds the Item and TypeId fields of one server bookmark.
        ArrayList bookmarkList4Monitor = new ArrayList();
        for (Object row : response.entries) {
            ItemBean itemBean = new ItemBean();
            itemBean.name = ((String[]) row)[0];
            // The TypeId column must be an integer string; anything else throws
            // NumberFormatException out of this method before any list is stored.
            itemBean.index = Integer.parseInt(((String[]) row)[1]);
            bookmarkList4Monitor.add(itemBean);
        }
        if (bookmarkList4Monitor != null) {
            Logger2.debug("BMPPortfolioActivity", "Server Bookmark items size=>" + bookmarkList4Monitor.size());
            // The ButtonTask runs with monitorHelper on a plain Thread. The steps below set
            // needBookmarkReload and call sendHttpRequest so the next poll builds the monitor
            // request from this list. With pollEnabled false, onResponse will not hide progress
            // for those replies.
            new Thread(new ButtonTask(1, this.monitorHelper, bookmarkList4Monitor)).start();
            pollEnabled = false;
            this.bookmarkItems = bookmarkList4Monitor;
            needBookmarkReload = true;
            sendHttpRequest();
        }
    }

    /**
     * Expects "a,b". onResume calls it only when the tag split on commas has exactly two parts.
     * The tag is emptied first, so the next resume uses the bookmark path unless a new tag is
     * stored. Both parts fill UrlTemplates.stockSectorScUrl with the host, and
     * BMPSectorCodeCallback gets the result.
     */
    public final void requestStockDetail(String str) {
        ((ITDLApplication) getApplicationContext()).getClass();
        ITDLApplication.putStockInfo("activity.camefrom", "");
        String[] strArrSplit = str.split(",");
        ErrorLogger.appendAndLog(new StringBuilder().append(strArrSplit[0]).append(","), strArrSplit[1], "BMPPortfolioActivity");
        new SessionManager(this).startSession(String.format(UrlTemplates.stockSectorScUrl, AppConfig.getHost(), strArrSplit[0], strArrSplit[1]), false, new BMPSectorCodeCallback(this));
    }

    /**
     * This returns null, leaving pendingRequestCount and pendingSymbols as they were, when there are no
     * bookmarks. Otherwise it sends up to two requests (BMP stocks, then everything else) and
     * returns the status of the last one sent, or ResultCode.NONE.
     */
    public final ResultCode buildMonitorRequest() {
        // Returns before touching pendingRequestCount or pendingSymbols, as the method comment
        // says.
        List list = this.bookmarkItems;
        if (list == null || list.size() <= 0) {
            return null;
        }

        // collectItems groups the bookmark codes by kind into comma-separated buffers. Any buffer
        // may be null, and each null one becomes "" below.
        BookmarkItemCode collected = monitorHelper.collectItems(this.bookmarkItems, this.isEditListActivity, this.portfolioItems, this.listView, this.itemAdapter);
        this.lastRequestResult = collected;
        StringBuffer cStockItems = collected.itemCode1;
        StringBuffer cWorldFuturesItems = collected.itemCode10;
        StringBuffer cFuturesItems = collected.itemCode3;
        StringBuffer cItems = collected.itemCode6;
        StringBuffer cFxItems = collected.itemCode11;
        StringBuffer cMetalItems = collected.itemCode12;
        StringBuffer cOilItems = collected.itemCode13;
        StringBuffer cIndexItems = collected.itemCode2;
        StringBuffer cWorldItems = collected.itemCode7;
        StringBuffer cWorldFutureItems = collected.itemCode9;
        StringBuffer sSEAStockItems = collected.itemCode15;
        StringBuffer cmeGroupFuture = collected.itemCode14;
        StringBuffer cUSDIndex = collected.itemCode16;
        StringBuffer cUsdIndexRequest = collected.itemCode16;

        ResultCode status = ResultCode.NONE;
        // pendingRequestCount holds the number of requests sent. onResponse counts it down.
        this.pendingRequestCount = 0;
        this.pendingSymbols.clear();

        // The futures slot combines itemCode3 with itemCode6. For example, "HSI,MHI" plus
        // "HSI,XYZ" gives "HSI,MHI,XYZ".
        String futuresList;
        if (cFuturesItems != null) {
            futuresList = cFuturesItems.toString();
        } else {
            futuresList = "";
        }
        if (cItems != null) {
            if ("".equals(futuresList)) {
                futuresList = cItems.toString();
            } else {
                // add only the codes that are not already listed
                for (String str : cItems.toString().split(",")) {
                    if (!futuresList.contains(str)) {
                        futuresList = M_2.p(futuresList, ",", str);
                    }
                }
            }
        }

        // One slot carries FX codes followed by oil codes and then metal codes.
        String fxList;
        if (cFxItems != null) {
            fxList = cFxItems.toString();
        } else {
            fxList = "";
        }
        if (cOilItems != null) {
            if (!"".equals(fxList)) {
                fxList = M_2.o(fxList, ",");
            }
            fxList = fxList + cOilItems;
        }
        if (cMetalItems != null) {
            if (!"".equals(fxList)) {
                fxList = M_2.o(fxList, ",");
            }
            fxList = fxList + cMetalItems;
        }

        String stockList = cStockItems == null ? "" : cStockItems.toString();
        // Slot order: 0 stock codes, 1 itemCode10, 2 FX/oil/metal, 3 merged futures, 4 itemCode2,
        // 5 itemCode7, 6 itemCode9, 7 CME futures, 8 itemCode15, 9 itemCode16, and 10 the literal
        // "USDINDEX" whenever itemCode16 is non-null, even if empty.
        String[] strArr = {stockList, cWorldFuturesItems == null ? "" : cWorldFuturesItems.toString(), fxList, futuresList, cIndexItems == null ? "" : cIndexItems.toString(), cWorldItems == null ? "" : cWorldItems.toString(), cWorldFutureItems == null ? "" : cWorldFutureItems.toString(), cmeGroupFuture == null ? "" : cmeGroupFuture.toString(), sSEAStockItems == null ? "" : sSEAStockItems.toString(), cUSDIndex == null ? "" : cUSDIndex.toString(), cUsdIndexRequest == null ? "" : "USDINDEX"};
        // stocks go through the BMP request only when BMP is in use, otherwise with the monitor request
        if (!session.isLimitedBmp() && !session.isBmpMode()) {
            stockList = "";
        } else {
            strArr[0] = "";
        }
        // Logging only. An empty slot logs a size of 1, because splitting "" yields one element.
        try {
            Logger2.debug("BMPPortfolioActivity", "MonitorAll Request=>Item: " + stockList);
            for (int i = 0; i < 11; i++) {
                Logger2.debug("BMPPortfolioActivity", "MonitorAll Request=>Item: " + strArr[i]);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("MonitorAll Request=>StockSize: ").append(stockList.split(",").length);
            Logger2.debug("BMPPortfolioActivity", sb.toString());
            Logger2.debug("BMPPortfolioActivity", "MonitorAll Request=>Size: " + strArr[0].split(",").length + "," + strArr[1].split(",").length + "," + strArr[2].split(",").length + "," + strArr[3].split(",").length + "," + strArr[4].split(",").length + "," + strArr[5].split(",").length + "," + strArr[6].split(",").length + "," + strArr[7].split(",").length + "," + strArr[8].split(",").length + "," + strArr[9].split(",").length + "," + strArr[10].split(",").length);
        } catch (Exception e) {
            // logging only
        }

        // A monitor request is sent only if at least one slot is non-empty. Outside BMP mode,
        // stock codes in slot 0 are enough.
        boolean z = false;
        for (String str2 : strArr) {
            if (!"".equals(str2)) {
                z = true;
                break;
            }
        }
        // For example, BMP mode with stocks and FX sends two requests, so pendingRequestCount is 2
        // and the returned status is the monitor request's. With only stocks, the count is 1 and
        // the BMP status is returned.
        if (!stockList.isEmpty()) {
            status = HttpRequestHelper.getDelayedBookmarkStock(topActivity, stockList, this, "Monitor");
            this.pendingRequestCount++;
        }

        if (z) {
            status = HttpRequestHelper.getMonitorPage(topActivity, strArr, this, "Monitor");
            this.pendingRequestCount++;
        }
        Logger2.debug("BMPPortfolioActivity", "pendingRequestCount=" + this.pendingRequestCount + ",iSendRequest=" + z);
        return status;
    }

    /**
     * The row has seven columns like the other futures rows. When the Chinese name is missing or
     * blank, the name comes from CommodityInfo.CODE_TO_NAME instead.
     */
    public final String[] buildCmeFuturesRow(CMEFutures futures) {
        try {
            // The name is the Chinese name plus the month number and 月. The price column is
            // getPrev to 6 digits, then diff signed to scale 3, then the month-day of the
            // timestamp, with type 10. If the code is missing from CODE_TO_NAME, the name stays
            // null.
            if (!this.isEditListActivity && BookmarkHelper.isNotBookmarked(futures.getName(), this.symbolList)) {
                String chiName = futures.getChiName();
                String name = (chiName == null || "".equals(chiName.trim())) ? null : chiName + futures.getMonth() + "月";
                if (name == null || "".equals(name.trim())) {
                    String commodityName = CommodityInfo.CODE_TO_NAME.get(futures.getName());
                    name = commodityName;
                }
                return new String[]{name, NumberFormatUtils.formatWithDigits(6, futures.getPrev(), "---"), CommonUtils.formatSignedValue(NumberFormatUtils.formatSignedScale(3, futures.getDiff()), "--"), CommonUtils.formatMonthDay(futures.getTimeStamp()), futures.getName(), "CMEGROUPFUTURE", String.valueOf(10)};
            }
        } catch (Exception e) {
            // Any exception, including a null getName, only prints and gives a null row.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * lookupName returns a format template that String.format fills with the contract month near
     * the end. Rows get category "FUTURES" and type 3, or "WORLDFUTURES" and type 5, or a null
     * category and type 0 with columns 1 to 3 left null.
     */
    public final String[] buildFuturesRow(String str, BMPEntityBase base) {
        try {
            if (this.isEditListActivity || !BookmarkHelper.isNotBookmarked(str, this.symbolList)) {
                return null;
            }
            String[] strArr = new String[7];
            strArr[0] = monitorHelper.lookupName(str);
            int type = 3;
            String month = "--";
            String mm;
            String category;
            if (IndexCodes.isIndexOrCustom(str)) {
                Futures futures = (Futures) base;
                mm = futures.getMm();
                // Non-HK index futures show last to 6 digits and net to 4. A net longer than 7
                // characters is cut, so "+123.4567" becomes "+123.45", and a bare "+0" becomes
                // "+0.00".
                if (IndexCodes.isIndexOrCustom(str) && !IndexCodes.isHkIndex(str)) {
                    strArr[1] = NumberFormatUtils.formatWithDigits(6, futures.getLast(), "---");
                    strArr[2] = NumberFormatUtils.formatSignedWithDigits(4, futures.getNet());
                    if (strArr[2].length() > 7) {
                        strArr[2] = strArr[2].substring(0, 7);
                    } else if (strArr[2].equals("+0")) {
                        strArr[2] = "+0.00";
                    }
                } else if ("Y".equals(futures.getDnIsDaySession()) && "Y".equals(futures.getIsCop())) {
                    strArr[1] = NumberFormatUtils.formatFixedDigits(futures.getCop(), "---");
                    strArr[2] = "";
                } else {
                    strArr[1] = NumberFormatUtils.formatFixedDigits(futures.getLast(), "---");
                    strArr[2] = NumberFormatUtils.formatSignedFixedDigits(5, futures.getNet(), "--");
                }
                // HK index rows in that COP state show the close label instead of a percent.
                // Otherwise, netPercentage is used unless it is empty or "--", and then the
                // percent is computed from net and prev.
                if (IndexCodes.isHkIndex(str) && "Y".equals(futures.getDnIsDaySession()) && "Y".equals(futures.getIsCop())) {
                    strArr[3] = getString(R.string.L0_PORTFOLIO_CLOSE);
                } else {
                    String netPercentage = futures.getNetPercentage();
                    if (!TextUtils.isEmpty(netPercentage) && !"--".equals(netPercentage)) {
                        strArr[3] = CommonUtils.formatPercentText(netPercentage);
                    } else {
                        strArr[3] = CommonUtils.calcPercentRatio(futures.getNet(), futures.getPrev());
                    }
                }
                category = "FUTURES";
            } else if (str.matches("SSI:[0-9]") || str.matches("DJI:[0-9]")) {
                WorldFutures worldFutures = (WorldFutures) base;
                mm = worldFutures.getMm();
                strArr[1] = NumberFormatUtils.formatFixedDigits(worldFutures.getLast(), "---");
                strArr[2] = NumberFormatUtils.formatSignedFixedDigits(5, worldFutures.getNet(), "--");
                strArr[3] = CommonUtils.calcPercentRatio(worldFutures.getNet(), worldFutures.getPrev());
                category = "WORLDFUTURES";
                type = 5;
            } else {
                category = null;
                mm = null;
                type = 0;
            }
            // The contract month loses leading zeros, so mm "03" gives "3". A null or non-numeric
            // mm leaves "--" in the name.
            if (mm != null) {
                try {
                    month = String.valueOf(Integer.parseInt(mm));
                } catch (Exception e) {
                    // keep the "--" placeholder
                }
            }
            strArr[0] = String.format(strArr[0], month);
            strArr[4] = str;
            strArr[5] = category;
            strArr[6] = String.valueOf(type);
            return strArr;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * The label comes from getIndexMonthLabel. The row holds the COP price, "--" for both change
     * and percent, and category "FUTURESCop" with type 9.
     */
    public final String[] buildFuturesCopRow(String str, Futures futures) {
        try {
            if (this.isEditListActivity || !BookmarkHelper.isNotBookmarked(str, this.symbolList)) {
                return null;
            }
            return new String[]{BookmarkHelper.getIndexMonthLabel(str, futures.getMm()), NumberFormatUtils.formatFixedDigits(futures.getCop(), "---"), "--", "--", str, "FUTURESCop", String.valueOf(9)};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String[] buildFxRow(Fx fx) {
        try {
            // The name is looked up in ForeignExchangeInfo.CODE_TO_NAME and is null for unknown
            // codes.
            if (!this.isEditListActivity && BookmarkHelper.isNotBookmarked(fx.getName(), this.symbolList)) {
                String[] strArr = new String[7];
                strArr[0] = ForeignExchangeInfo.CODE_TO_NAME.get(fx.getName());
                try {
                    // mid price of bid and ask
                    strArr[1] = CommonUtils.stripTrailingZeros(NumberFormatUtils.formatWithDigits(6, String.valueOf((Double.parseDouble(fx.getBid()) + Double.parseDouble(fx.getAsk())) / 2.0d), "---"));
                } catch (NumberFormatException e) {
                    strArr[1] = "---";
                }
                strArr[2] = CommonUtils.formatSignedValue(fx.getNet(), "---");
                strArr[3] = CommonUtils.ensureSignAndPercent(fx.getNetPercentage(), "---");
                strArr[4] = fx.getName();
                strArr[5] = "FX";
                strArr[6] = String.valueOf(6);
                return strArr;
            }
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * str2 is the category and is copied into column 5 as given. "TELETEXT" reads an Index as type
     * 2, and the three world-index names read a WorldIndex as type 4, all compared without case.
     * Any other category leaves columns 1 to 3 null with type 0.
     */
    public final String[] buildIndexRow(String str, BMPEntityBase base, String str2) {
        try {
            if (this.isEditListActivity || !BookmarkHelper.isNotBookmarked(str, this.symbolList)) {
                return null;
            }
            String[] strArr = new String[7];
            strArr[0] = monitorHelper.lookupName(str);
            int type = 0;
            if ("TELETEXT".equalsIgnoreCase(str2)) {
                Index index = (Index) base;
                strArr[1] = NumberFormatUtils.formatFixedDigits(index.getLast(), "---");
                strArr[2] = NumberFormatUtils.formatSignedFixedDigits(5, index.getNet(), "--");
                strArr[3] = CommonUtils.calcPercentRatio(index.getNet(), index.getPrev());
                type = 2;
            } else if ("WORLDINDEXWORLDINDEXDELAY".equalsIgnoreCase(str2) || "WORLDINDEXDELAY".equalsIgnoreCase(str2) || "WORLDINDEX".equalsIgnoreCase(str2)) {
                WorldIndex index = (WorldIndex) base;
                strArr[1] = NumberFormatUtils.formatFixedDigits(index.getLast(), "---");
                strArr[2] = NumberFormatUtils.formatSignedFixedDigits(5, index.getNet(), "--");
                strArr[3] = CommonUtils.calcPercentRatio(index.getNet(), index.getPrev());
                type = 4;
            }
            strArr[4] = str;
            strArr[5] = str2;
            strArr[6] = String.valueOf(type);
            return strArr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * metal.getName() is called before the edit-mode check, so a null metal returns null through
     * the catch.
     */
    public final String[] buildMetalRow(Metal metal) {
        try {
            String name = metal.getName();
            if (!this.isEditListActivity && BookmarkHelper.isNotBookmarked(name, this.symbolList)) {
                // Metals share the "FX" category with currencies and are told apart only by type
                // 7. The name comes from monitorHelper.nameMap, which must be a HashMap, or the cast
                // throws and the row is null.
                return new String[]{(String) ((HashMap) monitorHelper.itemMap).get(name), NumberFormatUtils.formatWithDigits(6, metal.getLast(), "---"), "--", "--", name, "FX", String.valueOf(7)};
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String[] buildOilRow(Oil oil) {
        try {
            // The name is always the first entry of OilInfo.SUBSCRIBE_ITEMS_NAME_4_MONITOR. last
            // and net are placed as received without formatting, and the date column comes from
            // the timestamp, with type 8.
            if (!this.isEditListActivity && oil != null && BookmarkHelper.isNotBookmarked(oil.getName(), this.symbolList)) {
                return new String[]{OilInfo.SUBSCRIBE_ITEMS_NAME_4_MONITOR[0], oil.getLast(), oil.getNet(), CommonUtils.formatMonthDay(oil.getTimestamp()), oil.getName(), "OIL", String.valueOf(8)};
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onResponse(ResponseData response) {
        // Each reply, including one from requestSectorInfo, lowers the count. The count never goes
        // below zero, so replies the count did not include leave it at 0.
        ErrorLogger.appendAndLog(new StringBuilder("SeqID=>"), (String) response.label, "BMPPortfolioActivity");
        this.pendingRequestCount = this.pendingRequestCount > 0 ? this.pendingRequestCount - 1 : this.pendingRequestCount;
        Logger2.debug("BMPPortfolioActivity", "pendingRequestCount=" + this.pendingRequestCount);
        // For example, with two requests sent, the first reply leaves 1 and the second reaches 0
        // and hides progress, but only while pollEnabled is true.
        if (pollEnabled && this.pendingRequestCount == 0) {
            requestHelper.hideProgress();
        }
        // When paused, the reply is counted but not processed.
        if (paused) {
            return;
        }
        onPollEvent(response);
    }

    /**
     * Stock rows have nine columns. Columns 7 and 8 carry the VCM and CAS flags after the usual
     * seven.
     */
    public final String[] buildStockRow(Stock stock, boolean isSseaStock) {
        String[] result;
        int parseInt;
        String[] row;
        try {
            if (this.isEditListActivity || !BookmarkHelper.isNotBookmarked(stock.getStock_code(), this.symbolList)) {
                return null;
            }
            String priceLength = null;
            // The decimal count comes from priceLength. A null or non-numeric value is logged and
            // 5 digits are used instead.
            try {
                priceLength = stock.getPriceLength();
                parseInt = Integer.parseInt(priceLength);
            } catch (Exception e) {
                Logger2.error("BMPPortfolioActivity", "PriceLength parseInt fail(value=" + priceLength + ") is Expcetion: " + e.toString());
                parseInt = 5;
            }
            // Stocks from itemCode15 have their nominal price truncated to 2 decimals and get
            // category "SSEASTOCK" with type 11. Other stocks get "TELETEXT" with type 1.
            if (isSseaStock) {
                row = new String[9];
                row[1] = NumberFormatUtils.truncateToScale(2, stock.getNominal(), "");
            } else {
                row = new String[9];
                row[1] = NumberFormatUtils.formatWithDigits(parseInt, stock.getNominal(), "");
            }
            row[0] = stock.getSchi_name();
            row[2] = NumberFormatUtils.formatSignedFixedDigits(6, stock.getNet(), "--");
            // When netPercentage is empty, the percent is computed from net and the previous
            // close.
            row[3] = TextUtils.isEmpty(stock.getNetPercentage()) ? CommonUtils.calcPercentRatioOrDash(stock.getNet(), stock.getPrev_close_price()) : CommonUtils.formatPercentSafe(stock.getNetPercentage());
            row[4] = stock.getStock_code();
            if (isSseaStock) {
                row[5] = "SSEASTOCK";
                row[6] = String.valueOf(11);
            } else {
                row[5] = "TELETEXT";
                row[6] = String.valueOf(1);
            }
            row[7] = stock.getIsVCM();
            row[8] = stock.getIsCAS();
            Logger2.verbose("BMPPortfolioActivity", "VCMCAS-BMP-BM: " + row[7] + "," + row[8]);
            result = row;
            return result;
        } catch (Exception e2) {
            e2.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * The name is a fixed label. Last and diff are rounded half-up to 2 decimals, and the date
     * comes from getRecdate, with type 12. A null usdIndex gives null.
     */
    public final String[] buildUsdIndexRow(UsdIndex usdIndex, String str) {
        try {
            if (this.isEditListActivity || usdIndex == null || !BookmarkHelper.isNotBookmarked(str, this.symbolList)) {
                return null;
            }
            return new String[]{"美元指數", NumberFormatUtils.roundHalfUpToScale(2, usdIndex.getLast(), "--"), CommonUtils.formatSignedValue(NumberFormatUtils.roundHalfUpToScale(2, usdIndex.getDiff(), "--"), "--"), CommonUtils.formatMonthDay(usdIndex.getRecdate()), str, "USDINDEX", String.valueOf(12)};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty input sends nothing. BMP users get a BMP request. Others get a monitor request
     * with the codes in slot 0 of the same 11-slot layout. pendingRequestCount is not changed here.
     */
    public final void requestSectorInfo(String str) {
        // The "Monitor_Sector" label is not "Bookmark_Item", so onPollEvent handles the reply as
        // quote data.
        if (str != null && !str.isEmpty()) {
            Logger2.debug("BMPPortfolioActivity", "StockSectorInfo: SendBMP/DelayRequest=" + ((session.isLimitedBmp() || session.isBmpMode()) ? HttpRequestHelper.getDelayedBookmarkStock(topActivity, str.toString(), this, "Monitor_Sector") : HttpRequestHelper.getMonitorPage(topActivity, new String[]{str.toString(), "", "", "", "", "", "", "", "", "", ""}, this, "Monitor_Sector")));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A limited BMP session gets a dialog, and a user who is not logged in gets a message.
            // Otherwise the More tab opens the message record list, with targetClass set first to
            // this class.
            case R.id.btn_L0_NotifyHistory /* 2131296520 */:
                if (session.isLimitedBmp()) {
                    MessageDialog historyDialog = new MessageDialog(getParent());
                    historyDialog.setTitle(getString(2131886348));
                    historyDialog.showHtmlMessage(getString(2131886614), false);
                    historyDialog.listener = new DismissClickListener(historyDialog, 2);
                    historyDialog.setCancelListener(new DismissClickListener(historyDialog, 3));
                    historyDialog.show();
                } else if (!((ITDLApplication) getApplicationContext()).isLoggedIn()) {
                    CommonUtils.showMessageDialog(getDialogContext(), getString(2131886999), null, false, null);
                } else {
                    Logger2.logEvent(this, "get_notifyMessage_history_list", Logger2.buildEventParams(this));
                    MoreGroup.selectMoreTab();
                    C2DMMessageRecordListActivity.targetClass = BMPPortfolioActivity.class;
                    switchTab(4, MoreGroup.groupHelper, C2DMMessageRecordListActivity.class);
                }
                return;
            // Same flow as notify history, with one more branch. When isPooling1Enabled is true, a
            // dialog with a different title is shown instead of opening the alert list.
            case R.id.btn_L0_priceAlert  /* 2131296525 */:
                if (session.isLimitedBmp()) {
                    MessageDialog alertDialog = new MessageDialog(getParent());
                    alertDialog.setTitle(getString(2131886348));
                    alertDialog.showHtmlMessage(getString(2131886614), false);
                    alertDialog.listener = new DismissClickListener(alertDialog, 4);
                    alertDialog.setCancelListener(new DismissClickListener(alertDialog, 5));
                    alertDialog.show();
                } else if (session.isPooling1Enabled()) {
                    MessageDialog restrictedDialog = new MessageDialog(getParent());
                    restrictedDialog.setTitle(getString(2131886201));
                    restrictedDialog.showHtmlMessage(getString(2131886614), false);
                    restrictedDialog.listener = new DismissClickListener(restrictedDialog, 6);
                    restrictedDialog.setCancelListener(new DismissClickListener(restrictedDialog, 7));
                    restrictedDialog.show();
                } else if (!((ITDLApplication) getApplicationContext()).isLoggedIn()) {
                    CommonUtils.showMessageDialog(getDialogContext(), getString(2131886999), null, false, null);
                } else {
                    Logger2.logEvent(this, "get_price_alert_list", Logger2.buildEventParams(this));
                    MoreGroup.selectMoreTab();
                    C2DMPriceAlertActivity.targetClass = BMPPortfolioActivity.class;
                    switchTab(4, MoreGroup.groupHelper, C2DMPriceAlertActivity.class);
                }
                return;
            case 2131296543:
                // On the default source, the bookmark list is rebuilt through the same flag path
                // onPollEvent uses.
                if (this.isDefaultSource) {
                    this.bookmarkItems = this.bookmarkItems;
                    pollEnabled = false;
                    needBookmarkReload = true;
                    sendHttpRequest();
                    return;
                }
                // join the sector codes with ","
                StringBuilder builder = new StringBuilder();
                // For example, ["A","B"] gives "A,B". An empty list gives "", and
                // requestSectorInfo then sends nothing.
                Iterator iterator = this.selectedSymbols.iterator();
                if (iterator.hasNext()) {
                    while (true) {
                        builder.append((CharSequence) iterator.next());
                        if (!iterator.hasNext()) {
                            break;
                        }
                        builder.append((CharSequence) ",");
                    }
                }
                requestSectorInfo(builder.toString());
                return;
            case R.id.monitor_add_btn /* 2131297152 */:
                // CLEAR_TOP reuses an existing StockSectorActivity in the stack instead of
                // stacking a new one.
                Intent intent = new Intent(getApplicationContext(), (Class<?>) StockSectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                SwitchForwardActivity(StockSectorActivity.class, intent);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.monitor_portfolio);
        Logger2.debug("BMPPortfolioActivity", "BMPPortfolioActivity onCreate");
        Button button = (Button) findViewById(R.id.btn_L0_NotifyHistory);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        Button button2 = (Button) findViewById(R.id.btn_L0_priceAlert);
        button2.setVisibility(View.VISIBLE);
        button2.setOnClickListener(this);
        findViewById(R.id.group_headTab).setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.iv_L0_MonitorRefresh);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(refreshListener);
        findViewById(R.id.headbar_ln1).setVisibility(View.VISIBLE);
        findViewById(R.id.monitor_stock_tabBar).setOnClickListener(new PortfolioClickListener(this, 1));
        findViewById(R.id.monitor_crncy_tabBar).setOnClickListener(new PortfolioClickListener(this, 2));
        this.isEditListActivity = false;
        this.isDefaultSource = true;
        this.monitorHelper = new BookmarkHelper(this);
        this.listView = (TouchListView) findViewById(R.id.monitor_touchList);
        this.listView.setOnItemClickListener(this);
        this.listView.setDropListener(this.dropListener);
        this.listView.setRemoveListener(this.removeListener);
        // The list must exist before the adapter wraps it. Later code changes this same Vector and
        // notifies the adapter.
        this.portfolioItems = new Vector();
        this.itemAdapter = new StockListAdapter(LayoutInflater.from(this), this.portfolioItems, null);
        this.listView.setAdapter(this.itemAdapter);
        this.selectAllButton = (Button) findViewById(R.id.monitor_delay_btn);
        this.selectAllButton.setOnClickListener(new PortfolioClickTask(this, 0));
        findViewById(R.id.monitor_add_btn).setOnClickListener(this);
        findViewById(2131296543).setOnClickListener(this);
        this.updateTimeText = (TextView) findViewById(R.id.monitor_title);
        CheckBox checkBox = (CheckBox) findViewById(R.id.monitor_headbar_cbox);
        // The header checkbox is shown, checked, only with the usage feature, which also hides the
        // back text and sets the title.
        if (!((ITDLApplication) getApplicationContext()).hasUsageFeature()) {
            checkBox.setVisibility(8);
        } else {
            TextView textView = (TextView) findViewById(R.id.headbar_backText);
            TextView textView2 = (TextView) findViewById(R.id.headbar_title);
            textView.setVisibility(View.GONE);
            textView2.setText(R.string.L0_BMP_PORTFOLIO_TITLE_NOME_INB);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
            checkBox.setOnClickListener(new MultiActionClickListener(0, this, checkBox));
        }

        // The privacy notice is shown only in BMP modes, the same test buildMonitorRequest uses to
        // route stocks.
        if (session.isLimitedBmp() || session.isBmpMode()) {
            findViewById(R.id.group_privacyNotice).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.group_privacyNotice).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Position -1 and edit mode are ignored. Otherwise BookmarkHelper opens the detail for
        // that position in portfolioItems.
        if (adapterView.getId() == R.id.monitor_touchList && i != -1 && !this.isEditListActivity) {
            BookmarkHelper.openItemDetail(this, this.portfolioItems, i);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Leaves edit mode and clears any selection so the list shows normally after being brought
        // back.
        BookmarkHelper.clearSelection(this.listView, this.portfolioItems, this.itemAdapter);
        this.isEditListActivity = false;
        Logger2.debug("BMPPortfolioActivity", "onNewIntent executed !");
    }

    @Override
    public final void onPause() {
        // lastCameFrom must be saved here, because onResume overwrites cameFrom before comparing
        // the two. Emptying the tag makes the next resume use the bookmark path unless a new tag
        // is stored.
        this.isEditListActivity = false;
        this.lastCameFrom = this.cameFrom;
        super.onPause();
        Logger2.debug("BMPPortfolioActivity", "BMPPortfolioActivity onPause");
        Toast toast = (Toast) monitorHelper.toastView;
        if (toast != null) {
            toast.cancel();
        }
        ((ITDLApplication) getApplicationContext()).getClass();
        ITDLApplication.putStockInfo("activity.camefrom", "");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Logger2.debug("BMPPortfolioActivity", "BMPPortfolioActivity onRestart");
        if (this.listView != null) {
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        // The tag is read before super.onResume. Only a value with exactly two comma parts, such
        // as "a,b", selects sector mode. Anything else, including null or "", selects the bookmark
        // list.
        if (!session.paused) {
            ((ITDLApplication) getApplicationContext()).getClass();
            String cameFromTag = ITDLApplication.getStockInfo("activity.camefrom");
            ErrorLogger.logConcat("cameFromTag=", cameFromTag, "BMPPortfolioActivity");
            if (cameFromTag == null || "".equals(cameFromTag) || cameFromTag.split(",").length != 2) {
                this.cameFrom = "BMPPortfolioActivity";
                this.isDefaultSource = true;
            } else {
                this.cameFrom = cameFromTag;
                this.isDefaultSource = false;
            }
        }
        // Set before super.onResume, which may read it.
        this.requestOnResume = false;
        super.onResume();
        Logger2.debug("BMPPortfolioActivity", "BMPPortfolioActivity onResume");
        if (session.paused) {
            return;
        }
        trackScreen(PageId.portfolio);
        // Read before updateButton, which can change the button text, so the check reflects the
        // mode shown before this resume.
        boolean isRealTime = this.selectAllButton.getText().toString().equals(getResources().getString(R.string.L0_MONITOR_REAL_TIME_HK));
        this.monitorHelper.updateButton(this.selectAllButton, this.isDefaultSource);
        // In real-time mode, only the first 20 items of type 1 are kept, in order, and all other
        // items stay. For example, 25 stocks and 3 others leave 23 items. Every item also gets the
        // current edit mode.
        if (isRealTime) {
            // keep at most 20 items of type 1
            ArrayList arrayList = new ArrayList();
            int stockCount = 0;
            for (PortfolioItem item : (Vector<PortfolioItem>) this.portfolioItems) {
                if (item.type == 1) {
                    if (stockCount < 20) {
                        arrayList.add(item);
                    }
                    stockCount++;
                } else {
                    arrayList.add(item);
                }
                item.editMode = this.isEditListActivity;
            }
            this.portfolioItems.clear();
            this.portfolioItems.addAll(arrayList);
            this.itemAdapter.notifyDataSetChanged();
        }
        try {
            if (LoginBaseActivity.topToastView != null && LoginBaseActivity.windowManager != null) {
                LoginBaseActivity.windowManager.removeViewImmediate(LoginBaseActivity.topToastView);
                LoginBaseActivity.topToastView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Logger2.verbose("BMPPortfolioActivity", "Loading UpdateData=>" + this.cameFrom);
            // The last argument tells refreshOnResume whether the source matches the one at the
            // last pause. Its result becomes the new edit mode.
            this.isEditListActivity = monitorHelper.refreshOnResume(this.listView, this.symbolList, this.portfolioItems, this.itemAdapter, this.isEditListActivity, this.isDefaultSource, this.cameFrom.equals(this.lastCameFrom));
            pollEnabled = true;
            // Bookmark path: clear the list if PortfolioActivity asked for it, load local
            // bookmarks on a RequestThread, then set loadBookmarks so sendHttpRequest makes
            // createPollHelper fetch server bookmarks.
            if (this.cameFrom == null || this.cameFrom.split(",").length != 2) {
                this.isDefaultSource = true;

                if (PortfolioActivity.pendingClear && ITDLApplication.instance.hasUsageFeature()) {
                    this.portfolioItems.clear();
                    PortfolioActivity.pendingClear = false;
                }

                Logger2.debug("BMPPortfolioActivity", "Update Local Bookmark item...");

                ActionRunnable loadTask = new ActionRunnable(this, 9);
                new RequestThread(22, this, loadTask).start();
                this.loadBookmarks = true;
                sendHttpRequest();
            } else {
                // Sector path: no bookmark load. requestStockDetail uses the two-part tag instead.
                this.isDefaultSource = false;
                requestStockDetail(this.cameFrom);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            ErrorLogger.logException(e2, new StringBuilder("loadDataUpdateUI Exception: "), "BMPPortfolioActivity");
        }
        // Runs even if the loading above threw, but not when the session was paused, because that
        // returned earlier.
        AdManager.showAdIfReady(getParent(), "page2", new MultiActionHandler(this, 8));
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger2.debug("BMPPortfolioActivity", "BMPPortfolioActivity onStop");
        // Hidden here and shown again in onRestart. Leaving edit mode matches onPause and
        // onNewIntent.
        if (this.listView != null) {
            this.listView.setVisibility(View.GONE);
        }
        BookmarkHelper.clearSelection(this.listView, this.portfolioItems, this.itemAdapter);
        this.isEditListActivity = false;
    }
}
