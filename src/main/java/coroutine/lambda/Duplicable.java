/*
 * Contract for objects that can return a Duplicable copy of themselves.
 */
package coroutine.lambda;

public interface Duplicable {
    Duplicable copy();
}
