package cc.quarovo.tdstock.activity.groups.monitor;

import common.DialogCloseListener;
import common.ErrorText;
import common.RunnerThread;

import network.RequestSender;
import app.http.ResponseData;

import tasks.ActivityTask;

import app.base.BaseActivity;
import base.FloatingWindow;

import jobs.HelperJob;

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

import format.DisplayFormat;
import format.PriceFormat;

import group.GroupHost;

import request.ApiUrls;
import request.RequestStatus;

import log.Logger;

import helper.BookmarkConverter;
import helper.MonitorPortfolioHelper;
import helper.MonitorRequestItems;

import adapter.MonitorAdapter;

import listener.CheckBoxListener;
import listener.DelayButtonListener;
import app.monitor.portfolio.PortfolioClickListener;
import app.monitor.portfolio.PortfolioDropListener;
import app.monitor.portfolio.PortfolioRemoveListener;

import response.ResponseTask;

import store.BookmarkStore;

import debug.LogText;

import text.TextJoin;

import server.ServerInfo;

import http.HttpRequest;

import dialog.ConfirmDialog;

import item.FuturesCodes;
import item.MonitorItem;

import tracking.TrackedPages;

import screen.ScreenManager;

import popup.PopupHelper;

import callbacks.ActivityCallback;

public class BMPPortfolioActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, app.http.ResponseCallback {
    public static boolean isRefreshing = false;
    public Button delayButton;
    public TextView titleView;
    public TouchListView touchListView;
    public boolean busy;
    public boolean showBookmarks = true;
    public final Vector monitoredCodes = new Vector();
    public Vector items;
    public MonitorAdapter adapter;
    public List bookmarks;
    public MonitorPortfolioHelper helper;
    public String cameFrom;
    public String lastCameFrom;
    public MonitorRequestItems requestItems;
    public int requestCount;
    public final PortfolioDropListener dropListener = new PortfolioDropListener(this);
    public final PortfolioRemoveListener removeListener = new PortfolioRemoveListener(this);
    public List sectorCodes = new ArrayList();
    public boolean loadBookmarks = false;
    public boolean sendMonitorRequest = false;
    public final ArrayList requestedItems = new ArrayList();
    public final PortfolioClickListener refreshListener = new PortfolioClickListener(this, 0);

    /**
     * This returns the larger of i and the number of comma-separated entries, and returns i for a
     * null or empty buffer. For example, "A,B,C" with i=2 gives 3. Trailing empty entries are
     * dropped by split, so "A,B," counts 2.
     */
    public static int countItems(StringBuffer stringBuffer, int i) {
        return (stringBuffer == null || "".equals(stringBuffer.toString())) ? i : Math.max(stringBuffer.toString().split("[,]").length, i);
    }

    @Override
    public final GroupHost getGroupHost() {
        // MonitorGroup's host is preferred, falling back to MoreGroup's when it is null.
        GroupHost host = MonitorGroup.host;
        return host == null ? MoreGroup.host : host;
    }

    @Override
    public final RequestStatus createRequest() {
        if (this.loadBookmarks) {
            RequestStatus status = null;
            String accountId = appState.getAccountId();
            if (!helper.isBookmarkSynced(accountId)) {
                Logger.debug("BMPPortfolioActivity", "Send http to get bookmark, update Local Bookmark item...");
                status = RequestSender.requestBookmarks(requestClient, this, "Bookmark_Item");
            }
            // The flag is cleared even when the account is already synced and no request is built,
            // so the sync check runs once per setting.
            this.loadBookmarks = false;
            return status;
        } else if (sendMonitorRequest) {
            RequestStatus request = buildMonitorRequest();
            sendMonitorRequest = false;
            return request;
        }
        return null;
    }

    @Override
    public final void handleResponse(ResponseData response) {
        // Only status "0" counts as success. Any other status shows its message unless the
        // response is marked silent, and is then dropped.
        if (!((String) response.status).equals("0")) {
            if (!response.silent) {
                showError((String) response.message);
            }
            return;
        }

        if (!"Bookmark_Item".equals((String) response.seqId)) {
            // A non-bookmark response with no rows and no payload is dropped. Anything else is
            // processed on a RunnerThread, off this callback.
            if (response.rows.size() <= 0 && response.payload == null) {
                return;
            }
            new RunnerThread(20, this, new ResponseTask(this, response, 10, false)).start();

            return;
        }

        // The account is marked synced before conversion, so a null conversion result still counts
        // as synced and triggers no monitor request.
        BookmarkStore.getInstance().markSynced(appState.getAccountId());
        ArrayList arrayList = response.bookmarkData;
        ArrayList bookmarkList4Monitor = BookmarkConverter.getInstance().toBookmarkList(arrayList);
        if (bookmarkList4Monitor != null) {
            Logger.debug("BMPPortfolioActivity", "Server Bookmark items size=>" + bookmarkList4Monitor.size());
            MonitorPortfolioHelper monitorPortfolioHelper = this.helper;
            new Thread(new HelperJob(1, monitorPortfolioHelper, bookmarkList4Monitor)).start();
            awaitingResponses = false;
            // The monitor request must be flagged before sendRequest, since createRequest reads
            // the flags. loadBookmarks is already false here, so the monitor branch is taken.
            this.bookmarks = bookmarkList4Monitor;
            sendMonitorRequest = true;
            sendRequest();
        }
    }

    /**
     * str must hold at least two comma-separated parts, or indexing part 1 throws. The stored
     * camefrom is cleared, so the next onResume falls back to bookmark mode unless it is set
     * again.
     */
    public final void requestStockDetail(String str) {
        ((ITDLApplication) getApplicationContext()).getClass();
        ITDLApplication.setStoredValue("activity.camefrom", "");
        String[] strArrSplit = str.split(",");
        LogText.appendAndLog(new StringBuilder().append(strArrSplit[0]).append(","), strArrSplit[1], "BMPPortfolioActivity");
        new HttpRequest(this).get(String.format(ApiUrls.stockDetailUrl, ServerInfo.getBaseUrl(), strArrSplit[0], strArrSplit[1]), false, new StockDetailCallback(this));
    }

    /**
     * This returns null, leaving requestCount and requestedItems as they were, when there are no
     * bookmarks. Otherwise it sends up to two requests (BMP stocks, then everything else) and
     * returns the status of the last one sent, or RequestStatus.NONE.
     */
    public final RequestStatus buildMonitorRequest() {
        List list = this.bookmarks;
        if (list == null || list.size() <= 0) {
            return null;
        }

        MonitorRequestItems collected = helper.collectRequestItems(this.bookmarks, this.busy, this.items, this.touchListView, this.adapter);
        this.requestItems = collected;
        StringBuffer cStockItems = collected.stockItems;
        StringBuffer cWorldFuturesItems = collected.worldFuturesItems;
        StringBuffer cFuturesItems = collected.futuresItems;
        StringBuffer cItems = collected.futuresCopItems;
        StringBuffer cFxItems = collected.fxItems;
        StringBuffer cMetalItems = collected.metalItems;
        StringBuffer cOilItems = collected.oilItems;
        StringBuffer cIndexItems = collected.indexItems;
        StringBuffer cWorldItems = collected.worldItems;
        StringBuffer cWorldFutureItems = collected.worldFutureItems;
        StringBuffer sSEAStockItems = collected.sseaStockItems;
        StringBuffer cmeGroupFuture = collected.cmeGroupFutureItems;
        StringBuffer cUSDIndex = collected.usdIndexItems;
        StringBuffer cUsdIndexRequest = collected.usdIndexRequest;

        RequestStatus status = RequestStatus.NONE;
        // requestCount holds the number of requests sent. onResponse counts it down.
        this.requestCount = 0;
        this.requestedItems.clear();

        String futuresList;
        if (cFuturesItems != null) {
            futuresList = cFuturesItems.toString();
        } else {
            futuresList = "";
        }
        // futuresCopItems are merged into the futures list, skipping codes already present. The
        // check is a substring test on the joined string, so a code that occurs inside an already
        // listed code counts as present.
        if (cItems != null) {
            if ("".equals(futuresList)) {
                futuresList = cItems.toString();
            } else {
                futuresList = M_2.o(futuresList, ",");
                // add only the codes that are not already listed
                for (String str : cItems.toString().split(",")) {
                    if (!futuresList.contains(str)) {
                        futuresList = TextJoin.withSeparator(futuresList, ",").append(str).toString();
                    }
                }
            }
        }

        String fxList;
        if (cFxItems != null) {
            fxList = cFxItems.toString();
        } else {
            fxList = "";
        }
        // Oil and then metal codes share the fx slot, in that order, each added only when its
        // buffer is non-null.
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
        // The 11 slots have a fixed order: stock, world futures, fx+oil+metal, futures+cop, index,
        // world index, world future, CME, SSEA stock, USD index, and a USD index flag. The flag is
        // "USDINDEX" whenever usdIndexRequest is non-null, whatever it holds.
        String[] strArr = {stockList, cWorldFuturesItems == null ? "" : cWorldFuturesItems.toString(), fxList, futuresList, cIndexItems == null ? "" : cIndexItems.toString(), cWorldItems == null ? "" : cWorldItems.toString(), cWorldFutureItems == null ? "" : cWorldFutureItems.toString(), cmeGroupFuture == null ? "" : cmeGroupFuture.toString(), sSEAStockItems == null ? "" : sSEAStockItems.toString(), cUSDIndex == null ? "" : cUSDIndex.toString(), cUsdIndexRequest == null ? "" : "USDINDEX"};
        // stocks go through the BMP request only when BMP is in use, otherwise with the monitor request
        if (!appState.bmpLicence.isActive() && !appState.isBmpUser()) {
            // Stocks then travel in slot 0 of the monitor request.
            stockList = "";
        } else {
            // Stocks travel only in the separate BMP request, so they are never requested twice.
            strArr[0] = "";
        }
        // This logging sits in its own try block, so a logging failure never stops the requests
        // below.
        try {
            Logger.debug("BMPPortfolioActivity", "MonitorAll Request=>Item: " + stockList);
            for (int i = 0; i < 11; i++) {
                Logger.debug("BMPPortfolioActivity", "MonitorAll Request=>Item: " + strArr[i]);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("MonitorAll Request=>StockSize: ").append(stockList.split(",").length);
            Logger.debug("BMPPortfolioActivity", sb.toString());
            // "".split(",") has length 1, so an empty slot logs as size 1.
            Logger.debug("BMPPortfolioActivity", "MonitorAll Request=>Size: " + strArr[0].split(",").length + "," + strArr[1].split(",").length + "," + strArr[2].split(",").length + "," + strArr[3].split(",").length + "," + strArr[4].split(",").length + "," + strArr[5].split(",").length + "," + strArr[6].split(",").length + "," + strArr[7].split(",").length + "," + strArr[8].split(",").length + "," + strArr[9].split(",").length + "," + strArr[10].split(",").length);
        } catch (Exception e) {
            // logging only
        }

        boolean z = false;
        // The monitor request is sent only if at least one slot is non-empty.
        for (String str2 : strArr) {
            if (!"".equals(str2)) {
                z = true;
                break;
            }
        }
        // When both requests go out, the returned status is the monitor one.
        if (!stockList.isEmpty()) {
            status = RequestSender.requestBmp(requestClient, stockList, this, "Monitor");
            this.requestCount++;
        }

        if (z) {
            status = RequestSender.requestMonitor(requestClient, strArr, this, "Monitor");
            this.requestCount++;
        }
        Logger.debug("BMPPortfolioActivity", "requestCount=" + this.requestCount + ",iSendRequest=" + z);
        return status;
    }

    /**
     * The row has seven columns like the other futures rows. When the converted Chinese name plus
     * month is blank, the name comes from CommodityInfo.CODE_TO_NAME instead.
     */
    public final String[] toCmeFuturesRow(CMEFutures futures) {
        try {
            if (!this.busy && helper.isMonitored(futures.getName(), this.monitoredCodes)) {
                String name = BookmarkConverter.getInstance().convertName(futures.getChiName() + futures.getMonth() + "月");
                if (name == null || "".equals(name.trim())) {
                    String commodityName = CommodityInfo.CODE_TO_NAME.get(futures.getName());
                    name = BookmarkConverter.getInstance().convertName(commodityName);
                }
                return new String[]{name, PriceFormat.decimals(6, futures.getPrev(), "---"), DisplayFormat.signedOrDefault(PriceFormat.signedDecimals(3, futures.getDiff()), "--"), DisplayFormat.formatTime(futures.getTimeStamp()), futures.getName(), "CMEGROUPFUTURE", String.valueOf(10)};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Columns are name, price, change, percent, code, category, and type. The result is null while
     * busy, for an unmonitored code, or on any exception, including a base of the wrong class.
     */
    public final String[] toFuturesRow(String str, BMPEntityBase base) {
        try {
            if (this.busy || !helper.isMonitored(str, this.monitoredCodes)) {
                return null;
            }
            String[] strArr = new String[7];
            strArr[0] = helper.getItemName(str);
            int type = 3;
            String month = "--";
            String mm;
            String category;
            if (FuturesCodes.isFutures(str) && FuturesCodes.isIndexFutures(str)) {
                Futures futures = (Futures) base;
                mm = futures.getMm();
                if (FuturesCodes.isFutures(str) && !FuturesCodes.isIndexFutures(str)) {
                    strArr[1] = PriceFormat.decimals(6, futures.getLast(), "---");
                    strArr[2] = PriceFormat.signedNumber(4, futures.getNet());
                    if (strArr[2].length() > 7) {
                        strArr[2] = PriceFormat.truncate(7, strArr[2]);
                    } else if (strArr[2].equals("+0")) {
                        strArr[2] = "+0.00";
                    }
                } else if ("Y".equals(futures.getDnIsDaySession()) && "Y".equals(futures.getIsCop())) {
                    strArr[1] = PriceFormat.valueOrDefault(futures.getCop(), "---");
                    strArr[2] = "";
                } else {
                    strArr[1] = PriceFormat.valueOrDefault(futures.getLast(), "---");
                    strArr[2] = PriceFormat.netChange(5, futures.getNet(), "--");
                }
                if (FuturesCodes.isIndexFutures(str) && "Y".equals(futures.getDnIsDaySession()) && "Y".equals(futures.getIsCop())) {
                    strArr[3] = getString(R.string.L0_PORTFOLIO_CLOSE);
                } else {
                    String netPercentage = futures.getNetPercentage();
                    // The server's percentage is used unless it is empty or "--". Otherwise it is
                    // computed from net and prev.
                    if (!TextUtils.isEmpty(netPercentage) && !"--".equals(netPercentage)) {
                        strArr[3] = DisplayFormat.formatPercentText(netPercentage);
                    } else {
                        strArr[3] = DisplayFormat.percentChange(futures.getNet(), futures.getPrev());
                    }
                }
                category = "FUTURES";
            } else if (str.matches("SSI:[0-9]") || str.matches("DJI:[0-9]")) {
                WorldFutures worldFutures = (WorldFutures) base;
                mm = worldFutures.getMm();
                strArr[1] = PriceFormat.valueOrDefault(worldFutures.getLast(), "---");
                strArr[2] = PriceFormat.netChange(5, worldFutures.getNet(), "--");
                strArr[3] = DisplayFormat.percentChange(worldFutures.getNet(), worldFutures.getPrev());
                category = "WORLDFUTURES";
                type = 5;
            } else {
                category = null;
                mm = null;
                type = 0;
            }
            // The month is parsed to drop leading zeros, so "03" gives "3". A missing or
            // unparsable month keeps "--".
            if (mm != null) {
                try {
                    month = String.valueOf(Integer.parseInt(mm));
                } catch (Exception e) {
                    // keep the "--" placeholder
                }
            }
            // The item name from the helper is used as a format pattern taking the month.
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
     * The change and percent columns are fixed at "--" here. Only the COP price is shown.
     */
    public final String[] toFuturesCopRow(String str, Futures futures) {
        try {
            if (this.busy || !helper.isMonitored(str, this.monitoredCodes)) {
                return null;
            }
            return new String[]{MonitorPortfolioHelper.getFuturesName(str, futures.getMm()), PriceFormat.valueOrDefault(futures.getCop(), "---"), "--", "--", str, "FUTURESCop", String.valueOf(9)};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This returns null while busy, for an unmonitored name, or on any exception.
     */
    public final String[] toFxRow(Fx fx) {
        try {
            if (!this.busy && helper.isMonitored(fx.getName(), this.monitoredCodes)) {
                String[] strArr = new String[7];
                strArr[0] = ForeignExchangeInfo.CODE_TO_NAME.get(fx.getName());
                try {
                    // mid price of bid and ask
                    strArr[1] = DisplayFormat.trimZeros(PriceFormat.decimals(6, String.valueOf((Double.parseDouble(fx.getBid()) + Double.parseDouble(fx.getAsk())) / 2.0d), "---"));
                } catch (NumberFormatException e) {
                    strArr[1] = "---";
                }
                strArr[2] = DisplayFormat.signedOrDefault(fx.getNet(), "---");
                strArr[3] = DisplayFormat.percentOrDefault(fx.getNetPercentage(), "---");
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
     * str2 picks the entity class: TELETEXT maps to Index, type 2; the three world index tags map
     * to WorldIndex, type 4. Any other tag leaves columns 1-3 null and type 0, while column 5
     * keeps the tag as given.
     */
    public final String[] toIndexRow(String str, BMPEntityBase base, String str2) {
        try {
            if (this.busy || !helper.isMonitored(str, this.monitoredCodes)) {
                return null;
            }
            String[] strArr = new String[7];
            strArr[0] = helper.getItemName(str);
            int type = 0;
            if ("TELETEXT".equalsIgnoreCase(str2)) {
                Index index = (Index) base;
                strArr[1] = PriceFormat.valueOrDefault(index.getLast(), "---");
                strArr[2] = PriceFormat.netChange(5, index.getNet(), "--");
                strArr[3] = DisplayFormat.percentChange(index.getNet(), index.getPrev());
                type = 2;
            } else if ("WORLDINDEXWORLDINDEXDELAY".equalsIgnoreCase(str2) || "WORLDINDEXDELAY".equalsIgnoreCase(str2) || "WORLDINDEX".equalsIgnoreCase(str2)) {
                WorldIndex index = (WorldIndex) base;
                strArr[1] = PriceFormat.valueOrDefault(index.getLast(), "---");
                strArr[2] = PriceFormat.netChange(5, index.getNet(), "--");
                strArr[3] = DisplayFormat.percentChange(index.getNet(), index.getPrev());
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

    public final String[] toMetalRow(Metal metal) {
        try {
            String name = metal.getName();
            if (!this.busy && helper.isMonitored(name, this.monitoredCodes)) {
                // Metals share the "FX" category with currencies and are told apart only by type
                // 7. The name comes from helper.nameMap, which must be a HashMap, or the cast
                // throws and the row is null.
                return new String[]{(String) ((HashMap) helper.nameMap).get(name), PriceFormat.decimals(6, metal.getLast(), "---"), "--", "--", name, "FX", String.valueOf(7)};
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String[] toOilRow(Oil oil) {
        try {
            if (!this.busy && oil != null && helper.isMonitored(oil.getName(), this.monitoredCodes)) {
                // The displayed name is always the first entry of SUBSCRIBE_ITEMS_NAME_4_MONITOR,
                // whichever oil code this is. Last and net are passed through unformatted.
                return new String[]{OilInfo.SUBSCRIBE_ITEMS_NAME_4_MONITOR[0], oil.getLast(), oil.getNet(), DisplayFormat.formatTime(oil.getTimestamp()), oil.getName(), "OIL", String.valueOf(8)};
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onResponse(ResponseData response) {
        LogText.appendAndLog(new StringBuilder("SeqID=>"), (String) response.seqId, "BMPPortfolioActivity");
        // The count never drops below 0, so surplus responses cannot drive it negative. It is
        // decremented before the stopped check, so responses that arrive after stopping still
        // settle it.
        this.requestCount = this.requestCount > 0 ? this.requestCount - 1 : this.requestCount;
        Logger.debug("BMPPortfolioActivity", "requestCount=" + this.requestCount);
        // The progress indicator is hidden only when every request counted in buildMonitorRequest
        // has been answered.
        if (awaitingResponses && this.requestCount == 0) {
            progress.hide();
        }
        if (stopped) {
            return;
        }
        handleResponse(response);
    }

    /**
     * Stock rows have nine columns, the last two being the VCM and CAS flags.
     */
    public final String[] toStockRow(Stock stock, boolean isSseaStock) {
        String[] result;
        int parseInt;
        String[] row;
        try {
            if (this.busy || !helper.isMonitored(stock.getStock_code(), this.monitoredCodes)) {
                return null;
            }
            String priceLength = null;
            try {
                priceLength = stock.getPriceLength();
                parseInt = Integer.parseInt(priceLength);
            } catch (Exception e) {
                Logger.error("BMPPortfolioActivity", "PriceLength parseInt fail(value=" + priceLength + ") is Expcetion: " + e.toString());
                // A missing or non-integer price length falls back to 5 decimals. SSEA stocks
                // ignore it and always use 2.
                parseInt = 5;
            }
            if (isSseaStock) {
                row = new String[9];
                row[1] = PriceFormat.fixedDecimals(2, stock.getNominal(), "");
            } else {
                row = new String[9];
                row[1] = PriceFormat.decimals(parseInt, stock.getNominal(), "");
            }
            row[0] = stock.getSchi_name();
            row[2] = PriceFormat.netChange(6, stock.getNet(), "--");
            // An empty server percentage is replaced by one computed from net and previous close.
            row[3] = TextUtils.isEmpty(stock.getNetPercentage()) ? DisplayFormat.stockPercentChange(stock.getNet(), stock.getPrev_close_price()) : DisplayFormat.formatStockPercent(stock.getNetPercentage());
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
            Logger.verbose("BMPPortfolioActivity", "VCMCAS-BMP-BM: " + row[7] + "," + row[8]);
            result = row;
            return result;
        } catch (Exception e2) {
            e2.printStackTrace();
            result = null;
        }
        return result;
    }

    public final String[] toUsdIndexRow(UsdIndex usdIndex, String str) {
        try {
            // This returns null for a null index, while busy, or for an unmonitored code. Last and
            // diff are rounded to 2 decimals.
            if (this.busy || usdIndex == null || !helper.isMonitored(str, this.monitoredCodes)) {
                return null;
            }
            return new String[]{"美元指數", PriceFormat.roundedDecimals(2, usdIndex.getLast(), "--"), DisplayFormat.signedOrDefault(PriceFormat.roundedDecimals(2, usdIndex.getDiff(), "--"), "--"), DisplayFormat.formatTime(usdIndex.getRecdate()), str, "USDINDEX", String.valueOf(12)};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty input sends nothing. BMP users get a BMP request. Others get a monitor request
     * with the codes in slot 0 of the same 11-slot layout. requestCount is not changed here.
     */
    public final void requestSector(String str) {
        if (str != null && !str.isEmpty()) {
            Logger.debug("BMPPortfolioActivity", "StockSectorInfo: SendBMP/DelayRequest=" + ((appState.bmpLicence.isActive() || appState.isBmpUser()) ? RequestSender.requestBmp(requestClient, str.toString(), this, "Monitor_Sector") : RequestSender.requestMonitor(requestClient, new String[]{str.toString(), "", "", "", "", "", "", "", "", "", ""}, this, "Monitor_Sector")));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_L0_NotifyHistory /* 2131296520 */:
                // With an active BMP licence, a confirm dialog is shown instead of the history
                // list. Logged-out users get an alert.
                if (appState.bmpLicence.isActive()) {
                    ConfirmDialog historyDialog = new ConfirmDialog(getParent());
                    historyDialog.setTitleText(getString(2131886348), true);
                    historyDialog.setMessageText(getString(2131886614));
                    historyDialog.confirmListener = new DialogCloseListener(historyDialog, 2);
                    historyDialog.setCancelListener(new DialogCloseListener(historyDialog, 3));
                    historyDialog.show();
                } else if (!((ITDLApplication) getApplicationContext()).isLoggedIn()) {
                    DisplayFormat.showAlert(getHostContext(), getString(2131886999), null, false, null);
                } else {
                    Logger.logEvent(this, "get_notifyMessage_history_list", Logger.eventParams(this));
                    MoreGroup.resetStack();
                    // returnActivity is set before starting the list so that it can come back
                    // here.
                    C2DMMessageRecordListActivity.returnActivity = BMPPortfolioActivity.class;
                    startInGroup(4, MoreGroup.host, C2DMMessageRecordListActivity.class);
                }
                return;
            case R.id.btn_L0_priceAlert  /* 2131296525 */:
                if (appState.bmpLicence.isActive()) {
                    ConfirmDialog alertDialog = new ConfirmDialog(getParent());
                    alertDialog.setTitleText(getString(2131886348), true);
                    alertDialog.setMessageText(getString(2131886614));
                    alertDialog.confirmListener = new DialogCloseListener(alertDialog, 4);
                    alertDialog.setCancelListener(new DialogCloseListener(alertDialog, 5));
                    alertDialog.show();
                } else if (appState.isRestricted()) {
                    ConfirmDialog restrictedDialog = new ConfirmDialog(getParent());
                    restrictedDialog.setTitleText(getString(2131886201), true);
                    restrictedDialog.setMessageText(getString(2131886614));
                    restrictedDialog.confirmListener = new DialogCloseListener(restrictedDialog, 6);
                    restrictedDialog.setCancelListener(new DialogCloseListener(restrictedDialog, 7));
                    restrictedDialog.show();
                } else if (!((ITDLApplication) getApplicationContext()).isLoggedIn()) {
                    DisplayFormat.showAlert(getHostContext(), getString(2131886999), null, false, null);
                } else {
                    Logger.logEvent(this, "get_price_alert_list", Logger.eventParams(this));
                    MoreGroup.resetStack();
                    C2DMPriceAlertActivity.returnActivity = BMPPortfolioActivity.class;
                    startInGroup(4, MoreGroup.host, C2DMPriceAlertActivity.class);
                }
                return;
            case 2131296543:
                // In bookmark mode, the refresh resends the monitor request for the current
                // bookmarks.
                if (this.showBookmarks) {
                    this.bookmarks = this.bookmarks;
                    awaitingResponses = false;
                    sendMonitorRequest = true;
                    sendRequest();
                    return;
                }
                // join the sector codes with ","
                StringBuilder builder = new StringBuilder();
                Iterator iterator = this.sectorCodes.iterator();
                if (iterator.hasNext()) {
                    while (true) {
                        builder.append((CharSequence) iterator.next());
                        if (!iterator.hasNext()) {
                            break;
                        }
                        builder.append((CharSequence) ",");
                    }
                }
                requestSector(builder.toString());
                return;
            case R.id.monitor_add_btn /* 2131297152 */:
                Intent intent = new Intent(getApplicationContext(), (Class<?>) StockSectorActivity.class);
                intent.addFlags(67371008);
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
        Logger.debug("BMPPortfolioActivity", "BMPPortfolioActivity onCreate");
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
        this.busy = false;
        this.showBookmarks = true;
        this.helper = new MonitorPortfolioHelper(this);
        this.touchListView = (TouchListView) findViewById(R.id.monitor_touchList);
        this.touchListView.setOnItemClickListener(this);
        this.touchListView.setDropListener(this.dropListener);
        this.touchListView.setRemoveListener(this.removeListener);
        this.items = new Vector();
        this.adapter = new MonitorAdapter(LayoutInflater.from(this), this.items, null);
        this.touchListView.setAdapter(this.adapter);
        this.delayButton = (Button) findViewById(R.id.monitor_delay_btn);
        this.delayButton.setOnClickListener(new DelayButtonListener(this, 0));
        findViewById(R.id.monitor_add_btn).setOnClickListener(this);
        findViewById(2131296543).setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.monitor_title);
        CheckBox checkBox = (CheckBox) findViewById(R.id.monitor_headbar_cbox);
        // The header checkbox appears only in InB mode, which also hides the back text and swaps
        // the title.
        if (!((ITDLApplication) getApplicationContext()).isInbMode()) {
            checkBox.setVisibility(8);
        } else {
            TextView textView = (TextView) findViewById(R.id.headbar_backText);
            TextView textView2 = (TextView) findViewById(R.id.headbar_title);
            textView.setVisibility(View.GONE);
            textView2.setText(R.string.L0_BMP_PORTFOLIO_TITLE_NOME_INB);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
            checkBox.setOnClickListener(new CheckBoxListener(0, this, checkBox));
        }

        // The privacy notice is shown for an active BMP licence or a BMP user.
        if (appState.bmpLicence.isActive() || appState.isBmpUser()) {
            findViewById(R.id.group_privacyNotice).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.group_privacyNotice).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Taps are ignored while busy and for position -1.
        if (adapterView.getId() == R.id.monitor_touchList && i != -1 && !this.busy) {
            MonitorPortfolioHelper portfolioHelper = this.helper;
            Vector vector = this.items;
            portfolioHelper.openItem(this, vector, i);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MonitorPortfolioHelper.clearItems(this.touchListView, this.items, this.adapter);
        this.busy = false;
        Logger.debug("BMPPortfolioActivity", "onNewIntent executed !");
    }

    @Override
    public final void onPause() {
        this.busy = false;
        // cameFrom is kept before the stored tag is cleared, so the next onResume can tell whether
        // it returned from the same source.
        this.lastCameFrom = this.cameFrom;
        super.onPause();
        Logger.debug("BMPPortfolioActivity", "BMPPortfolioActivity onPause");
        Toast toast = (Toast) helper.toast;
        if (toast != null) {
            toast.cancel();
        }
        ((ITDLApplication) getApplicationContext()).getClass();
        ITDLApplication.setStoredValue("activity.camefrom", "");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Logger.debug("BMPPortfolioActivity", "BMPPortfolioActivity onRestart");
        if (this.touchListView != null) {
            this.touchListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        // While switching, the mode stays as it was and the method returns right after
        // super.onResume.
        if (!appState.switching) {
            ((ITDLApplication) getApplicationContext()).getClass();
            String cameFromTag = ITDLApplication.getStoredValue("activity.camefrom");
            LogText.concatAndLog("cameFromTag=", cameFromTag, "BMPPortfolioActivity");
            // Only a tag that splits into exactly two parts opens stock detail mode. Anything else
            // shows bookmarks.
            if (cameFromTag == null || "".equals(cameFromTag) || cameFromTag.split(",").length != 2) {
                this.cameFrom = "BMPPortfolioActivity";
                this.showBookmarks = true;
            } else {
                this.cameFrom = cameFromTag;
                this.showBookmarks = false;
            }
        }
        this.resumed = false;
        super.onResume();
        Logger.debug("BMPPortfolioActivity", "BMPPortfolioActivity onResume");
        if (appState.switching) {
            return;
        }
        trackPage(TrackedPages.portfolio);
        // This must be read before updateDelayButton, because that call may change the button text
        // being compared.
        boolean isRealTime = this.delayButton.getText().toString().equals(getResources().getString(R.string.L0_MONITOR_REAL_TIME_HK));
        this.helper.updateDelayButton(this.delayButton, this.showBookmarks);
        if (isRealTime) {
            // keep at most 20 items of type 1
            ArrayList arrayList = new ArrayList();
            int stockCount = 0;
            for (MonitorItem item : (Vector<MonitorItem>) this.items) {
                if (item.type == 1) {
                    if (stockCount < 20) {
                        arrayList.add(item);
                    }
                    stockCount++;
                } else {
                    arrayList.add(item);
                }
                item.busy = this.busy;
            }
            this.items.clear();
            this.items.addAll(arrayList);
            this.adapter.notifyDataSetChanged();
        }
        try {
            if (FloatingWindow.overlayView != null && FloatingWindow.windowManager != null) {
                FloatingWindow.windowManager.removeViewImmediate(FloatingWindow.overlayView);
                FloatingWindow.overlayView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Logger.verbose("BMPPortfolioActivity", "Loading UpdateData=>" + this.cameFrom);
            // The last argument is true when the activity resumes from the same source it had
            // before pausing.
            this.busy = helper.loadItems(this.touchListView, this.monitoredCodes, this.items, this.adapter, this.busy, this.showBookmarks, this.cameFrom.equals(this.lastCameFrom));
            awaitingResponses = true;
            if (this.cameFrom == null || this.cameFrom.split(",").length != 2) {
                this.showBookmarks = true;

                // Items are cleared once per portfolio change, and only in InB mode. The flag is
                // reset so it does not repeat.
                if (PortfolioActivity.portfolioChanged && ITDLApplication.instance.isInbMode()) {
                    this.items.clear();
                    PortfolioActivity.portfolioChanged = false;
                }

                Logger.debug("BMPPortfolioActivity", "Update Local Bookmark item...");

                ActivityTask loadTask = new ActivityTask(this, 9);
                new RunnerThread(22, this, loadTask).start();
                // This is set before sendRequest so that createRequest takes the bookmark branch
                // on this pass.
                this.loadBookmarks = true;
                sendRequest();
            } else {
                this.showBookmarks = false;
                requestStockDetail(this.cameFrom);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Logger.error("BMPPortfolioActivity", ErrorText.appendMessage(e2, new StringBuilder("loadDataUpdateUI Exception: ")) == null ? e2.toString() : e2.getMessage());
        }
        ScreenManager.getInstance();
        PopupHelper.show(getParent(), "page2", new ActivityCallback(this, 8));
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.debug("BMPPortfolioActivity", "BMPPortfolioActivity onStop");
        // The list is hidden and emptied on stop. onRestart makes it visible again before onResume
        // reloads it.
        if (this.touchListView != null) {
            this.touchListView.setVisibility(View.GONE);
        }
        MonitorPortfolioHelper.clearItems(this.touchListView, this.items, this.adapter);
        this.busy = false;
    }
}
