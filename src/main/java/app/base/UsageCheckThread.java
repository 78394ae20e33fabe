/*
 * Under the owner's token lock, passes index to the stream client's setStateIfConnecting; a false
 * result clears the owner's connecting flag.
 */
package app.base;

public final class UsageCheckThread extends Thread {

    public final int index;

    public final SessionApplication owner;

    public UsageCheckThread(SessionApplication owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        synchronized (owner.tokenLock) {
            if (!owner.streamClient.setStateIfConnecting(index)) {
                owner.connecting = false;
            }
        }
    }
}
