/*
 * Keeps process-wide notification settings, push tokens, notification ids and a counter in one
 * private SharedPreferences file. Init must run with a Context before most methods have effect:
 * until prefs is set, getters return fixed defaults and setters do nothing or return false.
 * GetNotificationIds and SaveNotificationIds call Init themselves. Every write uses commit, so it
 * is saved synchronously, and the savers that return a boolean pass on its result. Tokens and
 * their saved flags use keys made of a prefix plus the caller's password argument, so each value
 * of that argument has its own entries.
 */
package cc.quarovo.tdstock.notification.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationConfigInfo {
	/**
	 * Sound value returned by both sound getters when nothing is stored; DISABLE_SOUND is what the
	 * setters store when given null.
	 */
	public final static String DEFAULT_SOUND = "_DEFAULT";
	public final static String DISABLE_SOUND = "_EMPTY";

	private final String PREFS_NOTIFICATION_FILENAME = "shares_prefs_notification";
	private final String PREFS_ONOFF_NOTIFICATION = "PREFS_ONOFF_NOTIFICATION";

	public final String PREFS_ONOFF_HUMANVOICES = "PREFS_ONOFF_HUMANVOICES";
	private final String PREFS_ONOFF_VIBRATE = "PREFS_ONOFF_VIBRATE";
	/**
	 * Key of the integer counter used by addCounter, clearCounter and getCounter.
	 */
	private final String PREFS_NOTIFIER_COUNT = "prefs_notification_count";
	private final String PREFS_NOTIFICATOIN_SOUND_INDEX_PRICEALERT = "PREFS_NOTIFICATOIN_SOUND_INDEX_PRICEALERT";
	private final String PREFS_NOTIFICATOIN_SOUND_INDEX_OTHER = "PREFS_NOTIFICATOIN_SOUND_INDEX_OTHER";
	public final String PREFS_NOTIFICATOIN_SOUND_NAME_SYSTEM = "PREFS_NOTIFICATOIN_SOUND_NAME_SYSTEM";
	public final String PREFS_NOTIFICATOIN_SOUND_NAME_OTHER = "PREFS_NOTIFICATOIN_SOUND_NAME_OTHER";
	private static NotificationConfigInfo _inst = null;

	/**
	 * Set once by Init; later Init calls, even with another Context, keep the first prefs.
	 */
	private boolean isInitialized = false;
	private SharedPreferences prefs;

	private final String PREFS_NOTIFICATION_IDS = "notification.ids";
	private final String PREFS_GCM_TOKEN_SAVED = "PREFS_GCM_TOKEN_SAVED_";
	private final String PREFS_DATA_GCM_TOKEN = "PREFS_DATA_GCM_TOKEN_";
	private final String PREFS_FCM_TOKEN_SAVED = "PREFS_FCM_TOKEN_SAVED_";
	private final String PREFS_DATA_FCM_TOKEN = "PREFS_DATA_FCM_TOKEN_";

	/**
	 * singleton
	 */
	private NotificationConfigInfo() {
	}

	/**
	 * get singleton's instance
	 */
	public static NotificationConfigInfo GetInstance() {
		// Created lazily on the first call and reused after that.
		if (null == _inst) {
			_inst = new NotificationConfigInfo();
		}

		return _inst;
	}

	/**
	 * get FCM's TOKEN
	 */
	public String GetFCMToken(String password) {
		// Key is the prefix joined to the argument, e.g. password "a" reads
		// "PREFS_DATA_FCM_TOKEN_a"; the result is an empty string when the key is absent or Init
		// has not run.
		if (null == prefs)
			return "";
		else
			return prefs.getString(PREFS_DATA_FCM_TOKEN + password, "");
	}

	/**
	 * get GCM's TOKEN
	 */
	public String GetGCMToken(String password) {
		if (null == prefs)
			return "";
		else
			return prefs.getString(PREFS_DATA_GCM_TOKEN + password, "");
	}

	/**
	 * To obtain notification id
	 */
	public String GetNotificationIds(Context ctx) {
		// Initialises on demand, so this works before any explicit Init call.
		if (null == prefs)
			Init(ctx);

		return prefs.getString(PREFS_NOTIFICATION_IDS, "");
	}

	/**
	 * To obtain other notification of sound.
	 */
	public String GetOtherSoundValue() {
		if (null == prefs)
			return DEFAULT_SOUND;
		else
			return (prefs.getString(PREFS_NOTIFICATOIN_SOUND_INDEX_OTHER,
					DEFAULT_SOUND));

	}

	/**
	 * To obtain price alert notification of sound.
	 */
	public String GetPriceAlertSoundValue() {
		if (null == prefs)
			return DEFAULT_SOUND;
		else
			return (prefs.getString(PREFS_NOTIFICATOIN_SOUND_INDEX_PRICEALERT,
					DEFAULT_SOUND));
	}

	/**
	 * initialize NotificationConfig.
	 */
	public void Init(Context ctx) {
		if (!isInitialized) {
			prefs = ctx.getSharedPreferences(PREFS_NOTIFICATION_FILENAME, Context.MODE_PRIVATE);
			isInitialized = true;
		}
	}

	/**
	 * Whether or not to save the FCM TOKEN.
	 */
	public boolean IsFCMTokenSaved(String password) {
		if (null == prefs)
			return false;
		else
			return prefs.getBoolean(PREFS_FCM_TOKEN_SAVED + password, false);
	}

	/**
	 * Whether or not to save the GCM TOKEN.
	 */
	public boolean IsGCMTokenSaved(String password) {
		// Short-circuits to false before Init, the same outcome as IsFCMTokenSaved.
		return (null != prefs)
				&& prefs.getBoolean(PREFS_GCM_TOKEN_SAVED + password, false);
	}

	/**
	 * Whether to open AUDIO.
	 */
	public boolean IsOnHumanVoices() {
		// Defaults to true, so an unset switch counts as on.
		if (null == prefs)
			return true;
		else
			return prefs.getBoolean(PREFS_ONOFF_HUMANVOICES, true);
	}

	/**
	 * Whether to open notification.
	 */
	public boolean IsOnNotification() {
		if (null == prefs)
			return true;
		else
			return prefs.getBoolean(PREFS_ONOFF_NOTIFICATION, true);
	}

	/**
	 * Whether open vibrator.
	 */
	public boolean IsOnVibrate() {
		if (null == prefs)
			return true;
		else
			return prefs.getBoolean(PREFS_ONOFF_VIBRATE, true);
	}

	/**
	 * To save the FCM token.
	 */
	public boolean SaveFCMTokenSaved(String password, String token) {
		if (null == prefs)
			return false;
		else
			return prefs.edit()
					.putBoolean(PREFS_FCM_TOKEN_SAVED + password, true)
					.putString(PREFS_DATA_FCM_TOKEN + password, token).commit();
	}

	/**
	 * To save the GCM token.
	 */
	public boolean SaveGCMTokenSaved(String password, String token) {
		if (null == prefs)
			return false;
		else
			return prefs.edit()
					.putBoolean(PREFS_GCM_TOKEN_SAVED + password, true)
					.putString(PREFS_DATA_GCM_TOKEN + password, token).commit();
	}

	/**
	 * SAVE notification id.
	 */
	public boolean SaveNotificationIds(Context ctx, String ids) {
		if (null == prefs)
			Init(ctx);

		return prefs.edit().putString(PREFS_NOTIFICATION_IDS, ids).commit();
	}

	/**
	 * Turn AUDIO on or off.
	 */
	public void SetOnOffHumanVoices(boolean isOn) {
		if (null == prefs)
			return;

		prefs.edit().putBoolean(PREFS_ONOFF_HUMANVOICES, isOn).commit();
	}

	/**
	 * Turn notification on or off.
	 */
	public void SetOnOffNotification(boolean isOn) {
		if (null == prefs)
			return;

		prefs.edit().putBoolean(PREFS_ONOFF_NOTIFICATION, isOn).commit();
	}

	/**
	 * The other notification of sound.
	 */
	public void SetOnOffOtherSound(String strNotifiedSound) {
		if (null == prefs)
			return;

		// A null choice is stored as DISABLE_SOUND, which differs from the DEFAULT_SOUND returned
		// when nothing is stored.
		if (null == strNotifiedSound)
			strNotifiedSound = DISABLE_SOUND;

		prefs.edit().putString(PREFS_NOTIFICATOIN_SOUND_INDEX_OTHER,
				strNotifiedSound).commit();
	}

	/**
	 * Price alert sound notice.
	 */
	public void SetOnOffPriceAlertSound(String strPriceAlertSound) {
		if (null == prefs)
			return;

		if (null == strPriceAlertSound)
			strPriceAlertSound = DISABLE_SOUND;

		prefs.edit().putString(PREFS_NOTIFICATOIN_SOUND_INDEX_PRICEALERT,
				strPriceAlertSound).commit();
	}

	/**
	 * Turn vibration on or off.
	 */
	public boolean SetOnOffVibrate(boolean isOn) {
		if (null == prefs)
			return false;
		else
			return prefs.edit().putBoolean(PREFS_ONOFF_VIBRATE, isOn).commit();
	}

	/**
	 * Add operation counter.
	 */
	public synchronized void addCounter() {
		if (null == prefs)
			return;

		// Read then write inside a synchronized method, so concurrent calls on this instance do
		// not lose increments; a stored 4 becomes 5.
		int curCounter = prefs.getInt(PREFS_NOTIFIER_COUNT, 0);
		prefs.edit().putInt(PREFS_NOTIFIER_COUNT, curCounter + 1).commit();
	}

	/**
	 * clear counter.
	 */
	public synchronized void clearCounter() {
		if (null == prefs)
			return;

		prefs.edit().putInt(PREFS_NOTIFIER_COUNT, 0).commit();
	}

	public synchronized int getCounter() {
		if (null == prefs)
			return 0;

		return prefs.getInt(PREFS_NOTIFIER_COUNT, 0);
	}

	/**
	 * The other notification of AUDIO.
	 */
	public String getOtherOnSound() {
		// Falls back to a fixed label in the code when nothing is stored or Init has not run.
		if (null == prefs)
			return "預設";
		else
			return (prefs.getString(PREFS_NOTIFICATOIN_SOUND_NAME_OTHER,
					"預設"));

	}

	/**
	 * Price alert AUDIO notice.
	 */
	public String getPriceAlertOnSound() {
		if (null == prefs)
			return "預設";
		else
			return (prefs.getString(
					PREFS_NOTIFICATOIN_SOUND_NAME_SYSTEM, "預設"));
	}

	public void setOtherOnSound(String strOtherSound) {
		if (null == prefs)
			return;

		// A null argument is not replaced here; SharedPreferences treats putString with null as
		// removing the key, so the getter then returns its fixed label.
		prefs.edit().putString(PREFS_NOTIFICATOIN_SOUND_NAME_OTHER,
				strOtherSound).commit();
	}

	public void setPriceAlertOnSound(String strPriceAlertSound) {
		if (null == prefs)
			return;

		prefs.edit().putString(PREFS_NOTIFICATOIN_SOUND_NAME_SYSTEM,
				strPriceAlertSound).commit();
	}

}
