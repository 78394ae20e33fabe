/*
 * Wraps one target object and an integer code so that many small UI, locale, font and
 * push-connection jobs can be passed around as a single Runnable type. The constructor fixes both
 * values. run() switches on the code, casts the target to the type that code expects and performs
 * that one job. Codes 0 to 28 each have their own case, and any other code falls to the default
 * branch, which treats the target as a scheduled executor. Instances share no state with each
 * other except static fields on the classes they touch.
 */
package app.dispatch2;

import app.compat.LocaleListWrapper;
import app.compat.PlatformLocaleList;
import app.compat.TraceFlags;
import app.compat.TraceSection;

import app.popup.PopupPresenter;
import app.popup.DropdownPopup;

import app.stock.StockFragment;
import app.stock.JsHtmlBridge;
import app.stock.StockNewsFragment;
import app.stock.ActivitySwitchCallback;

import app.diary.DiaryAdapter;

import app.base.BaseActivity;
import app.error.AppConfig;
import app.error.QuotaPooling;
import app.analytics.ActionHandler;
import app.analytics.NetworkMonitor;
import app.http.HttpRequestHelper;
import app.task.FontRequestResult;
import app.lornefen.ActivityRecreator;
import app.lornefen.ActivityDelegate;
import app.lornefen.AppLocaleManager;
import app.lornefen.LanguageTagConverter;
import app.lornefen.LocaleManagerApi;
import app.lornefen.PushHeartBeatStore;
import app.connection.ConnectionManager;
import app.notification.SharedPrefsManager;
import app.diary.MultiTypeListAdapter;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.AHCompActivity;
import cc.quarovo.tdstock.activity.groups.more.AHCompHistoryActivity;
import cc.quarovo.tdstock.activity.groups.more.InstantMarketContextActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreSettingActivity;
import cc.quarovo.tdstock.activity.groups.more.ShortSellContentActivity;
import cc.quarovo.tdstock.activity.groups.more.StockADRActivity;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.SearchWarrantActivity;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.timepicker.e_2;

import app.persistence.EventStore;
import app.sidesheet.SideSheetHelper;
import app.sync.BlockingExecutor;
import logging.Logger2;
import app.window.WindowInsetsHelper;
import app.typeface.TypefaceLoader;
import app.emoji.EmojiMetadataRepo;
import app.support.FontRequestCallback;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.LocaleList;
import android.support.v4.media.session.a_2;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.u_2;

import app.login.LoginRequest;
import logging.AppLog;
import push2.PushClient;
import push2.HeartbeatHelper;
import trading.ui.AndroidJsInterface;
import trading.ui.BannerLoadTask;

import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

import org.web3j.tx.response.QueuingTransactionReceiptProcessor;
import org.web3j.utils.Async;

/**
 * Runs one of several small tasks on its target, chosen by {@link #code}.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects which case of run() executes: 0 to 28 match their own cases, and every other value
     * reaches the default branch.
     */
    public final int code;
    /**
     * The object the chosen case works on. Its runtime type must fit the cast made for the code,
     * or run() throws ClassCastException at that cast.
     */
    public final Object target;

    /**
     * Stores the target and code as given without checking them, so a mismatch between them only
     * shows up when run() casts the target.
     */
    public TaskDispatcher(Object obj, int i) {
        super();
        this.code = i;
        this.target = obj;
    }

    /**
     * Each case does one job and then breaks. Exceptions can still escape from the casts and from
     * any call outside the try blocks of cases 20 and 24.
     */
    @Override
    public final void run() {
        // Scratch int that starts at 0 on each run. Case 1 uses it as a dragging flag, and other
        // cases overwrite it with a copied static value or trace level.
        int i = 0;
        switch (this.code) {
            case 0: {
                // Wraps the repository in a MultiActionHandler with code 3 and runs it through the
                // repository's executor. For both casts to pass, that executor must be a
                // BlockingExecutor that is also an EventStore.
                EmojiMetadataRepo repo = (EmojiMetadataRepo) this.target;
                ((EventStore) ((BlockingExecutor) repo.executor)).runGuarded(new MultiActionHandler(repo, 3));
                break;
            }
            case 1: {
                SideSheetHelper helper = (SideSheetHelper) this.target;
                // The posted flag is cleared on every path through this case, including when
                // neither branch below acts.
                helper.posted = false;
                SideSheetBehavior sideSheet = (SideSheetBehavior) helper.behavior;
                // A drag in progress sets i to 1, which sends the sheet through hideSheet instead
                // of the path below.
                if (sideSheet.i != null && sideSheet.i.isDragging()) {
                    i = 1;
                }
                if (i == 0) {
                    // With no drag, the target state is passed to s only when field h equals 2.
                    // Any other value leaves the sheet as it is.
                    if (sideSheet.h == 2) {
                        sideSheet.s(helper.targetState);
                        break;
                    }
                } else {
                    helper.hideSheet(helper.targetState);
                    break;
                }
                break;
            }
            case 2: {
                PopupPresenter targetObj = (PopupPresenter) this.target;
                targetObj.setShowing(true);
                break;
            }
            case 3: {
                DropdownPopup targetObj = (DropdownPopup) this.target;
                // Reads the popup's live visibility, then both applies it and saves it in showing,
                // so the stored flag follows the real state rather than an earlier request.
                boolean isShowing = targetObj.popup.isPopupShowing();
                targetObj.applyShowing(isShowing);
                targetObj.showing = isShowing;
                break;
            }
            case 4: {
                Runnable targetObj = (Runnable) this.target;
                // Forwards to a plain Runnable, running it on whichever thread calls this run().
                targetObj.run();
                break;
            }
            case 5: {
                BaseActivity targetObj = (PortfolioActivity) this.target;
                boolean pendingClear = PortfolioActivity.pendingClear;
                QuotaPooling.releaseQuota(targetObj.session);
                // Releases the session's quota first, then resumes pooling for the same session on
                // the shared ActionHandler instance.
                ActionHandler.getInstance().resumePooling(targetObj.session);
                break;
            }
            case 6: {
                AHCompActivity targetObj = (AHCompActivity) this.target;
                i = AHCompActivity.DEFAULT_SELECTION;
                // Cases 6, 7, 8 and 10 to 13 all open the same preference file,
                // system_current_setting, and store it on their activity. MODE_PRIVATE keeps that
                // file readable only by this app.
                targetObj.sp = targetObj.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                break;
            }
            case 7: {
                AHCompHistoryActivity targetObj = (AHCompHistoryActivity) this.target;
                i = AHCompHistoryActivity.DEFAULT_SELECTION;
                targetObj.sp = targetObj.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                break;
            }
            case 8: {
                InstantMarketContextActivity targetObj = (InstantMarketContextActivity) this.target;
                i = InstantMarketContextActivity.defaultMode;
                targetObj.prefs = targetObj.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                break;
            }
            case 9: {
                CompoundButton targetObj = (CheckBox) this.target;
                boolean isPriceAlertRingtone = MoreSettingActivity.isPriceAlertRingtone;
                // Flips the box to the opposite of its current checked state, so running this
                // twice restores the original state.
                targetObj.setChecked(!targetObj.isChecked());
                break;
            }
            case 10: {
                ShortSellContentActivity targetObj = (ShortSellContentActivity) this.target;
                i = ShortSellContentActivity.requestIndex;
                targetObj.preferences = targetObj.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                break;
            }
            case 11: {
                StockADRActivity targetObj = (StockADRActivity) this.target;
                MultiTypeListAdapter multiTypeListAdapter = StockADRActivity.adrAdapter;
                targetObj.preferences = targetObj.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                break;
            }
            case 12: {
                AShareCurrentStockInfoActivity targetObj = (AShareCurrentStockInfoActivity) this.target;
                String str = AShareCurrentStockInfoActivity.currentStockCode;
                targetObj.preferences = targetObj.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                break;
            }
            case 13: {
                SearchWarrantActivity targetObj = (SearchWarrantActivity) this.target;
                boolean loading = SearchWarrantActivity.loading;
                targetObj.prefs = targetObj.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                break;
            }
            case 14: {
                // The callback only carries the fragment as its owner, and the chart is redrawn on
                // that fragment.
                StockFragment targetObj = (StockFragment) ((ActivitySwitchCallback) this.target).owner;
                targetObj.drawSmallChart();
                break;
            }
            case 15: {
                StockNewsFragment stockNewsFragment = ((JsHtmlBridge) this.target).owner;
                stockNewsFragment.webView.getOriginalUrl();
                Logger2.debug("StockNewsFragment", new StringBuilder("original: ").append(stockNewsFragment.webView.getOriginalUrl()).toString());
                String languageCode = AppConfig.getLanguageCode();
                // The fragment's url serves as a format pattern, with the language code as its one
                // argument. The token request's reply is handled by a MultiActionHandler built
                // with code 29 on the same fragment.
                HttpRequestHelper.sendWebViewTokenRequest(stockNewsFragment.getActivityContext(), String.format(stockNewsFragment.url, languageCode), new MultiActionHandler(stockNewsFragment, 29));
                break;
            }
            case 16: {
                DiaryAdapter targetObj = (DiaryAdapter) this.target;
                targetObj.notifyDataSetChanged();
                break;
            }
            case 17: {
                u_2 targetObj = (u_2) this.target;
                targetObj.invalidateMenu();
                break;
            }
            case 18:
                ActivityRecreator.recreate((ActivityRecreator) this.target);
                break;
            case 19: {
                androidx.activity.l_2 targetObj = (androidx.activity.l_2) this.target;
                targetObj.b();
                break;
            }
            case 20: {
                // Loads the emoji font and hands the resulting metadata (or the failure) to the waiting callback.
                androidx.emoji2.text.n_2 targetObj = (androidx.emoji2.text.n_2) this.target;
                // Every read of callback h and every hand-off of results holds lock object d, so a
                // callback cleared on another thread is seen here.
                Object objLock = targetObj.d;
                synchronized (objLock) {
                    // With no callback there is no one to notify. The break inside the
                    // synchronized block leaves the whole switch without fetching anything.
                    if (targetObj.h == null) {
                        break;
                    }
                }
                try {
                    FontRequestResult fontRequestResult = targetObj.d();
                    int index = fontRequestResult.statusCode;
                    if (index == 2) {
                        synchronized (targetObj.d) {
                        }
                    }
                    // Any status other than 0 becomes an exception, which the outer catch passes
                    // to onFailed. For example, status 1 yields the message "fetchFonts result is
                    // not OK. (1)".
                    if (index != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + index + ")");
                    }
                    EmojiMetadataRepo emojiMetadataRepo;
                    try {
                        i = TraceFlags.level;
                        // Each trace begin has its own finally with end. A throw at the null check
                        // ends only this outer section, while a throw during repository creation
                        // ends both sections.
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestResult[] objs = new FontRequestResult[1];
                        objs[0] = fontRequestResult;
                        final Typeface instance = TypefaceLoader.instance.createTypeface(targetObj.a, objs, 0);
                        final MappedByteBuffer mappedByteBuffer = a_2.x(targetObj.a, fontRequestResult.uri);
                        // A missing typeface or a missing mapped font file counts as failure and
                        // reaches onFailed just like a bad status.
                        if (mappedByteBuffer == null || instance == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create");
                            emojiMetadataRepo = new EmojiMetadataRepo(instance, a_2.A(mappedByteBuffer));
                        } finally {
                            TraceSection.end();
                        }
                    } finally {
                        TraceSection.end();
                    }
                    synchronized (targetObj.d) {
                        // The callback is read again under the lock because it may have been
                        // cleared while the font loaded; in that case the result is dropped.
                        final WindowInsetsHelper callback = targetObj.h;
                        if (callback != null) {
                            callback.onLoaded(emojiMetadataRepo);
                        }
                    }
                    // b() runs after the callback on both the success and the failure path. It
                    // does not run on the early exit taken when no callback was set.
                    targetObj.b();
                } catch (Throwable thr) {
                    synchronized (targetObj.d) {
                        final WindowInsetsHelper callback = targetObj.h;
                        if (callback != null) {
                            callback.onFailed(thr);
                        }
                    }
                    targetObj.b();
                }
                break;
            }
            case 21: {
                e_2 targetObj = (e_2) this.target;
                targetObj.g();
                break;
            }
            case 22: {
                // Once per install, copies the stored app locales to the system locale service.
                Context targetObj = (Context) this.target;
                // The locale sync runs only on SDK 33 and above. On older releases this case just
                // marks the manager initialized.
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(targetObj, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // State 1 is the enabled state. Because the holder component is enabled once
                    // the sync is done, later runs skip this block.
                    if (targetObj.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListWrapper emptyHintWrapper;
                        // When supported, the system locales are read through the locale service
                        // of the first registered manager whose weak reference is still live and
                        // has a context. Cleared references and managers without a context are
                        // skipped.
                        if (WindowInsetsHelper.isSupported()) {
                            Object sysLocale = null;
                            Iterator it = AppLocaleManager.managers.iterator();
                            while (it.hasNext()) {
                                AppLocaleManager appLocaleManager = (AppLocaleManager) ((WeakReference) it.next()).get();
                                if (appLocaleManager != null && ((ActivityDelegate) appLocaleManager).context != null) {
                                    sysLocale = ((ActivityDelegate) appLocaleManager).context.getSystemService("locale");
                                    break;
                                }
                            }
                            if (sysLocale != null) {
                                LocaleList localeListCompatWrapper = LocaleManagerApi.getLocales(sysLocale);
                                emptyHintWrapper = new LocaleListWrapper(new PlatformLocaleList(localeListCompatWrapper));
                            } else {
                                // If no usable manager is found, the locales count as empty, which
                                // lets the saved tags be applied below.
                                emptyHintWrapper = LocaleListWrapper.empty;
                            }
                        } else {
                            // Otherwise the cached list is used, falling back to the empty list
                            // when nothing was cached.
                            emptyHintWrapper = AppLocaleManager.cachedLocales;
                            if (emptyHintWrapper == null) {
                                emptyHintWrapper = LocaleListWrapper.empty;
                            }
                        }
                        // Saved tags are pushed to the system only when it has no app locales yet,
                        // so a choice already made through the system is not overwritten.
                        if (emptyHintWrapper.locales.isEmpty()) {
                            String languageTags = FontRequestCallback.getSavedLanguageTag(targetObj);
                            Object sysLocale = targetObj.getSystemService("locale");
                            if (sysLocale != null) {
                                LocaleManagerApi.setLocales(sysLocale, LanguageTagConverter.parseLanguageTags(languageTags));
                            }
                        }
                        // Enables the component with flag 1 (DONT_KILL_APP) so the process keeps
                        // running. This also happens when the system already had locales.
                        targetObj.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every path, including pre-33 devices and runs where the sync was already
                // done.
                AppLocaleManager.initialized = true;
                break;
            }
            case 23: {
                PushClient targetObj = (PushClient) this.target;
                // Closing is skipped when there is no socket. 1000 is the WebSocket normal-closure
                // code, sent here with an empty reason.
                if (targetObj.webSocket != null) {
                    AppLog.info(PushClient.TAG, "sendClose.");
                    targetObj.webSocket.close(1000, "");
                }
                break;
            }
            case 24: {
                PushClient pushClient = (PushClient) ((PushHeartBeatStore) this.target).target;
                // The client is marked connected before the log line reads isConnected and before
                // the login is sent.
                pushClient.connected = true;
                AppLog.info(PushClient.TAG, new StringBuilder("onOpen: ").append(pushClient.isConnected()).toString());
                HeartbeatHelper heartbeatHelper = pushClient.heartbeatHelper;
                // The login carries the device id, the account name, client type "0" and request
                // type "li", and is sent as its toString text.
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.deviceId = g1_2.e();
                loginRequest.userName = SharedPrefsManager.getTdpushInstance().getUserAccountName();
                loginRequest.clientType = "0";
                loginRequest.appVersion = "3.7.3";
                loginRequest.requestType = "li";
                try {
                    pushClient.sendMessage(loginRequest.toString());
                } catch (Exception exc) {
                    AppLog.error(PushClient.TAG, new StringBuilder("send login: ").append(exc.getMessage()).toString(), exc);
                }
                if (pushClient.statusListener != null) {
                    pushClient.statusListener.onConnectionChanged(1);
                }
                SharedPrefsManager.getTdpushInstance().setLastServiceStatus("WebSocket Connected");
                if (heartbeatHelper != null) {
                    // Times are reset, so times from a previous connection are not counted
                    // against this one; the missed count goes on until a reply.
                    heartbeatHelper.lastReplyTime = -1;
                    heartbeatHelper.lastSendTime = -1;
                    heartbeatHelper.enabled = true;
                    // Any earlier task is cancelled before it is replaced, so only one heartbeat
                    // task runs on the timer.
                    if (heartbeatHelper.timerTask != null) {
                        heartbeatHelper.timerTask.cancel();
                        heartbeatHelper.timerTask = null;
                    }
                    heartbeatHelper.timerTask = new BannerLoadTask(2, heartbeatHelper, pushClient);
                    // The timer is created once and then reused across reconnects.
                    if (heartbeatHelper.timer == null) {
                        heartbeatHelper.timer = new Timer();
                    }
                    // The first heartbeat runs at once (delay 0) and then every 90000 ms, that is,
                    // every 90 seconds.
                    heartbeatHelper.timer.schedule(heartbeatHelper.timerTask, 0, 90000);
                }
                break;
            }
            case 25: {
                ConnectionManager targetObj = (ConnectionManager) this.target;
                // A null target is tolerated and does nothing, but a non-null manager must have a
                // connection for the calls below.
                if (targetObj != null) {
                    targetObj.destroyed = true;
                    PushClient connection = targetObj.connection;
                    connection.disconnect();
                    connection.stop();
                    AppLog.debug("ConnectionManger", "destroyConnection...");
                }
                break;
            }
            case 26: {
                Context context = ((AndroidJsInterface) this.target).activity;
                // The text comes from a string resource looked up on the bridge's activity and is
                // shown for Toast.LENGTH_LONG.
                Toast.makeText(context, context.getString(2131886195), Toast.LENGTH_LONG).show();
                break;
            }
            case 27: {
                ScrollView targetObj = (ScrollView) this.target;
                // FOCUS_DOWN makes fullScroll jump to the bottom of the view's content.
                targetObj.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 28:
                QueuingTransactionReceiptProcessor.a((QueuingTransactionReceiptProcessor) this.target);
                break;
            // Any code outside 0 to 28, negatives included, lands here, so the target must then be
            // a ScheduledExecutorService.
            default: {
                ScheduledExecutorService targetObj = (ScheduledExecutorService) this.target;
                Async.a(targetObj);
                break;
            }
        }
    }
}
