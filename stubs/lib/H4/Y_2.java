// Stand-in for kotlinx.coroutines' job implementation: a scope's job, held in its context.
package H4;

import kotlin.coroutines.AbstractCoroutineContextElement;

public final class Y_2 extends AbstractCoroutineContextElement {
    public Y_2() {
        super(v_2.b);
    }
}
