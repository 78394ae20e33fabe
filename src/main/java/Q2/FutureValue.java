package Q2;

import java.util.ArrayList;
import java.util.List;

/** A value that is set once, later: its value (or o.FutureError) and who waits for it. */
public class FutureValue {
    public volatile Object value;
    public final List<Runnable> listeners = new ArrayList<>();
}
