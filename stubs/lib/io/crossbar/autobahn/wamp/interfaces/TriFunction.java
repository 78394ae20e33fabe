// Stand-in for autobahn-java WAMP TriFunction.
package io.crossbar.autobahn.wamp.interfaces;

public interface TriFunction<T, U, V, R> {
    R apply(T t, U u, V v);
}
