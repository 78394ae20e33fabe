package support;

/** The app details that crash reports carry; filled once by the crash handler's installer. */
public final class CrashInfo {
    public static String appVersion = "unknown";
    public static String appPackage = "unknown";

    private CrashInfo() {
    }
}
