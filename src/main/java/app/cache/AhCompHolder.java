package app.cache;

/** What a TimeoutWatcher watches over: it is told when its time ran out. */
public interface AhCompHolder {
    void onTimeout();
}
