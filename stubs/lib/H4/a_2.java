// Stand-in for kotlinx.coroutines' coroutine: M() starts a block on the context's dispatcher; the block resumes it with its result.
package H4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class a_2 implements Continuation<Object> {
    private final CoroutineContext context;
    /** the outcome once resumed: a value or a kotlin.Result failure */
    public volatile Object result;
    public volatile boolean completed;

    public a_2(CoroutineContext parent, boolean active) {
        this.context = parent;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object outcome) {
        result = outcome;
        completed = true;
    }

    public void M(int start, Object receiver, Function2 block) {
        Runnable run = () -> {
            Object outcome = block.invoke(receiver, this);
            if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                resumeWith(outcome);
            }
        };
        Object dispatcher = context.get(ContinuationInterceptor.Key);
        if (dispatcher instanceof u_2) {
            ((u_2) dispatcher).dispatch(run);
        } else {
            run.run();
        }
    }
}
