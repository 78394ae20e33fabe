package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.analytics.NetworkMonitor;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import app.notification.SharedPrefsManager;

import stubs.Servers;

/**
 * What the host (a device, Robolectric here) does for the app: starts the stand-in servers,
 * starts activities from their intents, runs the main looper, and shows what is on the screen.
 * The tests and the start command use it; the app's own code does the rest.
 */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in servers and readies the host; -Dstart.log=true prints the app's log. */
    public static Application start() throws Exception {
        Servers.start();
        if (Boolean.getBoolean("start.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            logging.Logger2.level = android.util.Log.VERBOSE;
        }
        hostStartsNoSdkSandboxActivities();
        Application app = RuntimeEnvironment.getApplication();
        // A test's device starts with no services running and no receivers registered (Robolectric
        // drops them between tests): the push service's network monitor, kept in a static, goes
        // with them, so a service left by an earlier test is not released in this one.
        if (app != servicesApp) {
            servicesApp = app;
            services.clear();
            NetworkMonitor.instance = null;
        }
        // A device has an id and tells its apps, by a sticky broadcast, that the network is up.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return app;
    }

    /**
     * The platform asks, when an ActivityGroup (the tab host's) starts a child activity, whether it
     * is an SDK sandbox activity, behind a platform flag that Robolectric turns on and then cannot
     * answer; this host has no SDK sandbox, so the flag is off here.
     */
    private static void hostStartsNoSdkSandboxActivities() throws Exception {
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
        Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        Object platform = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
        ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS",
                java.lang.reflect.Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[] {featureFlags},
                        (proxy, method, args) -> method.getName().equals("sandboxActivitySdkBasedContext")
                                ? Boolean.FALSE : method.invoke(platform, args)));
    }

    /** The launcher activity's intent from the manifest, or one for the named activity. */
    public static Intent intentFor(Application app, String activityName) {
        if (activityName == null || activityName.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        return new Intent().setComponent(new ComponentName(app, activityName));
    }

    /** Starts the intent's activity and settles. */
    public static Activity launch(Intent intent) throws Exception {
        return settle(Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get());
    }

    /** Lets the main looper and the servers' answers run, following the activities started. */
    public static Activity settle(Activity activity) throws Exception {
        // On a loaded machine a request may outlast the 40 rounds: the rounds go on while one runs (for up to
        // a minute) and 10 more after it, for the work that its answer hands to the pool and the main thread.
        long end = System.currentTimeMillis() + 60_000;
        for (int round = 0, last = 40; round < last; round++) {
            Thread.sleep(50);
            // what the app's threads posted meanwhile runs before the test goes on
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            if (requestRunning() && System.currentTimeMillis() < end) {
                last = Math.max(last, round + 10);
            }
            startServices(activity.getApplication());
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        return activity;
    }

    private static boolean requestRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getClass().getSimpleName();
            // data requests run on RequestThread, trading requests on TradeRequestThread and orders on TradeWorker
            if (name.equals("RequestThread") || name.equals("TradeRequestThread") || name.equals("TradeWorker")) {
                return true;
            }
            // charts load in tasks (AsyncTask's pool, LoadingTask's threads)
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getMethodName().equals("doInBackground")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the services that the app started: created once, then given each start command; a stopped one ends. */
    private static void startServices(Application app) throws Exception {
        for (Intent intent = Shadows.shadowOf(app).getNextStoppedService(); intent != null;
                intent = Shadows.shadowOf(app).getNextStoppedService()) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
            }
        }
        for (Intent intent = Shadows.shadowOf(app).getNextStartedService(); intent != null;
                intent = Shadows.shadowOf(app).getNextStartedService()) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application servicesApp;
    private static int startId;

    /**
     * From the launcher as a new user: the trial answer is read and closed with its button, then
     * the menu's Logon item leads to the account login, where the account signs in through the
     * screen's own fields and button. Returns the activity that is showing at the end.
     */
    public static Activity signIn(String account, String password) throws Exception {
        Application app = start();
        Activity activity = launch(intentFor(app, ""));
        if (activity.getClass().getSimpleName().equals("SplashActivity")) {
            answerDialog();
            Shadows.shadowOf(activity).clickMenuItem(id(activity, "menuOptionLogon"));
            activity = settle(activity);
        }
        if (!account.isEmpty() && activity.getClass().getSimpleName().equals("AccountLoginActivity")) {
            ((TextView) activity.findViewById(id(activity, "userName"))).setText(account);
            ((TextView) activity.findViewById(id(activity, "userPwd"))).setText(password);
            activity.findViewById(id(activity, "lookupButton")).performClick();
            activity = settle(activity);
            // On a loaded machine the answer may take longer than one settle: wait for the main
            // screen or the login's message.
            for (int round = 0; round < 10 && !activity.getClass().getSimpleName().equals("RealtimeStockActivity")
                    && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); round++) {
                activity = settle(activity);
            }
        }
        return activity;
    }

    /** Logs out as a user does (More tab, 設定, the login row, and yes to its question); returns the screen then shown. */
    public static Activity logOut(Activity main) throws Exception {
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        settle(main);
        Activity more = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        more.findViewById(id(more, "more_setting")).performClick();
        settle(main);
        Activity settings = MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
        settings.findViewById(id(settings, "viewgroup_settings_login")).performClick();
        ShadowDialog.getLatestDialog().findViewById(id(settings, "dialogBt2")).performClick();
        return settle(main);
    }

    /**
     * As on a device where the account signed in before: the app remembers its name (not its password).
     * Signing in again then keeps the watch list that the sign-in fetches from the server; for an account
     * new to the device the app clears the last account's watch list on a pool thread while that fetch
     * runs, and the stand-in, answering within milliseconds, may win that race (a server over a network
     * does not).
     */
    public static void rememberAccount(String account) {
        SharedPrefsManager.getMixInstance().setUserName(account);
    }

    /** As on a new device: the sign-in that an earlier test of the process left saved (name and password) is gone. */
    public static void forgetSignIn() {
        if (SharedPrefsManager.getMixInstance().prefs != null) {
            SharedPrefsManager.getMixInstance().setUserName("");
            SharedPrefsManager.getMixInstance().setPassword("");
        }
    }

    /**
     * Sends a push message to the account until done holds, settling between (up to 3 minutes): the push
     * client signs in on its own threads (a minute on a loaded machine, or it signs in again), so the
     * message goes again every 15 s while the push server has no ack for it.
     */
    public static void pushUntil(Activity activity, String account, String id, String text, String kind,
            java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 180_000, resend = 0;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() > resend && !Servers.push().acks().contains(id)
                    && Servers.push().send(account, id, text, kind, "1", "1", "0") > 0) {
                resend = System.currentTimeMillis() + 15_000;
            }
            settle(activity);
        }
    }

    /** Prints the dialog that is showing, if any, and presses its first button. */
    public static void answerDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        View root = dialog.getWindow().getDecorView();
        System.out.println("== dialog");
        print(root, "");
        android.widget.Button button = firstButton(root);
        if (button != null) {
            button.performClick();
        }
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
    }

    private static android.widget.Button firstButton(View view) {
        if (view instanceof android.widget.Button && view.getVisibility() == View.VISIBLE) {
            return (android.widget.Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.Button found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Touches the middle of the view, as a finger does, through its window's root: whatever lies on top there takes it. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    /** Whether a text colour reads on a ground colour: contrast 4.5:1 or more. */
    public static boolean readable(int ink, int ground) {
        return contrast(ink, ground) >= 4.5;
    }

    /** The contrast ratio of two colours, from 1 to 21. */
    public static double contrast(int one, int other) {
        float a = android.graphics.Color.luminance(one), b = android.graphics.Color.luminance(other);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    public static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Prints the window's views and their texts and writes a PNG of it (its path is printed). */
    public static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root, "");
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    /** All the texts shown under the view, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + " (hidden)");
            return;
        }
        String name = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + name + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
