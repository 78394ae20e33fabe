/*
 * Settings page for the login option, the primary-quote on/off pair, and notification sound and
 * vibration. onResume reads preferences into the views and sets the back button's text from the
 * Come.From extra; onBackPressed then routes by that text. Clicks on the quote boxes hand the work
 * to a background task, the sound rows open the system ringtone picker, and the voice and vibrate
 * boxes write their preference when toggled. The static isPriceAlertRingtone records which sound a
 * pending picker result belongs to.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.analytics.ActivityGroupController;
import app.async.DismissOnCancelListener;
import app.dialog.DialogClickListener;
import app.dispatch3.DispatchTask2;
import app.dispatch4.RapidClickGuard;
import app.error.AppConfig;
import app.executors.AppExecutors;
import logging.ErrorLogger;
import logging.Logger2;
import push.PushMessageState;
import app.notification.SharedPrefsManager;
import app.ui.BaseStockActivity2;
import app.ui.LogoutClickListener;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.AccountDelActivity;
import cc.quarovo.tdstock.activity.AccountLoginActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import java.util.concurrent.ExecutorService;

public class MoreSettingActivity extends BaseStockActivity2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public final String TAG;
    public ViewGroup loginOption;
    public CheckBox offCheckBox;
    public CheckBox onCheckBox;
    public ViewGroup soundOptions;
    public ViewGroup notificationOptions;
    public CheckBox notifyCheckBox;
    public CheckBox vibrateCheckBox;
    public TextView soundNameSystem;
    public TextView soundNameOther;
    public Button backButton;
    /**
     * Set by openRingtonePicker before the picker starts: true means the price alert sound, false
     * the other sound. Starts as true.
     */
    public static boolean isPriceAlertRingtone;

    static {
        MoreSettingActivity.isPriceAlertRingtone = true;
    }

    {
        this.TAG = "MoreSettingActivity";
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_layout);
        this.loginOption = (ViewGroup) findViewById(R.id.viewgroup_settings_login);
        this.loginOption.setOnClickListener(this);
        this.offCheckBox = (CheckBox) findViewById(R.id.rbPrimaryQuotesOff);
        this.onCheckBox = (CheckBox) findViewById(R.id.rbPrimaryQuotesOn);
        this.offCheckBox.setOnClickListener(this);
        this.onCheckBox.setOnClickListener(this);
        this.soundOptions = (ViewGroup) findViewById(R.id.viewgroup_notification_options);
        this.notificationOptions = (ViewGroup) findViewById(R.id.viewgroup_settings_notificationsound_settings);
        this.notificationOptions.setOnClickListener(this);
        ((ViewGroup) findViewById(R.id.viewgroup_settings_notificationsound)).setOnClickListener(this);
        this.notifyCheckBox = (CheckBox) findViewById(R.id.rb_sound_notification_isCheck);
        this.notifyCheckBox.setOnCheckedChangeListener(this);
        this.vibrateCheckBox = (CheckBox) findViewById(R.id.rb_sound_vibrateisCheck);
        this.vibrateCheckBox.setOnCheckedChangeListener(this);
        this.soundNameSystem = (TextView) findViewById(R.id.sound_name_system);
        this.soundNameOther = (TextView) findViewById(R.id.sound_name_other);
        this.backButton = (Button) findViewById(R.id.spiriton_back_title);
        this.backButton.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_resetpin).setOnClickListener(this);
        // Only the delete button goes through RapidClickGuard; the other clickable views are
        // handled in onClick by view id.
        findViewById(R.id.btn_delete_login).setOnClickListener(new RapidClickGuard(this));
    }

    /**
     * Routing depends on the back button's text, which onResume sets from the Come.From extra. The
     * back string returns to MoreActivity, the notification-setting string goes to
     * C2DMPriceAlertActivity, and any other text falls through to the default back handling.
     */
    @Override
    public final void onBackPressed() {
        if (this.getResources().getString(R.string.back).equals(this.backButton.getText())) {
            this.switchForward(MoreActivity.class);
            return;
        }
        if (this.getResources().getString(R.string.settings_notification_setting).equals(this.backButton.getText())) {
            Intent intent = new Intent(this.getApplicationContext(), C2DMPriceAlertActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.SwitchForwardActivity(C2DMPriceAlertActivity.class, intent);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Android calls onNewIntent before the following onResume, so copying the extras here lets
        // that onResume's Come.From check see the latest caller.
        super.onNewIntent(intent);
        Logger2.log("p", "ready to update the intent!");
        this.getIntent().putExtras(intent);
    }

    @Override
    public final void onCheckedChanged(CompoundButton argument, boolean checked) {
        switch (argument.getId()) {
        case 2131296615: {
        	// rb_sound_notification_isCheck
        	SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().prefs;
        	// The preference is written only when the preference store exists, but the options'
        	// enabled state follows the box either way.
        	if (prefs != null) {
        		ErrorLogger.putBoolean(prefs, "PREFS_ONOFF_HUMANVOICES", checked);
        	}
            this.setNotificationOptionsEnabled(checked);
            return;
        }
        case 2131296616: {
        	// rb_sound_vibrateisCheck
        	SharedPreferences prefs = SharedPrefsManager.getNotificationInstance().prefs;
        	if (prefs != null) {
        		ErrorLogger.putBoolean(prefs, "PREFS_ONOFF_VIBRATE", checked);
        	}
            return;
        }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 2131296402:
        // Only asks for confirmation; the dialog is shown on topActivity, and the outcome is left
        // to the listeners passed to showCustomDialog.
        LogoutClickListener listener = new LogoutClickListener(4);
        DialogClickListener dialogClickListener = new DialogClickListener(this, 6);
        Context context = topActivity;
        DismissOnCancelListener dismissListener = new DismissOnCancelListener(13);
        CommonUtils.showCustomDialog(context, "", "註銷登錄後，閣下將無法收到推送通知，下次進入需要重新登入"
        		, context.getString(R.string.cancel), listener,context.getString(R.string.ok),dialogClickListener,dismissListener,true);
        return;
        case 2131297194: {
            this.onBackPressed();
            return;
        }
        case 2131297259: {
            // Both sound rows share openRingtonePicker; the flag picks the price alert sound
            // (true) or the other sound (false).
            this.openRingtonePicker(true);
            return;
        }
        case 2131297258: {
            this.openRingtonePicker(false);
            return;
        }
        // The clicked view is cast to CheckBox, so this id must belong to a CheckBox. The task
        // runs on the task executor, off the main thread, with true here and false for the next
        // id.
        case 2131296617: {
            ((ExecutorService) AppExecutors.getInstance().taskExecutor).execute(new DispatchTask2(this, true, (CheckBox)v, 1));
            return;
        }
        case 2131296618: {
            ((ExecutorService) AppExecutors.getInstance().taskExecutor).execute(new DispatchTask2(this, false, (CheckBox)v, 1));
            return;
        }
        case 2131296494: {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.switchToActivityWithIntent(AccountDelActivity.class, intent);
            return;
        }
        case 2131296497: {
            // Set before the switch so AccountLoginActivity finds it already true.
            PushMessageState.fromAccountLogin = true;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            this.switchToActivityWithIntent(AccountLoginActivity.class, intent);
            return;
        }
        }
    }

    /**
     * Builds a system ringtone picker intent for notification sounds (type 2 is
     * RingtoneManager.TYPE_NOTIFICATION), preselected with the stored sound. The stored value
     * "_EMPTY" becomes a null URI, so the picker opens with nothing selected; any other value is
     * parsed as a URI. The picker starts from the parent activity with request code 1, so the
     * result arrives there, and isPriceAlertRingtone is the only marker of which sound it is for.
     */
    public final void openRingtonePicker(boolean isPriceAlert) {
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        intent.putExtra("android.intent.extra.ringtone.TYPE", 2);
        intent.putExtra("android.intent.extra.ringtone.TITLE", this.getString(R.string.settings_notification_settings));
        String isPriceAlertValue;
        if (isPriceAlert == true) {
            isPriceAlertValue = SharedPrefsManager.getNotificationInstance().getNotificationSoundPriceAlert();
        } else {
            isPriceAlertValue = SharedPrefsManager.getNotificationInstance().getNotificationSoundOther();
        }
        String message = "IsPriceAlert: " + isPriceAlertValue;
        Logger2.log(this.TAG, message);
        Uri uri;
		if(!"_EMPTY".equals(isPriceAlertValue)){
		uri = Uri.parse(isPriceAlertValue);
		}else{
		uri = null;
		}
        intent.putExtra("android.intent.extra.ringtone.EXISTING_URI",uri);
        MoreSettingActivity.isPriceAlertRingtone = isPriceAlert;
        this.getParent().startActivityForResult(intent, 1);
    }

    /**
     * Sets the options group's enabled state to the opposite of the argument and recolours each
     * child; every child must be a TextView or the cast throws. Called with the human-voice box
     * state from onCheckedChanged and onResume.
     */
    public final void setNotificationOptionsEnabled(boolean enabled) {
        this.notificationOptions.setEnabled(!enabled);
        int childCount = this.notificationOptions.getChildCount();
        int childIndex = 0;
        while (childIndex < childCount) {
            ((TextView) this.notificationOptions.getChildAt(childIndex)).setTextColor(enabled ? -7829368 : -1);
            childIndex++;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewGroup loginView = this.loginOption;
        int visibility;
        // In restricted mode the login row is hidden (8 is View.GONE); otherwise it is shown (0).
        if (AppConfig.restrictedMode) {
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        loginView.setVisibility(visibility);
        // The on and off boxes are always set opposite each other, following the stored
        // primary-quotes flag.
        if (SharedPrefsManager.getMixInstance().isPrimaryQuotesOn()) {
            this.onCheckBox.setChecked(true);
            this.offCheckBox.setChecked(false);
        }else {
            this.onCheckBox.setChecked(false);
            this.offCheckBox.setChecked(true);
        }
        SharedPreferences prefs2 = SharedPrefsManager.getNotificationInstance().prefs;
        // Notifications count as on when the preference store is missing or the key is unset.
        boolean isChecked = true;
        if (prefs2 != null) {
            isChecked = prefs2.getBoolean("PREFS_ONOFF_NOTIFICATION", true);
        }
        // With notifications off, the whole sound block is hidden and its boxes and labels are not
        // refreshed, so they keep whatever they showed before.
        if (!isChecked) {
            this.soundOptions.setVisibility(View.GONE);
        } else {
            this.soundOptions.setVisibility(View.VISIBLE);
            Logger2.log(this.TAG, "Init Notification IsChecked.");
            isChecked = SharedPrefsManager.getNotificationInstance().isHumanVoiceEnabled();
            this.notifyCheckBox.setChecked(isChecked);
            this.setNotificationOptionsEnabled(isChecked);
            this.vibrateCheckBox.setChecked(SharedPrefsManager.getNotificationInstance().isVibrateEnabled());
            SharedPreferences prefs3 = SharedPrefsManager.getNotificationInstance().prefs;
            String name;
            // Each sound name falls back to the same default text when the store is missing or the
            // key is absent.
            if (prefs3 == null) {
                name = "預設";
            }else {
                name = prefs3.getString("PREFS_NOTIFICATOIN_SOUND_NAME_SYSTEM", "預設");
            }
            this.soundNameSystem.setText(name);
            SharedPreferences prefs4 = SharedPrefsManager.getNotificationInstance().prefs;
            String soundName;
            if (prefs4 == null) {
            	soundName = "預設";
            } else {
            	soundName =  prefs4.getString("PREFS_NOTIFICATOIN_SOUND_NAME_OTHER", "預設");
            }
            this.soundNameOther.setText(soundName);
        }
        // Only these two callers change the back text; any other or missing Come.From leaves the
        // text as it was, and onBackPressed then reads that text.
        if ("C2DMPriceAlertActivity".equals(this.getIntent().getStringExtra("Come.From"))) {
            this.backButton.setText(R.string.settings_notification_setting);
        } else if ("MoreActivity".equals(this.getIntent().getStringExtra("Come.From"))) {
            this.backButton.setText(R.string.back);
        }
    }
}
