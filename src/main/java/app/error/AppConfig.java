package app.error;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

import android.text.format.DateFormat;

import app.analytics.PageVisit;

import com.google.android.gms.internal.measurement.g1_2;

/**
 * The app's server hosts, its request URLs for login, trial and activation, and the process-wide
 * mode flags that the session sets at login and the screens read.
 *
 * Every host getter returns the app host: URL templates take it as their first %s.
 */
public final class AppConfig {
    static final String PROD_HOST = "service-host.example";
    static final String TEST_HOST = "staging-host.example";
    static final String APP_VERSION = "3.7.3";

    /** Requests go to the staging host instead of the production one. */
    public static boolean usingTestServer = false;
    public static boolean debug = false;
    public static boolean debugMode = false;
    /** Internal build: extra diagnostics in the trading and ad screens. */
    public static boolean enabled = false;

    /** 1 demo (TDLDEMO), 2 trial (BMPTRIAL), 3 account (ACCOUNTLOGIN). */
    public static int loginMode = 1;
    public static int svcPlanType = 1;
    public static boolean freeMode = false;
    public static boolean bmpMode = false;
    public static boolean delayMode = false;
    public static boolean demoMode = false;
    public static boolean realtimeEnabled = false;
    public static boolean streamingDisabled = false;
    public static boolean offlineMode = false;
    public static boolean localMode = false;
    public static boolean disableSync = false;
    public static boolean restrictedMode = false;
    public static boolean tradingSuspended = false;
    public static boolean hideSuspension = false;
    public static boolean hideAccountId = false;
    public static boolean showContentLayout = false;
    public static boolean showUsageNotice = false;
    public static boolean versionEnhancementEnabled = false;
    /** Shows the A-share panel on the stock screen. */
    public static boolean ASHARE = false;

    /** Formatted with (deviceId, deviceType, appVersion). */
    public static String activationUrl = "https://" + PROD_HOST
            + "/enroll/verifyDevice.do?device_id=%s&device_type=%s&version=%s";
    /** Formatted with (deviceId, deviceType, activationCode, appVersion). */
    public static String trialActivationUrlFormat = "https://" + PROD_HOST
            + "/enroll/activateTrial.do?device_id=%s&device_type=%s&active_code=%s&version=%s";

    public static String getHost() {
        return usingTestServer ? TEST_HOST : PROD_HOST;
    }

    public static String getServerHost() {
        return getHost();
    }

    public static String getBaseUrl() {
        return getHost();
    }

    public static String getUrlParameter() {
        return getHost();
    }

    public static String getLanguageCode() {
        return getHost();
    }

    public static String getLocale() {
        return getHost();
    }

    public static String getAccountId() {
        return getHost();
    }

    public static String getDeviceId() {
        return getHost();
    }

    public static String getDomain() {
        return getHost();
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The URL of the app-service login for an account. */
    public static String buildLoginParams(String accountId, String password) {
        return "https://" + getHost() + "/iphone/login.do?account=" + encode(accountId)
                + "&password=" + encode(password) + "&device_id=" + encode(g1_2.e())
                + "&device_type=2&version=" + APP_VERSION;
    }

    /** The URL of the free-trial login for this device. */
    public static String getFreeTrialUrl() {
        return "https://" + getHost() + "/iphone/freeTrialLogin.do?device_id=" + encode(g1_2.e())
                + "&device_type=2&version=" + APP_VERSION;
    }

    /** The URL of the free-trial sign-up for a phone number. */
    public static String encodePhone(String phone, String country) {
        return "https://" + getHost() + "/enroll/requestTrial.do?phone=" + encode(phone)
                + "&country=" + encode(country) + "&device_id=" + encode(g1_2.e())
                + "&device_type=2&version=" + APP_VERSION;
    }

    /** One usage (CDR) record: login name, user id, start, end and seconds used, comma separated. */
    public static String buildUsageKey(String loginName, String userId, PageVisit visit) {
        Calendar start = visit.startTime;
        Calendar end = visit.endTime != null ? visit.endTime : Calendar.getInstance();
        long seconds = Math.max(0L, (visit.endMillis - visit.startMillis) / 1000L);
        return loginName + "," + userId + "," + DateFormat.format("yyyyMMddHHmmss", start) + ","
                + DateFormat.format("yyyyMMddHHmmss", end) + "," + seconds;
    }

    private AppConfig() {}
}
