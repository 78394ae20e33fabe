package kotlinsupport;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the app's Kotlin lambdas: kotlin-stdlib's Lambda, which knows its arity.
 */
public abstract class LambdaBase extends Lambda<Object> {

    public LambdaBase(int arity) {
        super(arity);
    }
}
