package app.lornefen;

import app.compat.LocaleListWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens' delegates that keep the app's chosen locales. managers holds the live
 * delegates (weakly); cachedLocales is the list kept below API 33; initialized is set once the
 * stored locales have been synced to the platform (TaskDispatcher code 22).
 */
public abstract class AppLocaleManager {
    public static final List<WeakReference<AppLocaleManager>> managers = new ArrayList<>();
    public static LocaleListWrapper cachedLocales = null;
    public static boolean initialized = false;

    protected AppLocaleManager() {
        synchronized (managers) {
            managers.add(new WeakReference<>(this));
        }
    }
}
