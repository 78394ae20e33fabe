// Stand-in for kotlinx.coroutines' standalone coroutine (what launch() starts).
package H4;

import kotlin.coroutines.CoroutineContext;

public class k0_2 extends a_2 {
    public k0_2(CoroutineContext parent, boolean active) {
        super(parent, active);
    }
}
