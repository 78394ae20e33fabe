package app.ui.compat;

import java.util.WeakHashMap;

/** View compat holder: the per-view property map that the compat helpers keep. */
public final class InputContentCompat {
    public static final WeakHashMap viewPropertyMap = new WeakHashMap();
}
