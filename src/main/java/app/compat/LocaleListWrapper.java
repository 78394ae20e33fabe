package app.compat;

import android.os.LocaleList;

/** A list of locales, as the app's locale sync reads it from the platform. */
public final class LocaleListWrapper {
    public static final LocaleListWrapper empty = new LocaleListWrapper(new PlatformLocaleList(LocaleList.getEmptyLocaleList()));

    public final PlatformLocaleList locales;

    public LocaleListWrapper(PlatformLocaleList locales) {
        this.locales = locales;
    }
}
