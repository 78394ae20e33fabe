package app.multidex;

import android.content.Context;

import java.io.File;
import java.util.HashSet;

/**
 * Stand-in for the multidex support library (outside code, renamed in the build). The app calls it
 * from attachBaseContext: on a VM that loads every dex itself (ART, and the JVM under Robolectric)
 * nothing is patched, which is the only case this stand-in handles.
 */
public final class MultiDexInstaller {
    /** Source apks already installed, so a second call does nothing. */
    public static final HashSet<File> installedApks = new HashSet<>();
    /** True when java.vm.version is 2.1 or later, as on ART. */
    public static final boolean vmSupportsMultidex = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexInstaller() {
    }

    static boolean isVmMultidexCapable(String version) {
        if (version == null) {
            return false;
        }
        String[] parts = version.split("[^0-9]+");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 && parts[1].length() > 0 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Records the apk; secondary dex files are not extracted by this stand-in. */
    public static void install(Context context, File sourceApk, File dataDir) {
        synchronized (installedApks) {
            installedApks.add(sourceApk);
        }
    }
}
