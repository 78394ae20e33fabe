// Stand-in for autobahn-java WAMP TriConsumer.
package io.crossbar.autobahn.wamp.interfaces;

public interface TriConsumer<T, U, V> {
    void accept(T t, U u, V v);
}
