/*
 * Combines SessionObserver and IndexListener and adds a setter for an integer status.
 */
package app.error;

public interface StatusListener extends SessionObserver, IndexListener {
    void setStatus(int status);
}
