/*
 * Acts as the tab container for the "more" section, with MoreActivity as its first child and a
 * shared, rebound ActivityGroupController. It also handles the result of a ringtone picker: it
 * turns the picked URI into a display label and stores both the label and the URI string in
 * notification preferences. The static flag MoreSettingActivity.isPriceAlertRingtone decides
 * whether the price-alert keys or the other-sound keys are written. selectMoreTab switches the
 * static TabHost to tab index 4.
 */
package cc.quarovo.tdstock.activity.groups;

import app.analytics.ActivityGroupController;

import app.base.BaseActivityGroup;

import app.notification.SharedPrefsManager;

import logging.Logger2;

import logging.ErrorLogger;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TabHost;

import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreSettingActivity;

import java.util.Arrays;

public class MoreGroup extends BaseActivityGroup {
    public static TabHost tabHost;
    public static MoreGroup instance;
    public static ActivityGroupController groupHelper;

    /**
     * Does nothing if no TabHost has been assigned yet.
     */
    public static void selectMoreTab() {
        if (tabHost != null) {
            tabHost.setCurrentTab(4);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        if (groupHelper == null) {
            groupHelper = new ActivityGroupController(this);
        } else {
            groupHelper.host = this;
        }
        return groupHelper;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log("MoreGroup", String.format("requestCode=%d,resultCode = %d", new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode)}));
        // Only on RESULT_OK is the picked ringtone read, and data is expected to be non-null.
        if (resultCode == RESULT_OK) {
            String settingTypeName;
            // Reads the URI chosen in Android's ringtone picker; it is null when the user picked
            // silence.
            Uri ringtonePath = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");

            String ringtonePath2 = null;
            if (ringtonePath != null) {
                ringtonePath2 = ringtonePath.toString();
            }
            ErrorLogger.logValue("RingTongPath: ", ringtonePath2, "MoreGroup");
            // Read from MoreSettingActivity's static state at result time, so it must be set
            // before the picker is launched.
            boolean isPriceAlertSetting = MoreSettingActivity.isPriceAlertRingtone;
            // A null URI is labelled 靜音 (silent), and a URI containing "settings" is labelled 預設
            // (default). Any other URI is queried for its display name, with ".ogg" removed.
            if (ringtonePath2 == null) {
                settingTypeName = "\u975c\u97f3"; // 靜音
            } else if (ringtonePath2.contains("settings")) {
                settingTypeName = "\u9810\u8a2d"; // 預設
            } else {
                Cursor cursor = getContentResolver().query(Uri.parse(ringtonePath2), null, null, null, null);
                // If the query returns nothing or no rows, the label is empty and is not saved
                // below, though the URI still is.
                if (cursor == null || !cursor.moveToFirst()) {
                    settingTypeName = "";
                } else {
                    String systemName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    settingTypeName = systemName.replace(".ogg", "");
                    Logger2.log("MoreGroup", Arrays.toString(cursor.getColumnNames()));
                }
                // The cursor is closed whether or not a row was read.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // For price alerts the label goes to NAME_SYSTEM and the URI to INDEX_PRICEALERT; for
            // other sounds they go to NAME_OTHER and INDEX_OTHER.
            if (isPriceAlertSetting) {
                if (!"".equals(settingTypeName)) {
                    SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().preferences;
                    if (prefs != null) {
                        ErrorLogger.putString(prefs, "PREFS_NOTIFICATOIN_SOUND_NAME_SYSTEM", settingTypeName);
                    }
                }
                SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().preferences;
                if (prefs != null) {
                    String path = ringtonePath2;
                    // Silence is stored as the string "_EMPTY" in place of a null URI.
                    if (ringtonePath2 == null) {
                        path = "_EMPTY";
                    }
                    ErrorLogger.putString(prefs, "PREFS_NOTIFICATOIN_SOUND_INDEX_PRICEALERT", path);
                }
            } else {
                if (!"".equals(settingTypeName)) {
                    SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().preferences;
                    if (prefs != null) {
                        String name = settingTypeName;
                        ErrorLogger.putString(prefs, "PREFS_NOTIFICATOIN_SOUND_NAME_OTHER", name);
                    }
                }
                SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().preferences;
                if (prefs != null) {
                    String name = ringtonePath2;
                    if (ringtonePath2 == null) {
                        // Same "_EMPTY" marker as the price-alert branch when no ringtone was
                        // picked.
                        name = "_EMPTY";
                    }
                    ErrorLogger.putString(prefs, "PREFS_NOTIFICATOIN_SOUND_INDEX_OTHER", name);
                }
            }
        }
        // The superclass still receives every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        getCurrentActivity().onBackPressed();
    }

    @Override
    public final Class getPrimeActivityClass() {
        return MoreActivity.class;
    }
}
