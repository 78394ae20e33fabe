/*
 * Callback that receives a single int index from its caller.
 */
package app.error;

public interface IndexListener {
    void onIndex(int i);
}
