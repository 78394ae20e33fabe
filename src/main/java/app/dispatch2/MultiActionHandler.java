/*
 * Bundles several unrelated callbacks behind one class, where an object target and an int kind
 * decide what each callback does. onShowAd shows an ad on the parent of an activity picked by
 * kind, and execute runs one of four event-store maintenance jobs in database transactions.
 * commitContent inserts input-method content into an edit text, onDisconnectChanged toggles a
 * price chart's stock subscription and onStatus loads a news URL or a fallback page into a
 * fragment's WebView; these three ignore kind. Callers must pair each kind with a target of the
 * matching type, since every branch casts target without checking.
 */
package app.dispatch2;

import app.tasks.TaskRunnable;

import app.analytics.ActionHandler;

import app.stock.StockNewsFragment;

import app.error.DisconnectListener;

import app.http.StatusCallback;
import app.http.StatusData;

import app.async.ResultCode;

import app.diary.MultiTypeListAdapter;

import ad.banner.AdManager;
import ad.banner.ShowAdListener;

import app.commit.CommitContentListener;

import app.content.InputContentCompat;
import app.content.ContentInfoBuilder;
import app.content.ContentInfoBuilderImpl;

import app.input.InputContentInfoWrapper;

import app.persistence.EventStore;
import app.persistence.StoreFunction;

import app.metrics.DropReason;
import app.metrics.EventDropStats;

import app.dispatch.CursorReader;

import app.sync.DatabaseAction;

import app.emoji.EmojiMetadataRepo;

import app.executors.AppExecutors;

import logging.ErrorLogger;
import app.common.EventMessage;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.AHComparisonActivity;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageSettingActivity;
import cc.quarovo.tdstock.activity.groups.more.CheckUsageActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.activity.groups.more.CommonContentActivity;
import cc.quarovo.tdstock.activity.groups.more.FinanceListActivity;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketActivity;
import cc.quarovo.tdstock.activity.groups.more.MetalActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreNewsFActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreVCMRecordActivity;
import cc.quarovo.tdstock.activity.groups.more.NewStockIPOActivity;
import cc.quarovo.tdstock.activity.groups.more.OilQuoteActivity;
import cc.quarovo.tdstock.activity.groups.more.ShortSellActivity;
import cc.quarovo.tdstock.activity.groups.more.StockADRActivity;
import cc.quarovo.tdstock.activity.groups.more.StockAnalysisActivity;
import cc.quarovo.tdstock.activity.groups.more.TrafficActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;

import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MultiActionHandler implements DatabaseAction, CommitContentListener, ShowAdListener, DisconnectListener, StatusCallback {
    // Selects which action each callback performs.
    public final int kind;
    /**
     * Its type depends on the callback in use: an activity, an edit text, a PriceChartActivity, a
     * StockNewsFragment, an EventStore, a ChartDataHolder or an EmojiMetadataRepo.
     */
    public final Object target;

    public MultiActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onShowAd() {
        int kind = this.kind;
        Object target = this.target;
        // Each case reads a static field of the activity before showing the ad on its parent.
        switch (kind) {
            // Kinds 5 to 26 except 10 each expect the activity class named in their case; a target
            // of another type throws ClassCastException.
            case 5:
                ForeignExchangeActivity activity = (ForeignExchangeActivity) target;
                int defaultIndex = ForeignExchangeActivity.DEFAULT_INDEX;
                AdManager.showAd(activity.getParent());
                return;
            case 6:
                BMPIndexActivity activity2 = (BMPIndexActivity) target;
                boolean applySpacingStyle = BMPIndexActivity.applySpacingStyle;
                AdManager.showAd(activity2.getParent());
                return;
            case 7:
                IndexActivity activity3 = (IndexActivity) target;
                boolean needsRefresh = IndexActivity.needsRefresh;
                AdManager.showAd(activity3.getParent());
                return;
            case 8:
                BMPPortfolioActivity activity4 = (BMPPortfolioActivity) target;
                boolean isRefreshing = BMPPortfolioActivity.isRefreshing;
                AdManager.showAd(activity4.getParent());
                return;
            case 9:
                PortfolioActivity activity5 = (PortfolioActivity) target;
                boolean pendingClear = PortfolioActivity.pendingClear;
                AdManager.showAd(activity5.getParent());
                return;
            case 11:
                AHComparisonActivity activity6 = (AHComparisonActivity) target;
                Class[] apply = AHComparisonActivity.ACTIVITY_CLASSES;
                AdManager.showAd(activity6.getParent());
                return;
            case 12:
                C2DMMessageSettingActivity activity7 = (C2DMMessageSettingActivity) target;
                int DEFAULT_INDEX = C2DMMessageSettingActivity.DEFAULT_INDEX;
                AdManager.showAd(activity7.getParent());
                return;
            case 13:
                CheckUsageActivity activity8 = (CheckUsageActivity) target;
                int DEFAULT_INDEX1 = CheckUsageActivity.DEFAULT_INDEX;
                AdManager.showAd(activity8.getParent());
                return;
            case 14:
                CommodityActivity activity9 = (CommodityActivity) target;
                String[] commodityCodes = CommodityActivity.commodityCodes;
                AdManager.showAd(activity9.getParent());
                return;
            case 15:
                CommonContentActivity activity10 = (CommonContentActivity) target;
                String str = CommonContentActivity.contentType;
                AdManager.showAd(activity10.getParent());
                return;
            case 16:
                FinanceListActivity activity11 = (FinanceListActivity) target;
                int marketTypeIndex = FinanceListActivity.defaultMode;
                AdManager.showAd(activity11.getParent());
                return;
            case 17:
                InstantMarketActivity activity12 = (InstantMarketActivity) target;
                int fundFields = InstantMarketActivity.defaultMode;
                AdManager.showAd(activity12.getParent());
                return;
            case 18:
                MetalActivity activity13 = (MetalActivity) target;
                int[][] requestCode = MetalActivity.valueViewIds;
                AdManager.showAd(activity13.getParent());
                return;
            case 19:
                MoreNewsFActivity activity14 = (MoreNewsFActivity) target;
                String[] newsLabels = MoreNewsFActivity.newsLabels;
                AdManager.showAd(activity14.getParent());
                return;
            case 20:
                MoreVCMRecordActivity activity15 = (MoreVCMRecordActivity) target;
                int listActivityTendiesMindAction = MoreVCMRecordActivity.defaultFlag;
                AdManager.showAd(activity15.getParent());
                return;
            case 21:
                NewStockIPOActivity activity16 = (NewStockIPOActivity) target;
                int DEFAULT_INDEX2 = NewStockIPOActivity.DEFAULT_INDEX;
                AdManager.showAd(activity16.getParent());
                return;
            case 22:
                OilQuoteActivity activity17 = (OilQuoteActivity) target;
                ArrayList quotes = OilQuoteActivity.quoteList;
                AdManager.showAd(activity17.getParent());
                return;
            case 23:
                ShortSellActivity activity18 = (ShortSellActivity) target;
                int requestCode1 = ShortSellActivity.DEFAULT_INDEX;
                AdManager.showAd(activity18.getParent());
                return;
            case 24:
                StockADRActivity activity19 = (StockADRActivity) target;
                MultiTypeListAdapter adapter = StockADRActivity.adrAdapter;
                AdManager.showAd(activity19.getParent());
                return;
            case 25:
                StockAnalysisActivity activity20 = (StockAnalysisActivity) target;
                int requestCode2 = StockAnalysisActivity.DEFAULT_INDEX;
                AdManager.showAd(activity20.getParent());
                return;
            case 26:
                TrafficActivity activity21 = (TrafficActivity) target;
                int DEFAULT_VALUE = TrafficActivity.DEFAULT_VALUE;
                AdManager.showAd(activity21.getParent());
                return;
            // Every kind not listed above, including 0 to 4, 10 and anything above 26, lands here
            // and must target a BMPCurrentStockInfoActivity.
            default:
                BMPCurrentStockInfoActivity activity22 = (BMPCurrentStockInfoActivity) target;
                int defaultIndex2 = BMPCurrentStockInfoActivity.DEFAULT_INDEX;
                AdManager.showAd(activity22.getParent());
        }
    }

    /**
     * Forwards content committed by an input method to the edit text as a receive-content payload
     * with source 2; returns false when the permission request fails, otherwise true exactly when
     * performReceiveContent returns null.
     */
    public boolean commitContent(ActionHandler inputContentInfoCompat, int flags, Bundle bundle) {
        AppCompatEditText editText = (AppCompatEditText) target;
        int sdkInt = Build.VERSION.SDK_INT;
        // Bit 1 of flags requests a permission grant for the content, handled only on API 25 and
        // up; older devices go straight to building the clip.
        if (sdkInt >= 25 && (1 & flags) != 0) {
            try {
                ((InputContentInfoWrapper) inputContentInfoCompat.target).requestPermission();
            } catch (Exception e) {
                // A failed permission request is logged and the commit is rejected without
                // touching the edit text.
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) ((InputContentInfoWrapper) inputContentInfoCompat.target).getRawInfo();
            // The caller's bundle is copied rather than modified, and a null bundle becomes a
            // fresh one, before the raw InputContentInfo is attached under the androidx key.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        InputContentInfoWrapper content = (InputContentInfoWrapper) inputContentInfoCompat.target;
        // The clip holds a single item built from the content URI and is labelled with the
        // content's description.
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        ContentInfoBuilder contentInfoBuilderImpl;
        // API 31 and up use ActionHandler as the builder; older releases fill
        // ContentInfoBuilderImpl's fields directly, both with source 2.
        if (sdkInt >= 31) {
            contentInfoBuilderImpl = new ActionHandler(clipData, 2);
        } else {
            ContentInfoBuilderImpl builder = new ContentInfoBuilderImpl();
            contentInfoBuilderImpl = builder;
            builder.clip = clipData;
            builder.source = 2;
        }
        contentInfoBuilderImpl.setLinkUri(content.getLinkUri());
        contentInfoBuilderImpl.setExtras(bundle);
        return InputContentCompat.performReceiveContent(editText, contentInfoBuilderImpl.build()) == null;
    }

    @Override
    public void onDisconnectChanged(boolean isConnected) {
        PriceChartActivity instance = (PriceChartActivity) target;
        String stockUnRealID = instance.subscriptionTag;
        // A true flag resubscribes; a false one unsubscribes the current tag, and an empty tag
        // skips the call.
        if (isConnected) {
            instance.subscribeStock();
        } else if (! stockUnRealID.isEmpty()) {
            instance.unsubscribeStock(stockUnRealID);
        }
    }

    /**
     * Kind picks one of four jobs: 0 reads drop statistics, 1 prunes old events, 2 resets the drop
     * log, and any other value reschedules pending events.
     */
    @Override
    public Object execute() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 reads every row of log_event_dropped through CursorReader kind 3, which
            // receives the store, an empty map and a freshly initialised EmojiMetadataRepo, and
            // returns the EventDropStats built from them.
            case 0: {
                EventStore store = (EventStore) target;
                store.getClass();
                int defaultCount = EventDropStats.DEFAULT_COUNT;
                EmojiMetadataRepo repo = new EmojiMetadataRepo();
                repo.first = null;
                repo.second = new ArrayList();
                repo.third = null;
                repo.name = "";
                HashMap map = new HashMap();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                EventDropStats stats;
                try {
                    stats = (EventDropStats) EventStore.applyToCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorReader(store, map, repo, 3));
                    // If applyToCursor throws, endTransaction still runs and the exception
                    // propagates, so stats is returned only after a successful commit.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return stats;
            }
            case 1: {
                EventStore store = (EventStore) target;
                // Kind 1 prunes events older than the store's maximum age: with a clock of
                // 1,000,000,000 and maxAgeMs of 604,800,000 the cutoff is 395,200,000, and rows
                // whose timestamp_ms is below it are removed.
                long cutoff = store.clock.getTime() - store.config.maxAgeMs;
                SQLiteDatabase writableDatabase = store.getDatabase();
                writableDatabase.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Counts are recorded per transport as MESSAGE_TOO_OLD before the delete,
                    // using the same cutoff argument inside one transaction so the recorded rows
                    // and the deleted rows match.
                    Cursor cursor = writableDatabase.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String string = cursor.getString(1);
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, string);
                        }
                    } finally {
                        cursor.close();
                    }
                    deleted = writableDatabase.delete("events", "timestamp_ms < ?", args);
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
                // Returns the number of deleted rows, boxed as an Integer.
                return deleted;
            }

            case 2: {
                // Kind 2 works on the data holder's metricsStore rather than on its eventStore.
                EventStore store = (EventStore) ((ChartDataHolder) target).metricsStore;
                final SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the drop log and stamping last_metrics_upload_ms with the current
                    // clock time commit together, so the counters are not cleared without the
                    // timestamp moving.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }

            default: {
                // Any other kind expects a repo whose first field is an EventStore and whose
                // second is an AppExecutors; it reads EventMessages via StoreFunction(0) in a
                // transaction and schedules each one with attempt 1 and false, so an empty result
                // schedules nothing.
                EmojiMetadataRepo repo = (EmojiMetadataRepo) target;
                Iterator it = ((Iterable) ((EventStore) repo.first).inTransaction(new StoreFunction(0))).iterator();
                while (it.hasNext()) {
                    ((AppExecutors) repo.second).schedule((EventMessage) it.next(), 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onStatus(StatusData object) {
        // onStatus acts only when code is the string "0" and status is OK; code must be non-null,
        // since equals is called on it.
        StockNewsFragment instance = (StockNewsFragment) target;
        String code = (String) object.code;
        if (code.equals("0") && object.status == ResultCode.OK) {
            String url = object.message;
            ErrorLogger.logValue("Callback Response URL Result: ", url, "StockNewsFragment");
            // A missing WebView drops the response after it has been logged.
            if (instance.webView != null) {
                // Null and empty URLs both fall through to the fallback page, because the null
                // check follows the empty-string check in the same condition.
                if (!"".equals(url) && url != null) {
                    // A usable URL is handed to TaskRunnable kind 11 with a 100 ms delay instead
                    // of being loaded immediately.
                    instance.webView.postDelayed(new TaskRunnable(11, instance, url), 100L);
                    return;
                }
                // The fallback page wraps a string resource in a minimal HTML body and loads it
                // with a null base URL.
                String html = "<html><head></head><body>" + instance.getStringRes(2131887034) + "</body></html>";
                instance.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                ErrorLogger.logValue("webview loadDataWithBaseURL: ", html, "StockNewsFragment");
            }
        }
    }
}
