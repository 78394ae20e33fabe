// Stand-in for kotlinx.coroutines' coroutine dispatcher: a context element that runs blocks.
package H4;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.ContinuationInterceptor;

public abstract class u_2 extends AbstractCoroutineContextElement {
    public u_2() {
        super(ContinuationInterceptor.Key);
    }

    public abstract void dispatch(Runnable block);
}
