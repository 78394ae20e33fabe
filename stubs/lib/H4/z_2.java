// Stand-in for kotlinx.coroutines' context helpers: b() makes a new coroutine's context from its scope's.
package H4;

import kotlin.coroutines.CoroutineContext;

public final class z_2 {
    private z_2() {
    }

    public static CoroutineContext b(CoroutineContext scope, CoroutineContext added, boolean copy) {
        return scope.plus(added);
    }
}
