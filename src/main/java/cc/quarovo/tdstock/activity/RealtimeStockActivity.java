/*
 * Hosts the app's main screen as a five-tab TabHost, where each tab launches one group activity.
 * It picks the starting tab from TV mode, the pending-push flag and a saved bookmark time, then
 * shares the host through static fields with the group classes. onCreate builds the tabs and
 * starts an upgrade-notice session. onResume handles the notification permission, the messaging
 * token, push routing to the More tab and mode changes. onPause undoes the network listener
 * registration made in onResume. onStop writes placeholder message ids that the next onResume
 * treats as absent.
 */
package cc.quarovo.tdstock.activity;

import app.device.NetworkStateListener;

import app.async.UrlTemplates;

import app.error.AppConfig;

import app.ui.PermissionUtils;
import app.ui.TabTouchListener;

import com.google.android.gms.common.GoogleApiAvailability;

import app.window.WindowInsetsHelper;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.ForeignExchangeGroup;
import cc.quarovo.tdstock.activity.groups.IndexGroup;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.monitor.StockSectorActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreSettingActivity;
import cc.quarovo.tdstock.activity.groups.more.TDStockProIntroductionActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;
import cc.quarovo.tdstock.notification.fcm.TDFCMMessagingService;
import cc.quarovo.tdstock.view.AdWebView;

import com.google.firebase.messaging.FirebaseMessaging;

import app.dialog.SessionManager;
import app.notification.SharedPrefsManager;
import ad.banner.AdUtils;
import dialog.ui.UpgradeNoticeDialog;
import logging.Logger2;
import push.PushMessageState;
import logging.AppLog;
import util.ViewUtils;

import tasks.TaskCompletionSource;
import tasks.TaskExecutors;
import tasks.TaskResult;

import androidx.core.util.Callbacks;

public class RealtimeStockActivity extends TabActivity implements NetworkStateListener {

    private static final String TAG = "RealtimeStockActivity";
    /**
     * Index of the tab to show. It is static so selectTab can set it from any class, and it is
     * kept even when the host cannot apply it yet.
     */
    public static int currentTabIndex;
    /**
     * Shared tab host, set in onCreate and copied to every group's static tabHost by initTabIndex.
     * It stays null until the first onCreate.
     */
    public static TabHost tabHost;
    /**
     * Floating ad view looked up in onCreate. It is static so updateAd can reach it, and most
     * lifecycle callbacks check it for null before use.
     */
    public static AdWebView adWebView = null;
    /**
     * Copy of PushMessageState.pushMessage taken in onCreate, reused when a mode change in
     * onResume reruns initTabIndex.
     */
    public static boolean isPushMessage = false;

    public UpgradeNoticeDialog primaryListener;
    public UpgradeNoticeDialog secondaryListener;

    @Override
    public final void attachBaseContext(Context base) {
        // Every base context is passed through ViewUtils.wrapContext before the activity uses it.
        super.attachBaseContext(ViewUtils.wrapContext(base));
    }

    public final void addTab(int tabId, int iconId, Class<?> activityClass) {
        // The inflater gets the tab widget as parent for layout parameters but does not attach the
        // view, because setIndicator hands it to the host.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_bar_items, getTabWidget(), false);
        TextView mainText = (TextView)tabView.findViewById(R.id.tabbar_item_textview);
        mainText.setText(tabId);
        ImageView mainIcon = (ImageView)tabView.findViewById(R.id.tabbar_item_icon);
        mainIcon.setImageResource(iconId);

        // tabId is a string resource id that serves both as the label and in the tag, which is
        // "tab" followed by that id's number. tabHost must already be set.
        TabHost.TabSpec mainTabSpec = tabHost.newTabSpec("tab" + tabId);
        mainTabSpec.setIndicator(tabView);
        mainTabSpec.setContent(new Intent(this, activityClass));
        tabHost.addTab(mainTabSpec);
    }

    public final void initTabIndex(boolean isPushMessage){
        // TV mode always forces tab 0. Otherwise the bookmark check runs only when no push is
        // pending and streaming is enabled; in the remaining case currentTabIndex keeps its
        // earlier value.
        if (SharedPrefsManager.getMixInstance().isTvMode())
        {
            currentTabIndex = 0;
        } else if (!isPushMessage &&
                !AppConfig.streamingDisabled
        ) {
            boolean hasBookmark = false;
            // With trading enabled the bookmark check is skipped and hasBookmark stays false, so
            // the home tab is chosen.
            if (!ITDLApplication.instance.isTradeEnabled()) {
                SharedPreferences mixPrefs = SharedPrefsManager.getMixInstance().sharedPreferences;
                String bookmarkUpdateStr;
                // Missing preferences count as no bookmark.
                if (mixPrefs == null) {
                    bookmarkUpdateStr = "";
                } else {
                    bookmarkUpdateStr = mixPrefs.getString("preference_last_bookmark_update", "");
                }
                // A blank stored value also counts as none: for example, "  " trims to empty, so
                // hasBookmark stays false and the index becomes 0.
                if (bookmarkUpdateStr != null && !"".equals(bookmarkUpdateStr.trim())) {
                    hasBookmark = true;
                }
            }
            Logger2.d(TAG, "Check init Tab index(check bookmark): " + hasBookmark);
            currentTabIndex = hasBookmark ? 1 : 0;        // Bookmark Tab OR Home Tab.
        }

        Logger2.i(TAG, "Main> nextTabIndex:" + currentTabIndex);

        // The index is applied even when the branches above left it unchanged.
        tabHost.setCurrentTab(currentTabIndex);

        // Every group gets the same host so it can switch tabs itself. This repeats on each call,
        // including the rerun from onResume.
        StockGroup.tabHost = tabHost;
        MonitorGroup.tabHost = tabHost;
        IndexGroup.tabHost = tabHost;
        ForeignExchangeGroup.tabHost = tabHost;
        MoreGroup.tabHost = tabHost;
    }

    public static void selectTab(int idx){
        // idx is stored first. The switch happens only when the host exists and idx is below the
        // tab count: with five tabs, idx 5 is stored but not shown. Any exception from
        // setCurrentTab is ignored.
        currentTabIndex = idx;
        if(null != tabHost  && idx < tabHost.getTabWidget().getChildCount()) {
            try {
                tabHost.setCurrentTab(currentTabIndex);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final Resources getResources() {
        // Every Resources lookup goes through ViewUtils.adjustResources. onConfigurationChanged
        // calls this method only for that side effect.
        Resources res = super.getResources();
        ViewUtils.adjustResources(res);
        return res;
    }

    /* ============================================================
     *  Advertisement
     * ============================================================ */

    public static void loadAd(RealtimeStockActivity pActivity, RealtimeStockActivity slfActivity){
        // Builds the URL with the same flag priority and formatting as onCreate, but from the
        // new-feature template, and passes both given activities to NewFeatureCallback.
        String upgradeNoticeUrl = UrlTemplates.newFeatureUrl;
        if(ITDLApplication.instance.isPaidAccount())
        {
            upgradeNoticeUrl = M_2.o(upgradeNoticeUrl, "&is_bmp=true");
        }
        else if(ITDLApplication.instance.hasUsageFeature())
        {
            upgradeNoticeUrl = M_2.o(upgradeNoticeUrl, "&is_mixed=true");
        }
        else if(ITDLApplication.instance.isTradeEnabled())
        {
            upgradeNoticeUrl = M_2.o(upgradeNoticeUrl, "&is_limited_bmp=true");
        }
        else if(!AppConfig.streamingDisabled)
        {
            upgradeNoticeUrl = M_2.o(upgradeNoticeUrl, "&is_streaming=true");
        }
        upgradeNoticeUrl = String.format(
                upgradeNoticeUrl,
                AppConfig.getDeviceId(),
                "3.7.3"
        );

        SessionManager sessionManager = new SessionManager(null);
        sessionManager.startSession(
                upgradeNoticeUrl,
                false,
                new NewFeatureCallback(pActivity, slfActivity)
        );
    }

    public static void updateAd()
    {
        try {
            Activity currentActivity = ITDLApplication.instance.currentActivity;
            // The ad is hidden on four detail and settings screens. Elsewhere, the service plan is
            // initialised if still needed and the banner is shown only when the plan enables it.
            // Any exception, including one from a null adWebView, is logged and dropped.
            if(currentActivity instanceof PriceChartActivity ||
                    currentActivity instanceof StockSectorActivity ||
                    currentActivity instanceof TDStockProIntroductionActivity||
                    currentActivity instanceof MoreSettingActivity
            )
            {
                adWebView.hideAdWebView();
            }
            else{
                if(false==ITDLApplication.instance.initialized)
                {
                    ITDLApplication.instance.initServicePlan();
                }
                if(true==ITDLApplication.instance.SvcPlanEnableAdBanner){
                    adWebView.visibleAdWebView();
                }
                else
                {
                    adWebView.hideAdWebView();
                }
            }
        }
        catch(Exception ex)
        {
            Logger2.e(TAG, "updateAd: "+ex.getMessage(),ex);
        }
    }

    /* ============================================================
     *  Network Listener Action
     * ============================================================ */
    @Override
    public final void onNetworkChanged(int type, NetworkInfo networkInfo) {
        // Only a connected network triggers a reload; a change to a disconnected state does
        // nothing.
        if(ITDLApplication.instance.isNetworkConnected())
        {
            if(adWebView!=null)
                adWebView.SendWebViewLoading();
        }
    }

    @Override
    public final void onBackPressed(){

        // On the stock tab, Back goes to the StockGroup helper's host so that host handles it.
        // Other tabs, or a missing helper, fall through to the default behaviour, which finishes
        // this activity.
        if(null != tabHost && tabHost.getCurrentTab()==0
                && null!=StockGroup.groupHelper && null!=StockGroup.groupHelper.host)
        {
            Logger2.d("onBackPressed", "StockGroup execute onBackPressed.");
            StockGroup.groupHelper.host.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // A font scale other than 1.0 reruns the adjustment before the superclass handles the
        // change; the returned object is discarded.
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // Handle edge-to-edge insets (API 35+)
        if (Build.VERSION.SDK_INT >= 35) {
            WindowInsetsHelper.applyWindowInsets(this);
        }

        Logger2.i(TAG, "create a new instance.");

        try{
            // Tab order fixes the indexes used elsewhere: 0 stock, 1 monitor, 2 index, 3 FX, 4
            // more. onBackPressed checks for index 0, and onResume selects index 4 for More.
            tabHost = getTabHost();

            addTab(R.string.stock,         R.drawable.athl_001,    StockGroup.class);
            addTab(R.string.monitor,       R.drawable.athl_002,    MonitorGroup.class);
            addTab(R.string.index,         R.drawable.athl_003,    IndexGroup.class);
            addTab(R.string.fx,            R.drawable.athl_004,    ForeignExchangeGroup.class);
            addTab(R.string.more,          R.drawable.athl_005,    MoreGroup.class);

            // The push flag is captured once here. currentTabIndex is reset to 0 so the paths in
            // initTabIndex that leave it unchanged land on the first tab.
            isPushMessage = PushMessageState.pushMessage;
            Logger2.i(TAG, "Main> SetTab=>PushMessage:" + isPushMessage);
            currentTabIndex = 0;
            initTabIndex(isPushMessage);

        }  catch (Exception e) {
            e.printStackTrace();
        }

        for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
        {
            // Each tab indicator gets a TabTouchListener that carries its position.
            tabHost.getTabWidget().getChildAt(i).setOnTouchListener(new TabTouchListener(this, i));
        }

        ITDLApplication.instance.appConfig.setRoot(this.getClass());
        // adWebView is set only after the tabs are built; callbacks that run before this point see
        // it as null.
        adWebView = (AdWebView)findViewById(R.id.floating_adView);
        // At most one flag is chosen, by priority: paid account, then usage feature, then trading,
        // then streaming. A paid account that also trades passes only "&is_bmp=true" to M_2.o.
        String upgradeNoticeUrl = UrlTemplates.upgradeNoticeUrl;
        if(ITDLApplication.instance.isPaidAccount())
        {
            upgradeNoticeUrl = M_2.o(upgradeNoticeUrl, "&is_bmp=true");
        }
        else if(ITDLApplication.instance.hasUsageFeature())
        {
            upgradeNoticeUrl = M_2.o(upgradeNoticeUrl, "&is_mixed=true");
        }
        else if(ITDLApplication.instance.isTradeEnabled())
        {
            upgradeNoticeUrl = M_2.o(upgradeNoticeUrl, "&is_limited_bmp=true");
        }
        else if(!AppConfig.streamingDisabled)
        {
            upgradeNoticeUrl = M_2.o(upgradeNoticeUrl, "&is_streaming=true");
        }
        // The template is filled by String.format with the device id and a fixed version string.
        upgradeNoticeUrl = String.format(
                upgradeNoticeUrl,
                AppConfig.getDeviceId(),
                "3.7.3"
        );

        // The session result goes to UpgradeNoticeCallback, which receives this activity in both
        // parameters.
        SessionManager sessionManager = new SessionManager(null);
        sessionManager.startSession(
                upgradeNoticeUrl,
                false,
                new UpgradeNoticeCallback(this, this)
        );
    }

    @Override
    public final void onDestroy() {
        Logger2.w(TAG, "TabActivity is dead!");
        super.onDestroy();
        // adWebView is static and may belong to this instance, so it is cleaned up after the
        // superclass teardown.
        if(adWebView!=null)
            adWebView.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // setIntent makes getIntent() return this newer intent, which onResume reads for the
        // message ids.
        setIntent(intent);
        super.onNewIntent(intent);
        Logger2.w(TAG, "ready to udate the intent!");
        Logger2.w(TAG, "messageId=" + intent.getStringExtra("message.id"));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with addNetworkListener in onResume, so the view stops getting network callbacks
        // while paused.
        ITDLApplication.instance.removeNetworkListener(this);
        if(adWebView!=null){
            adWebView.pauseTimers();
        }
    }

    /**
     * Handles the result of the POST_NOTIFICATIONS runtime permission request.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. A first result other than 0 (PERMISSION_GRANTED) shows
        // the reminder dialog. An empty result array, as on a cancelled request, shows nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] != 0)
            {
                AdUtils.showNotifyReminderDialog(this, false);
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // initAd rebuilds the ad view that onStop tore down.
        if(adWebView!=null)
            adWebView.initAd(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // request post notification permission
        // Android 13 (33)
        if (Build.VERSION.SDK_INT < 33) {
            // running below API 33
            AdUtils.showNotifyReminderDialog(this, false);
        } else {
            // running on API 33 or higher
            if (!(app.ui.PermissionUtils.checkPostNotificationsPermission(this) == 0)) {
                // On API 33 and above, when the permission is missing, it is requested directly
                // unless a rationale is due, in which case the reminder dialog is shown instead. A
                // granted permission leads to no action.
                if(!app.ui.PermissionUtils.shouldShowPostNotificationsRationale(this)) {
                    app.ui.PermissionUtils.requestPostNotificationsPermission(
                            this,
                            new String[] { "android.permission.POST_NOTIFICATIONS" });
                }
                else {
                    AdUtils.showNotifyReminderDialog(this, false);
                }
            }
        }

        // Registered on every resume, matching the removal in onPause.
        ITDLApplication.instance.addNetworkListener(this);
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        // 0 is ConnectionResult.SUCCESS. Any other code shows an error dialog and skips all
        // messaging work.
        if (resultCode == 0) {
            // ========================
            // Firebase Cloud Messaging
            // ========================
            FirebaseMessaging.c().j.k(
                new org.web3j.protocol.websocket.a_2(8));

            int status = TDFCMMessagingService.RESULT_NONE;
            String userId = ITDLApplication.instance.getAccountUserId();
            SharedPreferences notificationPrefs = SharedPrefsManager.getNotificationInstance().sharedPreferences;
            // The cached token is stored per account, in a key ending with the user id. Missing
            // preferences give an empty string.
            String cacheToken = notificationPrefs == null ? "" : notificationPrefs.getString("PREFS_DATA_FCM_TOKEN_" + userId, "");

            AppLog.d("TDFCMManager", "checkFCMToken: ...");
            // Any non-empty token is logged as "***"; only a null or empty value is printed as it
            // is.
            AppLog.d("TDFCMManager", "cacheToken="+(cacheToken == null || cacheToken.isEmpty() ? cacheToken : "***")+", account="+userId);
            FirebaseMessaging messaging = FirebaseMessaging.c();
            TaskResult futureToken;
            // When the messaging object holds a pending value, the token task comes from it
            // through Callbacks.call. Otherwise a TaskCompletionSource is used, completed with
            // either the result or the exception.
            Object registrationFuture = messaging.b;
            if (registrationFuture != null)
                futureToken = (TaskResult) Callbacks.call(registrationFuture, "a");
            else {
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                // The SDK's executor fetches the token and completes the source with it.
                messaging.g.execute(() -> messaging.f().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) taskCompletionSource.setResult(task.getResult());
                    else taskCompletionSource.trySetException(task.getException());
                }));
                futureToken = taskCompletionSource.task;
            }
            // The completion handler runs on the main thread.
            futureToken.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new E1.e_2(19));

        } else {
            // Play services is not available
            ViewUtils.showPlayServicesError(this, null);
        }
        // ------ PushMessage Response ------- //
        PushMessageState.resumed=true;
        Logger2.i(TAG, "Main> onresume PushMessage:" + PushMessageState.pushMessage);
        // A pending push sends the user to More. goPush is raised, the ids are read from the
        // current intent, More's stack is reset to MoreActivity, and tab 4 is selected.
        if(PushMessageState.pushMessage)
        {
            PushMessageState.goPush = true;
            Logger2.i(TAG, "Main> onResume=> Is Go More:" + PushMessageState.pushMessage + ", Is Go Push:" + PushMessageState.goPush);

            // messageId is NULL, it will go to More/More Group/More Activity
            String messageId = getIntent().getStringExtra("message.id");
            String messageTypeId = getIntent().getStringExtra("message.type.id");
            // onStop writes these placeholder strings into the intent. Seeing them means no new
            // ids arrived since the last stop, so they are treated as absent.
            if ("INTENT_KEY_MESSAGE_ID=null".equals(messageId)) {
                messageId = null;
            }
            if ("INTENT_KEY_MESSAGE_TYPE_ID=null".equals(messageTypeId)) {
                messageTypeId = null;
            }
            Logger2.i(TAG, "Main> MessageId: "+messageId+", MessageTypeId: "+messageTypeId);

            // The stored ids change only when a non-empty message id is present; the type id is
            // then saved with it, even if null. Otherwise earlier values remain.
            if(null!=messageId && !"".equals(messageId))
            {
                PushMessageState.messageId = messageId;
                PushMessageState.messageTypeId = messageTypeId;
            }
            // The push onto More's stack is skipped when its helper is null, but selectTab(4)
            // still runs.
            if(null!=MoreGroup.groupHelper)
                MoreGroup.groupHelper.push(RealtimeStockActivity.this, MoreActivity.class, new Intent(getApplicationContext(), MoreActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            );
            selectTab(4);
        }
        // A mode change reruns initTabIndex with the push flag from onCreate, then clears the flag
        // so the rerun happens once per change.
        if(PushMessageState.modeChanged) {
            Logger2.d(TAG,"onResume-Changed Mode, to St init Tab, isPushMessage: "+isPushMessage);
            initTabIndex(isPushMessage);
            PushMessageState.modeChanged = false;
        }
        if(adWebView!=null)
            adWebView.resumeTimers();
    }

    @Override
    public final void onStop() {
        Logger2.w(TAG, "may be home key pressed!");
        super.onStop();

        // set default message id
        getIntent().putExtra("message.id", "INTENT_KEY_MESSAGE_ID=null");
        getIntent().putExtra("message.type.id", "INTENT_KEY_MESSAGE_TYPE_ID=null");

        // The ad view is torn down on every stop as well as in onDestroy; onRestart calls initAd
        // to set it up again.
        if(adWebView!=null)
            adWebView.onDestroy();
    }
}
