package app.lornefen;

import android.app.LocaleManager;
import android.os.LocaleList;

/** The platform LocaleManager (API 33+), taken as the Object that getSystemService("locale") gives. */
public final class LocaleManagerApi {
    private LocaleManagerApi() {
    }

    public static LocaleList getLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
