package runtime;

import kotlin.jvm.internal.FunctionBase;

/**
 * A function value that knows its parameter count (kotlin-stdlib's FunctionBase).
 */
public interface ArityFunction extends FunctionBase<Object> {
}
