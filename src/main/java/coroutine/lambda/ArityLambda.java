/*
 * Base for coroutine lambdas that store their parameter count and return it from getArity.
 * toString defers to BaseContinuation while a completion is attached. Otherwise it renders the
 * first generic interface the class declares.
 */
package coroutine.lambda;

import continuation.Continuation;

import runtime.ArityFunction;
import runtime.KotlinIntrinsics;
import runtime.KotlinReflection;

public abstract class ArityLambda extends BaseContinuation implements ArityFunction {
    public final int arity;

    public ArityLambda(int i, Continuation continuation) {
        super(continuation);
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (completion != null) {
            return super.toString();
        }
        KotlinReflection reflectionFactory = KotlinReflection.factory;
        reflectionFactory.getClass();
        // Index 0 assumes the subclass declares at least one interface; if it declares none, this
        // throws ArrayIndexOutOfBoundsException.
        String kotlinLikeGenericTypeRef = getClass().getGenericInterfaces()[0].toString();
        // Strip the "kotlin.jvm.functions." prefix
        if (kotlinLikeGenericTypeRef.startsWith("kotlin.jvm.functions.")) {
            // 21 is the prefix length, so "kotlin.jvm.functions.Function2<A, B, C>" becomes
            // "Function2<A, B, C>".
            kotlinLikeGenericTypeRef = kotlinLikeGenericTypeRef.substring(21);
        }
        KotlinIntrinsics.checkNotNull(kotlinLikeGenericTypeRef, "renderLambdaToString(this)");
        return kotlinLikeGenericTypeRef;
    }
}
