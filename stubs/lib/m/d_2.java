// Stand-in for androidx.arch.core SafeIterableMap's iterator (R8 name d_2): walks the map's entries in order.
package m;

import java.util.Iterator;
import java.util.Map;

public class d_2 implements Iterator<Map.Entry<Object, Object>> {
    private final Iterator<Map.Entry<Object, Object>> it;

    public d_2(f map) {
        it = map.b.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        return it.next();
    }
}
