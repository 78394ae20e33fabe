package start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.Servers;

/**
 * The app's start, as its host does it: the application from the manifest, then the launcher
 * activity (or the activity named by -Dstart.activity), with the stand-in servers running. With
 * -Dstart.account and -Dstart.password it signs in through the login screen's own fields and
 * button. It prints the window's views and their texts and writes a PNG of the window.
 * Run by `bash start.sh [ACCOUNT PASSWORD] [ACTIVITY]`; in the test run it checks that a new user
 * is brought to the account login screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowSessionApplication.class)
public class AppStartTest {

    @Test
    public void newUserIsBroughtToTheAccountLogin() throws Exception {
        Servers.start();
        if (Boolean.getBoolean("start.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            logging.Logger2.level = android.util.Log.VERBOSE;
        }
        Application app = RuntimeEnvironment.getApplication();
        String activityName = System.getProperty("start.activity", "");
        Intent intent;
        if (activityName.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(app, activityName));
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        activity = settle(activity);
        if (activityName.isEmpty() && activity.getClass().getSimpleName().equals("SplashActivity")) {
            // What the app shows a new user (the trial answer) is read and closed with its
            // button, then the menu's Logon item leads on, as a user would do.
            answerDialog();
            Shadows.shadowOf(activity).clickMenuItem(id(activity, "menuOptionLogon"));
            activity = settle(activity);
        }
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty() && activity.getClass().getSimpleName().equals("AccountLoginActivity")) {
            ((TextView) activity.findViewById(id(activity, "userName"))).setText(account);
            ((TextView) activity.findViewById(id(activity, "userPwd")))
                    .setText(System.getProperty("start.password", ""));
            activity.findViewById(id(activity, "lookupButton")).performClick();
            activity = settle(activity);
        }
        show(activity);
        if (activityName.isEmpty()) {
            assertEquals(account.isEmpty() ? "AccountLoginActivity" : "RealtimeStockActivity",
                    activity.getClass().getSimpleName());
        }
    }

    /** Lets the main looper and the servers' answers run, following the activities started. */
    private static Activity settle(Activity activity) throws Exception {
        for (int round = 0; round < 40; round++) {
            ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        return activity;
    }

    /** Prints the dialog that is showing, if any, and presses its first button. */
    private static void answerDialog() throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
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
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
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

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void show(Activity activity) throws Exception {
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
