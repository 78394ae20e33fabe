package L;

import java.util.WeakHashMap;

/** View helpers: the animators started on views, by view. */
public final class Z_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private Z_2() {
    }
}
