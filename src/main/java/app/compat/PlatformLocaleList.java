/*
 * Wraps a platform LocaleList; isEmpty reports whether it holds no locales, straight from the
 * platform list.
 */
package app.compat;

import android.os.LocaleList;

/** The platform's LocaleList behind a LocaleListWrapper. */
public final class PlatformLocaleList {
    public final LocaleList list;

    public PlatformLocaleList(LocaleList list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
