/*
 * Provides the shared lifecycle for the app's activities: on create it binds to the single
 * SessionApplication, builds the subclass's navigator and records the display size. On resume it
 * registers the activity with the session for each listener interface it implements and resumes
 * its subscriptions; on pause it undoes those registrations and removes or suspends the
 * subscriptions. Subscriptions are keyed by the activity's class, so each lifecycle step passes
 * getClass() to the session. Navigation helpers forward to the ActivityStack from createNavigator
 * and do nothing while it is null, and onStop decides from the session's state whether the app
 * goes to the background or exits.
 */
package app.base;

import app.window.WindowInsetsHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.analytics.ActivityStack;
import app.device.ForegroundListener;
import app.device.NetworkStateListener;
import app.device.OrientationListener;
import app.error.IndexListener;
import app.error.StatusListener;
import app.error.SubscriptionItems;
import logging.Logger2;
import app.push.PushBaseActivity;
import app.ui.BaseStockActivity2;
import util.ViewUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * BaseActivity
 *
 * It handle the common work from the child.
 *
 */
public abstract class BaseActivity extends PushBaseActivity {

    /**
     * Shared by all activities; filled from display by updateDisplayDimension, which runs in
     * onCreate and again in onStart.
     */
    public static int displayWidth;
    public static int displayHeight;
    /**
     * Replaced in each onCreate; updateDisplayDimension dereferences it, so it must be set before
     * that method is called.
     */
    public static Display display;

    /**
     * Reads the pixel size from the static display, so calling it before any activity has run
     * onCreate throws.
     */
    public static void updateDisplayDimension() {
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        Logger2.v("DEBUG", "UpdateDisplayDimension " + displayWidth + "x" + displayHeight);
    }

    /**
     * Walks a view tree depth first, clearing each background drawable's callback so the drawable
     * no longer refers back to its view, then emptying each ViewGroup once its children are
     * released. A null view is ignored.
     */
    public static void releaseView(View v) {
        if (v != null) {
            if (v.getBackground() != null) {
                v.getBackground().setCallback(null);
            }

            if (v instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) v;
                // Children are released before removeAllViews below, because after removal
                // getChildAt can no longer reach them.
                for (int i = 0, s = vg.getChildCount(); i < s; i++) {
                    releaseView(vg.getChildAt(i));
                }
                // AdapterView does not support removeAllViews()
                if (v instanceof AdapterView<?>) {
                    // The children of an AdapterView have still been released above; only the
                    // removal is skipped.
                    return;
                }
                vg.removeAllViews();
            }
        }
    }


    /**
     * When true, lifecycle steps are logged at verbose level; being static, it applies to every
     * activity at once.
     */
    public static boolean debugMode = false;

    /**
     * Null until onCreate runs, so every method that reaches the session needs onCreate to have
     * run first.
     */
    public SessionApplication session;
    /** Main-thread handler that workers post their UI updates to. */
    public Handler handler = new Handler();
    /**
     * Always true, so onResume always clears subscribeSuspended and resumes this class's
     * subscriptions.
     */
    public final boolean registerOnResume = true;
    /**
     * Created by createNavigator in onCreate; while null, goBack and the switch methods do nothing
     * and onPause suspends subscriptions instead of removing them.
     */
    public ActivityStack navigator = null;
    public String className = null;
    /**
     * False from onCreate until the end of onResume, and again from the start of onPause and of
     * onStop.
     */
    public boolean isUIActive;
    /**
     * Set to this in onCreate; nothing in this class changes it afterwards.
     */
    public BaseActivity topActivity;

    /**
     * Passes this activity's class as owner along with the id and returns the session's answer
     * unchanged.
     */
    public final boolean isItemRegistered(String uniqueId) {
        return session.unsubscribeItem(this.getClass(), uniqueId);
    }

    /**
     * Truncates the navigation history at the given activity class
     */
    public final void removeFromHistory(Class clazz) {
        // The local copy keeps the null check and the later calls on the same object.
        ActivityStack stack = navigator;
        if (null == stack) {
            return;
        }
        int index;
        // The stack's own lock guards reading its list; truncateTo is then called outside that
        // lock.
        synchronized (stack.lock) {
            if (stack.stack.size() == 0) {
                // An empty history returns without calling truncateTo.
                return;
            }
            // The first position equal to clazz, or -1 when the class is not in the history, is
            // what truncateTo receives.
            index = stack.stack.indexOf(clazz);
        }
        stack.truncateTo(index);
    }

    public final void goBack() {
        if (null != navigator) {
            navigator.goBack(this, new Intent());
        }
    }

    /**
     * Goes through the overridable SwitchForwardActivity with a fresh, empty Intent.
     */
    public final void switchForward(Class clazz) {
        this.SwitchForwardActivity(clazz, new Intent());
    }

    /**
     * Like switchForward, but ends in the navigator's navigate rather than push.
     */
    public final void switchFree(Class clazz) {
        this.SwitchFreeActivity(clazz, new Intent());
    }

    /**
     * for class derivation
     */
    public abstract ActivityStack createNavigator();

    /**
     * Hands the target and intent to the navigator's push; does nothing while navigator is null.
     */
    public void SwitchForwardActivity(Class<? extends Activity> selectedActivity, Intent i) {
        if (null != navigator) {
            navigator.push(this, selectedActivity, i);
        }
    }

    /**
     * Same as SwitchForwardActivity but calls navigate instead of push.
     */
    public void SwitchFreeActivity(Class<? extends Activity> selectedActivity, Intent i) {
        if (null != navigator) {
            navigator.navigate(this, selectedActivity, i);
        }
    }

    /**
     * Reports the current screen name to Firebase Analytics
     *
     * @param name the  name for the screen
     */
    public final void trackScreen(String name) {
        // A null name returns without touching Firebase Analytics.
        if (name == null) {
            return;
        }
        FirebaseAnalytics.getInstance(this)
                .setCurrentScreen(this, name, null);

    }

    @Override
    public final void attachBaseContext(Context base) {
        // Each activity gets its base context wrapped by ViewUtils before the framework attaches
        // it; being final, subclasses cannot skip this.
        base = ViewUtils.wrapContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public Resources getResources() {
        // adjustResources is applied on every call, so each resource lookup through this activity
        // passes through it.
        Resources res = super.getResources();
        ViewUtils.adjustResources(res);
        return res;
    }

    @Override
    public void onBackPressed() {
        if (debugMode) {
            Logger2.v(getClassName(), "Activity onBackPressed");
        }
        // Back goes through the navigator instead of super.onBackPressed, so with no navigator
        // pressing back does nothing.
        this.goBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A font scale other than 1 re-runs the getResources override only for its adjustResources
        // side effect; the returned object is discarded.
        if(newConfig.fontScale != 1)
            getResources();
        if (debugMode) {
            Logger2.v(getClassName(), "onConfigurationChanged: " + newConfig.toString());
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onCreate of Activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (debugMode) {
            Logger2.v(getClassName(), "Activity onCreate");
        }
        isUIActive = false;
        super.onCreate(savedInstanceState);
        // session must be assigned here, because the steps below and every later lifecycle method
        // use it.
        session = SessionApplication.instance;
        // createNavigator runs after session is set, so a subclass may use the session while
        // building its navigator.
        navigator = createNavigator();
        topActivity = this;
        // Clears whatever the session holds under this class, since subscriptions are keyed by
        // class and an earlier instance may have left some.
        session.removeSubscriptions(this.getClass());
        // Each new activity replaces the static display, and updateDisplayDimension reads it
        // straight away.
        display = getWindowManager().getDefaultDisplay();
        updateDisplayDimension();
    }

    /**
     * onDestroy of Activity
     */
    @Override
    public void onDestroy() {

        if (debugMode) {
            Logger2.v(getClassName(), "Activity onDestroy");
        }

        // Any exception during view release is logged and swallowed so that subscription removal
        // and super.onDestroy still run.
        try {
            // android.R.id.content is the container that holds the layout set by setContentView,
            // so its first child is this activity's root view.
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            View view = decorView != null && decorView.getChildCount() != 0 ?
                    decorView.getChildAt(0) : null;
            if (view != null) {
                releaseView(view);
            }
            System.gc();
        } catch (Exception e) {
            Logger2.e(getClassName(), e.toString());
            e.printStackTrace();
        }

        // Runs after the view release, so it happens even when that step failed.
        session.removeSubscriptions(this.getClass());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        isUIActive = false;
        if (debugMode) {
            Logger2.v(getClassName(), "Activity onPause");
        }

        if (debugMode) {
            Logger2.v(getClassName(), "UnregisterAllItems starts");
        }

        // The first branch treats a StatusListener as an IndexListener too and removes both
        // registrations; otherwise only the IndexListener registration can be removed.
        if (this instanceof StatusListener) {
            this.session.removeItemRequest((IndexListener) this);
            this.session.removeStatusListener((StatusListener) this);
        } else {
            if (this instanceof IndexListener) {
                this.session
                        .removeItemRequest((IndexListener) this);
            }
            if (this instanceof StatusListener) {
                this.session
                        .removeStatusListener((StatusListener) this);
            }
        }

        if (this instanceof NetworkStateListener) {
            session.removeNetworkListener((NetworkStateListener) this);
        }

        // The lookup and the removal both happen under channelLock, so the index cannot shift
        // between them.
        if (this instanceof ForegroundListener) {
            SessionApplication streamManager = session;
            ForegroundListener listener = (ForegroundListener) this;
            synchronized (streamManager.channelLock) {
                int index = streamManager.connectivityListeners.indexOf(listener);
                // Only the first equal entry is removed; -1 means the listener was never added and
                // the list is left unchanged.
                if (index != -1) {
                    streamManager.connectivityListeners.remove(index);
                }
            }
        }

        if (this instanceof OrientationListener) {
            session.removeActivityListener((OrientationListener) this);
        }

        if (debugMode) {
            Logger2.v(getClassName(), "UnregisterAllItems End");
        }

        // With a navigator the class's subscriptions are removed outright; without one they are
        // suspended so that onResume can resume them.
        if (null != navigator) {
            this.session.removeSubscriptions(this.getClass());
        } else {
            this.session.suspendSubscriptions(this.getClass());
        }
        // no orientation listener left: stop the orientation monitor
        if (session.activityListeners.size() == 0) {
            session.appStateMonitor.stop();
        }
        super.onPause();
        if (debugMode) {
            Logger2.v(getClassName(), "Activity onPause Done");
        }
    }

    @Override
    public void onResume() {
        // super.onResume runs first, and the session is resumed before any listener is registered.
        super.onResume();
        session.resumeSession();

        if (debugMode) {
            Logger2.v(getClassName(), "Activity onResume");
        }

        // onStop later compares against this current activity to decide whether to exit or go to
        // the background.
        session.setCurrentActivity(this);
        if (debugMode) {
            Logger2.v(getClassName(), "RegisterAllItems starts");
        }

        if (this instanceof OrientationListener) {
            SessionApplication streamManager = session;
            OrientationListener listener = (OrientationListener) this;
            SensorManager sensorManager = (SensorManager) streamManager.getSystemService("sensor");
            // Without a sensor manager or a default sensor of the requested type, no listener is
            // registered and only a message is logged.
            if (sensorManager == null || sensorManager.getDefaultSensor(1) == null) {
                Logger2.v(streamManager.getLogTag(),
                        "RegisterToListenScreenOrientationChange: No Sensor is available");
            } else {
                boolean alreadyRegistered;
                boolean monitorRunning = false;
                // The contains check, the read of the monitor's showing flag and the add share one
                // hold of pushLock, so the flag read matches the list at the moment of adding.
                synchronized (streamManager.pushLock) {
                    alreadyRegistered = streamManager.activityListeners.contains(listener);
                    if (!alreadyRegistered) {
                        monitorRunning = streamManager.appStateMonitor.showing;
                        streamManager.activityListeners.add(listener);
                    }
                }
                // Starting or messaging happens outside the lock, and a listener that was already
                // registered triggers neither.
                if (!alreadyRegistered) {
                    if (monitorRunning) {
                        // monitor already running: hand the new listener to the handler
                        Message message = new Message();
                        message.what = 3;
                        message.obj = listener;
                        streamManager.mainHandler.sendMessage(message);
                    } else {
                        // A monitor that is not showing is started rather than messaged.
                        streamManager.appStateMonitor.start();
                    }
                }
            }
        }

        if (this instanceof NetworkStateListener) {
            session.addNetworkListener((NetworkStateListener) this);
        }

        if (this instanceof ForegroundListener) {
            session.addUiListener((ForegroundListener) this);
        }

        // Mirrors the removal in onPause, so the two registrations are added and removed in
        // matching pairs.
        if (this instanceof StatusListener) {
            this.session.addItemRequest((IndexListener) this);
            this.session.addStatusListener((StatusListener) this);
        } else {
            if (this instanceof IndexListener) {
                this.session.addItemRequest((IndexListener) this);
            }
            if (this instanceof StatusListener) {
                this.session.addStatusListener((StatusListener) this);
            }
        }

        if (debugMode) {
            Logger2.v(getClassName(), "RegisterAllItems end");
        }

        // The session's suspended flag is cleared before this class's subscriptions are resumed.
        if (registerOnResume) {
            this.session.subscribeSuspended = false;
            this.session.resumeSubscriptions(this.getClass());
        }

        if (debugMode) {
            Logger2.v(getClassName(), "Activity onResume Done");
        }
        // Set only after every registration, so a true isUIActive means the listeners are
        // attached.
        isUIActive = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (debugMode) {
            Logger2.v(getClassName(),
                    "**** onSaveInstanceState called. ****");
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // Refreshes the static dimensions from the display stored at the latest onCreate.
        updateDisplayDimension();
        // Window insets are applied only on API level 35 and above, before super.onStart.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowInsetsHelper.applyWindowInsets(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Starts true, so the path with no current activity below ends in exitApp.
        boolean terminatingApp = true;

        isUIActive = false;
        if (debugMode) {
            Logger2.v(getClassName(), "Activity onStop Starts");
        }

        // This class's subscriptions are removed on every stop, whichever path follows.
        this.session.removeSubscriptions(this.getClass());

        boolean doExit = false;
        Activity curActivity = session.currentActivity;

        if (null != curActivity) {
            // In legacy mode terminatingApp becomes false, so stopping the current activity only
            // calls onAppBackground.
            if (session.useLegacyLifecycle) {
                if (debugMode) {
                    Logger2.v(getClassName(), "onStop: Not App Exit Option");
                }
                if (curActivity.equals(this)) {
                    doExit = true;
                }
                terminatingApp = false;

            } else {
                if (debugMode) {
                    Logger2.v(getClassName(), "onStop: Looking for PhoneState");
                }
                // The app exits only when phoneState is 1 and this is the current activity; with
                // any other phoneState, doExit stays false and neither exit nor background runs.
                terminatingApp = (session.phoneState == 1);
                if (curActivity.equals(this) && terminatingApp) {
                    doExit = true;
                }
            }
        } else {
            if (debugMode) {
                Logger2.v(getClassName(), "onStop: CurActivity is null");
            }
            // doExit is set while terminatingApp is still true, so exitApp runs.
            doExit = true;
        }

        if (doExit) {
            if (debugMode) {
                Logger2.v(getClassName(), "OnStop: terminatingApp=" + terminatingApp);
            }
            if (terminatingApp) {
                session.exitApp();
            } else {
                session.onAppBackground();
            }
        }

        if (debugMode) {
            Logger2.v(getClassName(), "Activity onStop Done");
        }
        super.onStop();
    }

    /**
     * @return String format of ClassName in order to perform app log
     */
    public final String getClassName() {
        // Cached on first use; getClass gives the runtime subclass, so each subclass logs under
        // its own name.
        if (className == null) {
            className = this.getClass().getName();
        }
        return className;
    }

    public final String nextUniqueId() {
        // Appends the shared static counter, then increments it: with the counter at 7 on an
        // activity named x.Foo the result is x.Foo7 and the counter becomes 8.
        return getClassName() + String.valueOf(SessionApplication.staticCounter++);
    }

    /**
     * Subscribe Soldanor Database feed when activity is open
     */
    public final boolean subscribeItem(String uniqueId,
                                       SubscriptionItems symbolItem, StatusListener listener) {
        if (debugMode) {
            Logger2.v(getClassName(), "SoldaNorSubscribeItem: "
                    + symbolItem.toString());
        }
        // Subscribes under this class with ChargeType.NONE.
        boolean subscribeRequestSuccess = session.subscribe(this.getClass(), uniqueId, symbolItem, ChargeType.NONE,
                listener);
        if (!subscribeRequestSuccess) {
            // A failed request still counts as success when the id is already in the session's
            // subscriptions, so false comes back only when the id is absent.
            if (session.indexOfSubscription(uniqueId) == -1) {
                return false;
            }
            subscribeRequestSuccess = true;
        }
        return subscribeRequestSuccess;
    }

    public final boolean subscribeItemWithListener(String uniqueId, SubscriptionItems symbolItem, BaseStockActivity2 listener) {
        if (debugMode) {
            Logger2.v(getClassName(), "SoldaNorSubscribeItem: " + symbolItem.toString());
        }
        // Differs from subscribeItem only in classifying the charge type from the item's
        // schemaList and in taking a BaseStockActivity2 as listener.
        boolean subscribeRequestSuccess = session.subscribe(
                this.getClass(),
                uniqueId,
                symbolItem,
                ChargeClassifier.classify(symbolItem.schemaList),
                listener
        );
        if (!subscribeRequestSuccess) {
            if (session.indexOfSubscription(uniqueId) == -1) {
                return false;
            }
            subscribeRequestSuccess = true;
        }
        return subscribeRequestSuccess;
    }

    /**
     * Subscribe Soldanor Database feed when activity is open
     */


    public final void subscribeItems(ArrayList uniqueIds,
                                     ArrayList symbolItems, ArrayList listeners) {
        // Lists of unequal length are ignored silently, since ids, items and listeners are matched
        // by index.
        if (uniqueIds.size() != symbolItems.size() || uniqueIds.size() != listeners.size()) {
            return;
        }
        SessionApplication streamManager = this.session;
        Class owner = this.getClass();
        int itemCount = symbolItems.size();
        ArrayList<ChargeType> chargeTypes = new ArrayList<>();
        // Charge types are worked out for every item before any id check, kept at the same index
        // as their item.
        for (int i = 0; i < itemCount; i++) {
            chargeTypes.add(ChargeClassifier.classify(((SubscriptionItems) symbolItems.get(i)).schemaList));
        }
        int idCount = uniqueIds.size();
        // nothing is subscribed if any of the ids is already subscribed
        for (int i = 0; i < idCount; i++) {
            if (streamManager.indexOfSubscription((String) uniqueIds.get(i)) != -1) {
                return;
            }
        }
        // Each request bundles the owner class with the id, item, charge type and listener found
        // at the same index.
        ArrayList<ChargeClassifier> requests = new ArrayList<>();
        for (int i = 0; i < idCount; i++) {
            requests.add(new ChargeClassifier(owner, (String) uniqueIds.get(i),
                    (SubscriptionItems) symbolItems.get(i), chargeTypes.get(i),
                    (StatusListener) listeners.get(i)));
        }
        // All requests are added in one block under subscriptionLock, so readers holding that lock
        // see either none or all of them.
        synchronized (streamManager.subscriptionLock) {
            streamManager.subscriptions.addAll(requests);
        }
        // Without network the requests stay stored and nothing is sent now.
        if (!streamManager.isNetworkConnected()) {
            return;
        }
        // Called only when the network is connected, before either sending or reconnecting.
        streamManager.extendChargingTime();
        // When connected, a SubscribeThread sends the items starting at index 0. Otherwise a
        // reconnect is attempted only if the session reports that one is needed.
        if (streamManager.streamClient.isConnected()) {
            new SubscribeThread(streamManager, uniqueIds, symbolItems, 0).start();
            return;
        }
        if (streamManager.shouldRetryConnect()) {
            streamManager.reconnect(null);
        }
    }


}
