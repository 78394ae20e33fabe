/*
 * Implements many callback interfaces in one final class, choosing each method's branch from kind
 * and casting payload and target to the two objects that branch needs. The callbacks cover several
 * areas: tracing a component factory or building a LibraryVersion, loading stored events and
 * attaching their metadata, deleting or counting dropped events, and turning a camera grant into a
 * content URI whose capture result comes back through a second instance. They also toggle quote
 * subscriptions, process enquiry, login and quote replies, react to quota-pooling updates, and
 * clean up after tasks. Several paths read and write static state held in SessionManager,
 * QuotaPooling and ActivityLaunchers, so their effects reach other screens. Methods without a
 * switch ignore kind entirely.
 */
package app.callback;

import app.analytics.ActionHandler;

import app.auth.BiometricHelper;
import auth.BiometricOpenDialog;

import app.base.SessionApplication;
import app.base.SoapRequestManager;

import support.AppExecutors;

import collection.KeyedArrayMap;

import compat.ChartDataHolder;

import components.Component;
import components.ComponentFactory;

import app.sync.DatabaseAction;

import adui.MessageDialog;

import app.dispatch.AlertList;

import app.event2.ConfigKey;

import eventstore.DatabaseFunction;
import app.persistence.EventStore;
import eventstore.MetadataEntry;
import eventstore.MetricsStore;
import eventstore.StoreConfig;
import eventstore.StoredEvent;
import eventstore.VersionSource;

import app.callback2.ForwardingCallback;

import app.holder.LibraryVersion;

import app.cache2.ActivityLaunchers;

import logging.Logger2;

import app.login.LoginRequest;

import message.MessageListener;

import messaging.IntentHandler;
import messaging.RequestDeduplicator;

import app.metrics.DropReason;

import app.order.TradeItemSnapshot;

import eventstore.EventRecord;

import app.error.DisconnectListener;
import app.error.PoolingTask;
import app.error.QuotaPooling;
import app.error.SessionObserver;

import app.portfolio.TradeRequest;

import app.provider.ProviderCallback;
import app.provider.ProviderValue;

import app.lornefen.PushHeartBeatStore;

import trading.ui.BiometricNotificationHelper;

import tasks.Continuation;
import tasks.OnSuccessListener;
import tasks.TaskResult;

import app.trade.OrderDetail;
import app.trade.QuoteDetail;
import app.trade.SessionManager;
import app.trade.StockDetailCallback;
import app.trade.StockDetailQuoter;
import app.trade.StockDetailResult;
import app.trade.TradeLoginResult;

import logging.ErrorLogger;
import app.common.EventMessage;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;
import cc.quarovo.tdstock.trading.Trade_EDDAEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_EDDIEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.Trade_StockInputActivity;

import com.google.firebase.FirebaseCommonRegistrar;
import com.soldanor.ls_client.UpdateInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Shared callback object; which behaviour runs is selected by {@link #kind}.
 */
public final class DispatchCallback implements ComponentFactory, DatabaseAction, DatabaseFunction, SessionObserver,
        DisconnectListener, ProviderCallback, ActivityResultCallback, StockDetailCallback, MessageListener,
        Continuation, OnSuccessListener {
    /**
     * Branch selector: call splits on 0, execute on 1, onActivityResult on 8 and 9,
     * onDisconnectChanged on 5, 6, 11, 12, 16, 17 and 18, onQuoteResult on 19; any other value
     * falls to that method's default branch.
     */
    public final int kind;
    /**
     * First captured object; its type depends on the method and kind, so a kind that does not
     * match the stored objects fails with a ClassCastException at the cast.
     */
    public final Object payload;
    /**
     * Second captured object, cast per branch just like payload; in some branches it holds the
     * activity and in others the data.
     */
    public final Object target;

    /**
     * Arguments go in the order kind, payload, target; the constructor at the end of the class
     * takes the same values as target, String payload, kind.
     */
    public DispatchCallback(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 0 runs the component's own factory inside a named trace section; every other kind pairs
     * the payload name with a device or package value picked by the VersionSource kind.
     */
    @Override
    public Object call(AlertList arg) {
        switch (kind) {
            case 0:
                String format = (String) payload;
                Component component = (Component) target;
                try {
                    // The section is named by payload, and endSection sits in finally so the
                    // section is closed on this thread even when the factory throws.
                    Trace.beginSection(format);
                    return component.factory.call(arg);
                } finally {
                    Trace.endSection();
                }
            default:
                String format2 = (String) payload;
                VersionSource versionSource = (VersionSource) target;
                Context context = (Context) arg.get(Context.class);
                String str;
                // VersionSource kind 2 reads targetSdkVersion, 3 reads minSdkVersion, 4 reports a
                // form factor, and any other kind reports the installer package.
                switch (versionSource.kind) {
                    case 2:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // A missing ApplicationInfo yields an empty string instead of a failure.
                        str = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    case 3:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // report an empty string here.
                        str = applicationInfo2 != null && Build.VERSION.SDK_INT >= 24 ? String.valueOf(applicationInfo2.minSdkVersion) : "";
                        break;
                    case 4:
                        int i = Build.VERSION.SDK_INT;
                        // The features are tested in a fixed order and the first match wins, so a
                        // device declaring both television and watch reports "tv"; a device
                        // matching none, such as a phone, reports "".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            str = "tv";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            str = "watch";
                            break;
                        } else if (i >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            str = "auto";
                            break;
                        } else if (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            str = "embedded";
                            break;
                        } else {
                            str = "";
                            break;
                        }
                    default:
                        // getInstallerPackageName returns null when no installer is recorded; that
                        // case becomes "", and any other value passes through safeValue before
                        // use.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        str = installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
                        break;
                }
                // The result holds the payload name with the derived value; for example, a
                // targetSdkVersion of 30 gives the value "30".
                return new LibraryVersion(format2, str);
        }
    }

    /**
     * Receives an open SQLiteDatabase and returns one batch of stored events with their metadata
     * merged in. The message's own ConfigKey is loaded first, other keys fill any space left, and
     * then a single query fetches metadata for every loaded id.
     */
    @Override
    public Object apply(Object obj) {
        Cursor query;
        EventStore eventStore = (EventStore) payload;
        EventMessage eventMessage = (EventMessage) target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreConfig storeConfig = eventStore.config;
        // The first load is capped at loadBatchSize, and the loop below only uses whatever room
        // remains.
        ArrayList events = eventStore.loadEvents(database, eventMessage, storeConfig.loadBatchSize);
        for (ConfigKey configKey : ConfigKey.values()) {
            // The message's own key is skipped because its events were already loaded above.
            if (configKey != eventMessage.configKey) {
                // Example: with a loadBatchSize of 200, 150 events from the first key leave 50 for
                // the next key; if that key returns 50, size becomes 0 and the loop stops before
                // any further query.
                int size = storeConfig.loadBatchSize - events.size();
                if (size <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, eventMessage.withConfigKey(configKey), size));
            }
        }
        HashMap hashMap = new HashMap();
        // Ids are joined with commas and no trailing comma, so ids 3, 7 and 9 give "event_id IN
        // (3,7,9)".
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        String[] columns = new String[]{"event_id", "name", "value"};
        query = database.query("event_metadata", columns, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long j = query.getLong(0);
                // Metadata rows are grouped into one set per event id, so each event can carry
                // several name/value pairs.
                Set set = (Set) hashMap.get(j);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(j, set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // The cursor is closed in finally so it is released even if reading a row throws.
            query.close();
        }
        // Each event is replaced in place through the iterator, so the list keeps its order and
        // its size.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            long j2 = storedEvent.id;
            // Events with no metadata rows are left exactly as they were loaded.
            if (hashMap.containsKey(j2)) {
                // The event is rebuilt from its builder with every metadata pair put on it, and
                // the id and message are kept.
                EventRecord builder = storedEvent.event.toBuilder();
                for (MetadataEntry metadataEntry : (Set<MetadataEntry>) hashMap.get(j2)) {
                    builder.put(metadataEntry.key, metadataEntry.value);
                }
                listIterator.set(new StoredEvent(j2, storedEvent.message, builder.build()));
            }
        }
        // The same list that was loaded is returned, now holding the enriched copies.
        return events;
    }

    /**
     * Kind 8 turns a boolean grant into a photo file and a URI, then launches capture. Kind 9 is
     * the follow-up that kind 8 creates: it reports that URI, or null, to the original callback.
     * Any other kind forwards the boolean to a chained DispatchCallback and shows a toast when it
     * is false.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (kind) {
            case 8:
                ActivityResultCallback resultCallback = (ActivityResultCallback) payload;
                Context context = (Context) target;
                // Any result other than true skips file creation, and the callback receives null
                // at the end of this branch.
                if (((Boolean) obj).booleanValue()) {
                    File file = null;
                    try {
                        // The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_", and
                        // createTempFile adds a unique suffix and ".jpg" inside the app's external
                        // pictures directory. A failure is printed and leaves file null.
                        file = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Uri uri = null;
                    // If the file could not be created there is no URI, and the callback gets null
                    // without launching anything.
                    if (file != null) {
                        // Below API 24 a plain file URI is used; from API 24 a content URI is
                        // built from the FileProvider path strategy for the given authority.
                        if (Build.VERSION.SDK_INT < 24) {
                            uri = Uri.fromFile(file);
                        } else {
                            ChartDataHolder pathStrategy = FileProvider.getPathStrategy(context, "cc.quarovo.tdstock.fileProvider");
                            String canonicalPath;
                            try {
                                // The canonical path resolves symbolic links and ".." segments, so
                                // the prefix test below compares real paths against the configured
                                // roots.
                                canonicalPath = file.getCanonicalPath();
                            } catch (IOException unused) {
                                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                            }
                            Map.Entry bestRoot = null;
                            // Pick the longest configured root that contains the file
                            for (Map.Entry entry : (Set<Map.Entry>) (Set) pathStrategy.roots.entrySet()) {
                                String rootPath = ((File) entry.getValue()).getPath();
                                if (canonicalPath.startsWith(rootPath)) {
                                    // Example: roots "/data/x" and "/data/x/pics" both prefix
                                    // "/data/x/pics/a.jpg", and the longer one wins because its
                                    // length is greater.
                                    if (bestRoot == null || rootPath.length() > ((File) bestRoot.getValue()).getPath().length()) {
                                        bestRoot = entry;
                                    }
                                }
                            }
                            // A file outside every configured root throws out of onActivityResult,
                            // and the callback is never called.
                            if (bestRoot == null) {
                                throw new IllegalArgumentException(cmc.AppHelpers.concat("Failed to find configured root that contains ", canonicalPath));
                            }
                            String path = ((File) bestRoot.getValue()).getPath();
                            String str2;
                            // The root and the separator after it are stripped: root
                            // "/data/x/pics" with file "/data/x/pics/a.jpg" leaves "a.jpg", while
                            // a root already ending in "/" has no extra character skipped.
                            if (path.endsWith("/")) {
                                str2 = canonicalPath.substring(path.length());
                            } else {
                                str2 = canonicalPath.substring(path.length() + 1);
                            }
                            // The root name is encoded completely, but '/' is kept in the relative
                            // part so subdirectories stay as separate path segments.
                            String encodedPath = Uri.encode((String) bestRoot.getKey()) + "/" + Uri.encode(str2, "/");
                            uri = new Uri.Builder().scheme("content").authority(pathStrategy.authority).encodedPath(encodedPath).build();
                        }
                    }
                    if (uri != null) {
                        // The kind-9 follow-up is stored statically before launching so the
                        // capture result can reach it; this replaces any earlier pending callback.
                        ActivityLaunchers.pendingCallback = new DispatchCallback(9, resultCallback, uri);
                        ActivityResultLauncher launcher = ActivityLaunchers.takePictureLauncher;
                        // When no launcher is registered, nothing is launched and the callback is
                        // never invoked.
                        if (launcher != null) {
                            launcher.launch(uri);
                            return;
                        }
                        return;
                    }
                    // Reached when file creation failed, so no URI exists.
                    resultCallback.onActivityResult(null);
                    return;
                }
                resultCallback.onActivityResult(null);
                return;
            case 9:
                ActivityResultCallback resultCallback2 = (ActivityResultCallback) payload;
                Uri uri2 = (Uri) target;
                // The stored URI is passed on only when the capture reported true; otherwise the
                // callback gets null.
                resultCallback2.onActivityResult(((Boolean) obj).booleanValue() ? uri2 : null);
                return;
            default:
                DispatchCallback nextCallback = (DispatchCallback) payload;
                Context context2 = (Context) target;
                // The boolean is forwarded to the chained callback in both cases, and only a false
                // result also shows the long toast.
                if (((Boolean) obj).booleanValue()) {
                    nextCallback.onActivityResult(Boolean.TRUE);
                    return;
                }
                nextCallback.onActivityResult(Boolean.FALSE);
                Toast.makeText(context2, context2.getString(2131886966), Toast.LENGTH_LONG).show();
                return;
        }
    }

    /**
     * Logs which thread delivered the message before handing the context, the payload string and
     * the message on.
     */
    @Override
    public void onMessage(String message) {
        Context context = (Context) target;
        String str = (String) payload;
        // Builds a line such as "current thread:Thread[main,5,main]  , isMainThread=true" by
        // comparing the current thread with the main looper's thread.
        StringBuilder sb = new StringBuilder("current thread:");
        sb.append(Thread.currentThread());
        sb.append("  , isMainThread=");
        sb.append(Thread.currentThread() == Looper.getMainLooper().getThread());
        Logger2.info("messageReceived", sb.toString());
        android.support.v4.media.session.a_2.g(context, str, message, 0);
    }

    /**
     * A true argument subscribes the captured stock data and false releases it; onItemUpdate below
     * passes its computed quota state here. In kinds 5 and 6 payload is the activity and target is
     * the data, while the other kinds swap them.
     */
    @Override
    public void onDisconnectChanged(boolean z2) {
        int i = kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            // Both portfolio kinds release through the fixed key "PortfolioActivity_STOCK" rather
            // than through a stored id.
            case 5:
                PortfolioActivity portfolioActivity = (PortfolioActivity) obj;
                StringBuffer stringBuffer = (StringBuffer) obj2;
                if (z2) {
                    portfolioActivity.subscribeStock(null, null, null, stringBuffer);
                    return;
                } else {
                    portfolioActivity.isItemRegistered("PortfolioActivity_STOCK");
                    return;
                }
            case 6:
                PortfolioActivity portfolioActivity2 = (PortfolioActivity) obj;
                String[] strArr = (String[]) obj2;
                if (z2) {
                    portfolioActivity2.subscribeStockCodes(strArr);
                    return;
                } else {
                    portfolioActivity2.isItemRegistered("PortfolioActivity_STOCK");
                    return;
                }
            // Kinds 11 to 18 release only when the activity has recorded a subscription key; a
            // null key means nothing is subscribed, so nothing is released.
            case 11:
                Trade_AcctHold_SubActivity holdActivity = (Trade_AcctHold_SubActivity) obj2;
                String str = (String) obj;
                if (z2) {
                    holdActivity.requestStockQuote(str);
                    return;
                }
                String str2 = holdActivity.quoteSubscriptionId;
                if (str2 != null) {
                    holdActivity.isItemRegistered(str2);
                    return;
                }
                return;
            case 12:
                Trade_AcctOrderDetailActivity orderDetailActivity = (Trade_AcctOrderDetailActivity) obj2;
                String str3 = (String) obj;
                if (z2) {
                    orderDetailActivity.subscribeStock(str3);
                    return;
                }
                String str4 = orderDetailActivity.pendingRequestId;
                if (str4 != null) {
                    orderDetailActivity.isItemRegistered(str4);
                    return;
                }
                return;
            case 16:
                Trade_ModifyKeypadActivity modifyActivity = (Trade_ModifyKeypadActivity) obj2;
                String str5 = (String) obj;
                if (z2) {
                    modifyActivity.subscribeTeletext(str5);
                    return;
                }
                String str6 = modifyActivity.subscriptionKey;
                if (str6 != null) {
                    modifyActivity.isItemRegistered(str6);
                    return;
                }
                return;
            case 17:
                Trade_OrderKeypadActivity orderKeypadActivity = (Trade_OrderKeypadActivity) obj2;
                String str7 = (String) obj;
                if (z2) {
                    orderKeypadActivity.openTeletext(str7);
                    return;
                }
                String str8 = orderKeypadActivity.teletextKey;
                if (str8 != null) {
                    orderKeypadActivity.isItemRegistered(str8);
                    return;
                }
                return;
            case 18:
                Trade_OrderKeypadProfessionalActivity professionalActivity = (Trade_OrderKeypadProfessionalActivity) obj2;
                String str9 = (String) obj;
                if (z2) {
                    professionalActivity.subscribeTeletext(str9);
                    return;
                }
                String str10 = professionalActivity.teletextSubKey;
                if (str10 != null) {
                    professionalActivity.isItemRegistered(str10);
                    return;
                }
                return;
            // The default kind releases through cancelSubscription, where the other activities use
            // isItemRegistered.
            default:
                Trade_StockInputActivity stockInputActivity = (Trade_StockInputActivity) obj2;
                String str11 = (String) obj;
                if (z2) {
                    stockInputActivity.subscribeStock(str11);
                    return;
                }
                String str12 = stockInputActivity.subscriptionId;
                if (str12 != null) {
                    stockInputActivity.cancelSubscription(str12);
                    return;
                }
                return;
        }
    }

    /**
     * Passes one value to two callbacks in turn.
     */
    @Override
    public void onProvided(ProviderValue event) {
        ProviderCallback firstCallback = (ProviderCallback) payload;
        ProviderCallback secondCallback = (ProviderCallback) target;
        // The first callback always runs first, and an exception from it stops the second from
        // being called.
        firstCallback.onProvided(event);
        secondCallback.onProvided(event);
    }

    /**
     * Kind 1 deletes the given event ids. Any other kind records a drop count for each key in a
     * map.
     */
    @Override
    public Object execute() {
        switch (kind) {
            case 1:
                app.dispatch2.ChartDataHolder uploader = (app.dispatch2.ChartDataHolder) payload;
                Iterable iterable = (Iterable) target;
                EventStore eventStore = (EventStore) uploader.eventStore;
                // An empty id list skips the statement entirely, so no DELETE runs.
                if (iterable.iterator().hasNext()) {
                    // The clause that toInClause builds is appended directly after "in ".
                    String idList = EventStore.toInClause(iterable);
                    StringBuilder sb = new StringBuilder("DELETE FROM events WHERE _id in ");
                    sb.append(idList);
                    eventStore.getDatabase().compileStatement(sb.toString()).execute();
                    return null;
                }
                return null;
            default:
                app.dispatch2.ChartDataHolder uploader2 = (app.dispatch2.ChartDataHolder) payload;
                // The map is read as key to count: each entry records that many drops under that
                // key with reason INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) target).entrySet()) {
                    MetricsStore metricsStore = uploader2.metricsStore;
                    ((EventStore) metricsStore).recordDropped(((Integer) entry.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Applies an enquiry reply to its screen. The status in accountNo chooses the branch, the
     * token text becomes an optional message dialog, and the session order-book cache mirrors the
     * new record. The resubscription and request cleanup at the end run on every path, including a
     * failure.
     */
    public void handleEddaEnquiryResult(boolean success, QuoteDetail quoteDetail) {
        Trade_EDDAEnquiryActivity activity = (Trade_EDDAEnquiryActivity) payload;
        TradeRequest request = (TradeRequest) target;

        // The open info dialog is dismissed before a new one is shown, so only one info box stays
        // on screen.
        if (!success) {
            String string = activity.getString(2131886280);
            Dialog dialog2 = activity.infoDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            activity.DismissWaitingDialog();
            activity.infoDialog = activity.ShowInfoBox(string);
        } else {
            String str = quoteDetail.token;
            String str2 = quoteDetail.accountNo;
            MessageDialog messageDialog = null;
            // The dialog is built only for a non-empty token, and the branches below show it only
            // when it exists.
            if (str != null && str.length() != 0) {
                MessageDialog newDialog = new MessageDialog(activity);
                newDialog.setMessage(str);
                newDialog.setButtonTextRes(2131886920);
                messageDialog = newDialog;
            }
            // Status "12" shows the message and then runs its listener when a message exists; with
            // no message it goes straight to the trade login.
            if (str2.equals("12")) {
                activity.DismissWaitingDialog();
                if (messageDialog != null) {
                    messageDialog.showWithListener(new PushHeartBeatStore(activity, 18), true);
                } else {
                    activity.goToTradeLogin();
                }
            } else if (str2.equals("0")) {
                // Status "0" shows the token text and disables the apply button.
                activity.DismissWaitingDialog();
                activity.showInfoDialog(str);
                activity.applyButton.setEnabled(false);
            } else if (str2.equals("3")) {
                activity.DismissWaitingDialog();
                activity.applyButton.setEnabled(true);
                // The previous code is read before the record is overwritten so a change from "N"
                // to "Y" can be detected.
                TradeItemSnapshot previousRecord = activity.enquiryRecord;
                String str3 = previousRecord != null ? previousRecord.code : null;
                TradeItemSnapshot newRecord = quoteDetail.detail;
                activity.enquiryRecord = newRecord;
                // The shared cache is cleared and then set to a copy of the new record, or to null
                // when the reply carried none.
                SessionManager.clearOrderBookCache();
                if (newRecord == null) {
                    SessionManager.orderBookCache = null;
                } else {
                    SessionManager.orderBookCache = new TradeItemSnapshot(newRecord);
                }
                TradeItemSnapshot currentRecord = activity.enquiryRecord;
                if (currentRecord != null) {
                    // Example: a previous "N" and a new "Y" show a notice and refresh the list. A
                    // new "Y" with any other previous code clears the alert cache and switches
                    // screens. Any code other than "Y" only refreshes the list.
                    if ("Y".equals(currentRecord.code)) {
                        if ("N".equals(str3)) {
                            MessageDialog noticeDialog = new MessageDialog(activity);
                            noticeDialog.setMessageRes(2131886371);
                            noticeDialog.setButtonTextRes(2131886920);
                            noticeDialog.showWithListener(new ForwardingCallback(activity, 15), false);
                            // The list is replaced as a whole; null entries leave it empty, and it
                            // is then redrawn and scrolled to the first item after the header.
                            activity.records.clear();
                            ArrayList arrayList = activity.enquiryRecord.entries;
                            if (arrayList != null) {
                                activity.records.addAll(arrayList);
                            }
                            Trade_EDDAEnquiryActivity.recordAdapter.notifyDataSetChanged();
                            activity.recordList.setSelectionAfterHeaderView();
                        } else {
                            SessionManager.clearAlertCache();
                            activity.switchFree(Trade_EDDIEnquiryActivity.class);
                        }
                    } else {
                        activity.records.clear();
                        ArrayList arrayList2 = activity.enquiryRecord.entries;
                        if (arrayList2 != null) {
                            activity.records.addAll(arrayList2);
                        }
                        Trade_EDDAEnquiryActivity.recordAdapter.notifyDataSetChanged();
                        activity.recordList.setSelectionAfterHeaderView();
                    }
                }
            } else {
                // Any other status only shows the token message, when there is one.
                activity.DismissWaitingDialog();
                if (messageDialog != null) {
                    messageDialog.showWithListener(null, true);
                }
            }
        }
        // The screen resubscribes only when no background refresh is in progress.
        boolean isBackgroundRefresh = SessionManager.isBackgroundRefresh;
        if (!isBackgroundRefresh) {
            activity.subscribeEnquiry();
        }
        // Clearing listener and finder drops the request's links once the reply has been handled.
        request.listener = null;
        request.finder = null;
    }

    /**
     * Mirrors the previous handler for the other enquiry screen. Its status "3" path keeps
     * SessionManager.alertCache as a copy of the new data and moves to the other enquiry screen
     * when eddaRegistered is "N".
     */
    public void handleEddiEnquiryResult(boolean success, OrderDetail detail) {
        Trade_EDDIEnquiryActivity activity = (Trade_EDDIEnquiryActivity) payload;
        TradeRequest request = (TradeRequest) target;

        if (!success) {
            String string = activity.getString(2131886280);
            Dialog dialog2 = activity.infoDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            activity.DismissWaitingDialog();
            activity.infoDialog = activity.ShowInfoBox(string);
        } else {
            String str = detail.token;
            String str2 = detail.accountNo;
            MessageDialog messageDialog = null;
            if (str != null && str.length() != 0) {
                MessageDialog newDialog = new MessageDialog(activity);
                newDialog.setMessage(str);
                newDialog.setButtonTextRes(2131886920);
                messageDialog = newDialog;
            }
            // Status "12" behaves as in the previous handler: show the message and then run its
            // listener, or go straight to login when there is no message.
            if (str2.equals("12")) {
                activity.DismissWaitingDialog();
                if (messageDialog != null) {
                    messageDialog.showWithListener(new com.google.gson.internal.f(activity, 24), true);
                } else {
                    activity.goToTradeLogin();
                }
            } else if (str2.equals("0")) {
                activity.DismissWaitingDialog();
                activity.showInfoDialog(str);
                activity.disclaimerButton.setEnabled(false);
            } else if (str2.equals("3")) {
                activity.DismissWaitingDialog();
                activity.disclaimerButton.setEnabled(true);
                // With status "3", the new data replaces the screen's copy and the shared alert
                // cache.
                cc.quarovo.tdstock.trading.bean.EDDIList newData = detail.detail;
                activity.enquiryData = newData;
                SessionManager.clearAlertCache();
                if (newData == null) {
                    // When the reply carries no data, the old cached list is emptied in place
                    // before the reference is dropped, so any code still holding it sees no
                    // records.
                    cc.quarovo.tdstock.trading.bean.EDDIList cachedData = SessionManager.alertCache;
                    if (cachedData != null) {
                        ((ArrayList) cachedData.records).clear();
                    }
                    SessionManager.alertCache = null;
                } else {
                    SessionManager.alertCache = new cc.quarovo.tdstock.trading.bean.EDDIList(newData);
                }
                cc.quarovo.tdstock.trading.bean.EDDIList currentData = activity.enquiryData;
                if (currentData != null) {
                    String str3 = (String) currentData.eddaRegistered;
                    // "N" shows the message and then runs its listener when a message exists;
                    // without one it clears the order-book cache and switches to the other enquiry
                    // screen. Any other value refreshes the list.
                    if ("N".equals(str3)) {
                        if (messageDialog != null) {
                            messageDialog.showWithListener(new PushHeartBeatStore(activity, 19), true);
                        } else {
                            SessionManager.clearOrderBookCache();
                            activity.switchFree(Trade_EDDAEnquiryActivity.class);
                        }
                    } else {
                        activity.records.clear();
                        activity.records.addAll((ArrayList) activity.enquiryData.records);
                        Trade_EDDIEnquiryActivity.recordAdapter.notifyDataSetChanged();
                        activity.recordList.setSelectionAfterHeaderView();
                    }
                }
            } else {
                // Any other status only shows the token message, when there is one.
                activity.DismissWaitingDialog();
                if (messageDialog != null) {
                    messageDialog.showWithListener(null, true);
                }
            }
        }
        // Resubscription and request cleanup run after every outcome, as in the previous handler.
        boolean isBackgroundRefresh = SessionManager.isBackgroundRefresh;
        if (!isBackgroundRefresh) {
            activity.subscribeEnquiry();
        }
        request.listener = null;
        request.finder = null;
    }

    /**
     * Processes a trade login reply. The waiting state is cleared first, and one special case
     * returns early. marketType and clientType are restored to "K" and "0" on every path. A status
     * of "1" stores biometric settings and may offer biometric enrollment; any other status shows
     * the broker's message.
     */
    public void handleLoginResult(boolean success, TradeLoginResult result) {
        Trade_LoginActivity activity = (Trade_LoginActivity) payload;
        LoginRequest request = (LoginRequest) target;
        activity.DismissWaitingDialog();
        boolean breadcrumb = false;
        activity.loginInProgress = false;
        // The early branch is considered only when the market is not "K" or the client type is not
        // "0", and it is taken only when the status is "0".
        if (!activity.marketType.equalsIgnoreCase("K") || !activity.clientType.equals("0")) {
            String statusCode = result.statusCode;
            String str2 = result.brokerMessage;
            if ("0".equals(statusCode)) {
                // Status "0" here resets the stored biometric keys and the login state, then
                // clears the input field.
                BiometricHelper.getInstance();
                BiometricHelper.resetKeys();
                activity.resetLogin();
                EditText editText = (EditText) activity.findViewById(2131297089);
                editText.setText("");
                String string = activity.getString(2131886950);
                // When the broker message equals one particular string resource, a different
                // resource text is shown instead.
                if (string.equals(str2)) {
                    str2 = activity.getString(2131887026);
                }
                activity.showMessageDialog(str2, null);
                // The defaults are restored here as well because this branch returns before the
                // common reset below.
                activity.marketType = "K";
                activity.clientType = "0";
                return;
            }
        }
        activity.marketType = "K";
        activity.clientType = "0";
        // A failed request replaces any open info dialog with a generic message.
        if (!success) {
            String string2 = activity.getString(2131886280);
            Dialog dialog = activity.infoDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            activity.infoDialog = activity.ShowInfoBox(string2);
            return;
        }
        String statusCode2 = result.statusCode;
        if (statusCode2 != null && statusCode2.equals("1")) {
            // The reply is stored before parsing so the biometric prompt below can check for it.
            activity.loginResponse = result;
            try {
                // Comma-separated control values: [0] error limit, [2] and [3] biometric flags
                String str3 = result.bioControl;
                String trim = null;
                String trim2 = null;
                String trim3 = null;
                if (str3 != null) {
                    String[] split = str3.split(",");
                    // Example: "5,x,1,0" gives "5", "1" and "0". "5,x" gives only "5", because
                    // index 2 needs at least three parts.
                    if (split.length > 0) {
                        trim = split[0];
                        if (split.length > 2) {
                            trim2 = split[2];
                            if (split.length > 3) {
                                trim3 = split[3];
                            }
                        }
                    }
                }
                if (trim != null) {
                    // A non-numeric limit throws into the catch below, which skips the flag writes
                    // that follow, so OPEN_BIOMETRIC_NEW is not written for that reply.
                    int parseInt = Integer.parseInt(trim);
                    SharedPreferences sharedPrefs = SessionManager.sharedPrefs;
                    if (sharedPrefs != null) {
                        sharedPrefs.edit().putInt("BIOMETRIC_ERROR_LIMIT_COUNT_NEW", parseInt).apply();
                    }
                }
                if (trim2 != null || trim3 != null) {
                    BiometricNotificationHelper.getInstance();
                    // With face or iris hardware either flag "1" enables biometrics; without it only
                    // index 3 counts. "5,x,1,0" gives true with face/iris and false without.
                    if (BiometricNotificationHelper.hasFaceOrIrisFeature() ? trim2 != null && trim2.equals("1") || trim3 != null && trim3.equals("1") : trim3 != null && trim3.equals("1")) {
                        breadcrumb = true;
                    }
                }
                // The computed flag goes both to the static field and to preferences; it is false
                // when neither flag is present.
                SessionManager.isPrefsLoaded = breadcrumb;
                SharedPreferences sharedPrefs2 = SessionManager.sharedPrefs;
                if (sharedPrefs2 != null) {
                    sharedPrefs2.edit().putBoolean("OPEN_BIOMETRIC_NEW", breadcrumb).apply();
                }
            } catch (Exception e2) {
                Logger2.error(activity.getClassName(), e2.getMessage());
            }
            BiometricHelper.getInstance();
            boolean breadcrumb2;
            // Enrollment is offered only when biometrics are available, both remembered
            // credentials are set, and the account is not already in the encrypted account map.
            // Example: an account that is already stored gives false and goes straight to
            // handleLoginResponse.
            boolean isBiometricAvailable = BiometricHelper.isBiometricAvailable();
            if (!isBiometricAvailable) {
                breadcrumb2 = false;
            } else if (Trade_LoginActivity.loginAccount == null) {
                breadcrumb2 = false;
            } else if (Trade_LoginActivity.loginPassword == null) {
                breadcrumb2 = false;
            } else {
                HashMap hashMapLoadEncryptedAccounts = SessionManager.loadEncryptedAccounts();
                if (hashMapLoadEncryptedAccounts != null && hashMapLoadEncryptedAccounts.containsKey(Trade_LoginActivity.loginAccount)) {
                    breadcrumb2 = false;
                } else {
                    breadcrumb2 = true;
                }
            }
            if (breadcrumb2) {
                if (activity.loginResponse != null) {
                    // A nonzero result from canAuthenticate proceeds with the normal login
                    // response instead of offering enrollment.
                    if (AppExecutors.from(activity).canAuthenticate(15) != 0) {
                        activity.handleLoginResponse();
                        return;
                    } else if (((LifecycleRegistry) activity.getLifecycle()).getCurrentState() == Lifecycle.State.RESUMED) {
                        BiometricOpenDialog openDialog = BiometricOpenDialog.newInstance();
                        openDialog.show(activity.getSupportFragmentManager(), "BiometricOpenDialog");
                        openDialog.confirmListener = new ForwardingCallback(activity, 19);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            activity.handleLoginResponse();
            return;
        }
        // Any status other than "1" clears the request's finder and shows the broker message.
        request.finder = null;
        activity.showInfoDialog(result.brokerMessage);
    }

    /**
     * Reacts only to updates for the pooling subscription item. It computes whether quota is held,
     * notifies the disconnect listener when that state changes, and either releases everything or
     * schedules a release task. quotaFlag is false until the first update, so a missing timestamp
     * is tolerated once.
     */
    @Override
    public void onItemUpdate(String item, int pos, String key, UpdateInfo updateInfo) {
        boolean z = true;
        Activity force = (Activity) payload;
        SessionApplication session = (SessionApplication) target;
        if (QuotaPooling.poolingSubscription.equals(item)) {
            String v9 = updateInfo.getNewValue("QuotaStatus");
            String v10 = updateInfo.getNewValue("QuotaTimestamp");
            // Example: "Active" with an empty timestamp counts as held on the first update, but as
            // not held on any later update, once quotaFlag is true.
            boolean z2 = "Active".equals(v9);
            if (!z2 || !QuotaPooling.quotaFlag) {
                z = z2;
            } else if (TextUtils.isEmpty(v10)) {
                z = false;
            }
            // The change is measured against the previous hasQuota value, so repeated identical
            // updates do not notify the listener again.
            boolean z3 = QuotaPooling.hasQuota != z;
            QuotaPooling.hasQuota = z;
            StringBuilder sb = new StringBuilder("onUpdate: QuotaStatus=");
            sb.append(v9);
            sb.append(":");
            sb.append(z);
            sb.append(", ");
            sb.append(v10);
            sb.append(", ");
            sb.append(force.getClass().getSimpleName());
            sb.append("(Req)=(Current)");
            // Logs the activity captured in payload next to the current activity held by the weak
            // reference, or null once that activity is gone.
            ErrorLogger.log(sb, QuotaPooling.activityRef.get() == null ? null : ((Activity) QuotaPooling.activityRef.get()).getClass().getSimpleName(), "POOLING");
            if (z3 && QuotaPooling.disconnectListener != null) {
                Logger2.info("POOLING", "onUpdate: last-Response(Current): " + z);
                QuotaPooling.disconnectListener.onDisconnectChanged(z);
            }
            // Losing quota shows the disconnect message, drops all subscriptions, releases the
            // quota and marks releasing.
            if (!z) {
                Logger2.warn("POOLING", "call LSClient_SuspendAllActivityReqItems, unsubscribePooling/release and AttachDisconnectMessage");
                QuotaPooling.showDisconnectMsg();
                session.unsubscribeAll();
                QuotaPooling.releaseQuota(session);
                QuotaPooling.releasing = true;
            } else {
                // The popup is dismissed only when no release is under way.
                if (!QuotaPooling.releasing && ActionHandler.getInstance().dismissPopup()) {
                    Logger2.info("POOLING", "hideDisconnectMsg");
                }
                if (QuotaPooling.quotaFlag && !TextUtils.isEmpty(v10)) {
                    Handler handler = QuotaPooling.handler;
                    // Any pending release task is removed before a new one is posted, so at most
                    // one waits its 5000 ms delay.
                    PoolingTask previousTask = QuotaPooling.releaseTask;
                    if (previousTask != null) {
                        handler.removeCallbacks(previousTask);
                    }
                    PoolingTask poolingTask = new PoolingTask(session, 2);
                    QuotaPooling.releaseTask = poolingTask;
                    handler.postDelayed(poolingTask, 5000L);
                }
            }
            // Set after the first update, so every later update also requires a timestamp.
            QuotaPooling.quotaFlag = true;
        }
    }

    /**
     * Both kinds release the request holder and dismiss the waiting dialog before reading the
     * result. Status "0" shows the quote, and other statuses show the server message or a fallback
     * text.
     */
    @Override
    public void onQuoteResult(boolean success, StockDetailResult result) {
        switch (this.kind) {
            case 19:
                SoapRequestManager requestManager = (SoapRequestManager) this.target;
                Trade_StockInputActivity activity = (Trade_StockInputActivity) this.payload;
                requestManager.releaseReference();
                activity.DismissWaitingDialog();
                if (success) {
                    if (!result.status.equals("0")) {
                        String str = result.message;
                        // An empty server message is replaced with a generic resource text.
                        if (str.equals("")) {
                            str = activity.getString(2131886280);
                        }
                        activity.showError(str);
                        return;
                    }
                    activity.showQuote(result.quote);
                    return;
                }
                // Kind 19 uses a different fallback text for a failed request than the default
                // kind does.
                activity.showError(activity.getString(2131887112));
                return;
            default:
                StockDetailQuoter quoter = (StockDetailQuoter) this.target;
                Trade_StockInputActivity activity2 = (Trade_StockInputActivity) this.payload;
                quoter.release();
                activity2.DismissWaitingDialog();
                if (success) {
                    if (!result.status.equals("0")) {
                        String str2 = result.message;
                        if (str2.equals("")) {
                            str2 = activity2.getString(2131886280);
                        }
                        activity2.showError(str2);
                        // In the default kind, status "-1" also resets all session info after the
                        // error is shown.
                        if (result.status.equals("-1")) {
                            SessionManager.resetAllInfo();
                            return;
                        }
                        return;
                    }
                    activity2.showQuote(result.quote);
                    return;
                }
                activity2.showError(activity2.getString(2131886280));
                return;
        }
    }

    /**
     * Removes the key held in payload from the deduplicator's request map, then passes the task on
     * unchanged.
     */
    @Override
    public Object then(TaskResult task) {
        RequestDeduplicator deduplicator = (RequestDeduplicator) target;
        String str = (String) payload;
        // The removal locks the deduplicator object itself, so it does not overlap other code that
        // also synchronizes on that object.
        synchronized (deduplicator) {
            ((KeyedArrayMap) deduplicator.requests).remove(str);
        }
        return task;
    }

    /**
     * Finishes the captured intent once the task succeeds; the task result is not used.
     */
    @Override
    public void onSuccess(TaskResult obj) {
        ((IntentHandler) payload).finishIntent((Intent) target);
    }

    /**
     * Same fields in a different argument order, with payload typed as String.
     */
    public DispatchCallback(Object target, String payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
