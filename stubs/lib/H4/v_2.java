// Stand-in for kotlinx.coroutines' job: b is the key of a job in a context.
package H4;

import kotlin.coroutines.CoroutineContext;

public final class v_2 {
    public static final CoroutineContext.Key<Y_2> b = new CoroutineContext.Key<Y_2>() {
    };

    private v_2() {
    }
}
