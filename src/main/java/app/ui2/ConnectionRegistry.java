package app.ui2;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The connections to the play-services clients, by key, and the handler whose thread runs their
 * callbacks.
 */
public final class ConnectionRegistry {
    public final Map clients = new ConcurrentHashMap();
    public final Map connections = new ConcurrentHashMap();
    public final Handler handler = new Handler(Looper.getMainLooper());
}
