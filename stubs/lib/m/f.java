// Stand-in for androidx.arch.core SafeIterableMap (R8 name f): b the entries in order, c the iterators in use.
package m;

import java.util.LinkedHashMap;
import java.util.WeakHashMap;

public class f {
    public final LinkedHashMap<Object, Object> b = new LinkedHashMap<>();
    public final WeakHashMap<Object, Boolean> c = new WeakHashMap<>();
}
