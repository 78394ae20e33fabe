package app.lornefen;

import android.view.Menu;
import android.view.Window;

/** Stand-in for appcompat's tool bar action bar: the window callback that fills its menu. */
public class I_2 {
    public final Window.Callback b;
    private final Menu menu;

    public I_2(Window.Callback callback, Menu menu) {
        this.b = callback;
        this.menu = menu;
    }

    public Menu p() {
        return menu;
    }
}
