package app.lornefen;

import android.content.Context;
import android.view.Menu;
import android.view.Window;

/** A screen's delegate: its context and window, to which menu events are handed on. */
public class ActivityDelegate extends AppLocaleManager {
    public final Context context;
    public Window window;

    public ActivityDelegate(Context context, Window window) {
        this.context = context;
        this.window = window;
    }

    /** Tells the window's callback that the action bar's menu panel (108) was closed. */
    public void dispatchMenu(Object menu) {
        Window.Callback callback = window == null ? null : window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, (Menu) menu);
        }
    }
}
