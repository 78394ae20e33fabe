/*
 * Tests the More tab's settings screen and holds helpers that other tests of the package use.
 * moreTab signs demo01 in and returns the More tab's current screen; tap clicks a view a number of
 * times and returns the screen then on top. One test checks the sign-out row's height, the vibrate
 * box and the ringtone picker against the saved preferences, and that back returns to the menu.
 * The other checks that a chosen chart mode is still shown after the settings are left and
 * reopened.
 */
package cc.quarovo.tdstock.activity.groups.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import start.Host;
import stubs.Servers;

/** The More tab's settings screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MoreSettingsTest {

    /**
     * Set by moreTab and also assigned by other tests; tap settles and compares against it, so it
     * must hold the current main screen before tap is used.
     */
    static Activity main;

    static Activity moreTab() throws Exception {
        main = Host.signIn("demo01", "pass01");
        RealtimeStockActivity.tabHost.setCurrentTab(4);
        Host.settle(main);
        return MoreGroup.instance.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps the view the given number of times; gives the screen shown then (a screen of its own, or the More tab's). */
    static Activity tap(Activity screen, String id, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            screen.findViewById(Host.id(screen, id)).performClick();
        }
        Activity top = Host.settle(main);
        // When the main screen stays on top, the new screen sits inside the More tab's group and
        // the group's current screen is returned; any other top screen was started on its own and
        // is returned as is.
        return top == main ? MoreGroup.instance.getLocalActivityManager().getCurrentActivity() : top;
    }

    @Test
    public void settingsButtonOpensTheSettingsWhoseChoicesAreSaved() throws Exception {
        Host.start();
        Servers.data().setPaidPlan("demo01", true);
        MoreSettingActivity settings = (MoreSettingActivity) tap(moreTab(), "more_setting", 1);
        // the 登出 row is a row to press (48 dp), not a line of text
        assertEquals(48 * settings.getResources().getDisplayMetrics().density, settings.loginOption.getHeight(), 1);
        CheckBox vibrate = settings.findViewById(Host.id(settings, "rb_sound_vibrateisCheck"));
        boolean before = SharedPrefsManager.getNotificationInstance().isVibrateEnabled();
        assertEquals(before, vibrate.isChecked());
        vibrate.performClick();
        assertEquals(!before, SharedPrefsManager.getNotificationInstance().isVibrateEnabled());

        // The other-sound row starts the device's ringtone picker from the tab's group; silence is picked.
        settings.findViewById(Host.id(settings, "viewgroup_settings_notificationsound")).performClick();
        Intent picker = Shadows.shadowOf((Activity) MoreGroup.instance).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.RINGTONE_PICKER", picker.getAction());
        // An OK result with an empty intent carries no chosen ringtone, which the settings save as
        // the _EMPTY index with the name 靜音.
        Shadows.shadowOf((Activity) MoreGroup.instance).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("_EMPTY", SharedPrefsManager.getNotificationInstance().prefs.getString("PREFS_NOTIFICATOIN_SOUND_INDEX_OTHER", ""));
        assertEquals("靜音", SharedPrefsManager.getNotificationInstance().prefs.getString("PREFS_NOTIFICATOIN_SOUND_NAME_OTHER", ""));

        settings.backButton.performClick();
        Host.settle(main);
        assertTrue(MoreGroup.instance.getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);
    }

    /** The chart mode chosen in the settings is the one that they show when opened again. */
    @Test
    public void chartModeShowsAsSetOnReopening() throws Exception {
        MoreSettingActivity settings = (MoreSettingActivity) tap(moreTab(), "more_setting", 1);
        // Each pass picks a mode, leaves with back and reopens the settings, then expects only
        // that mode's box to be checked; going from On to Off also checks that switching away from
        // on is saved.
        for (String mode : new String[] {"rbPrimaryQuotesOn", "rbPrimaryQuotesOff"}) {
            settings.findViewById(Host.id(settings, mode)).performClick();
            settings.backButton.performClick();
            settings = (MoreSettingActivity) tap(MoreGroup.instance.getLocalActivityManager().getCurrentActivity(), "more_setting", 1);
            assertEquals(mode.endsWith("On"), settings.onCheckBox.isChecked());
            assertEquals(mode.endsWith("Off"), settings.offCheckBox.isChecked());
        }
    }
}
