// Stand-in for androidx.emoji2 FontRequestEmojiCompatConfig's loader (R8 name n_2): context, lock, executor, callback.
package androidx.emoji2.text;

import android.content.Context;
import java.util.concurrent.Executor;

public class n_2 implements i_2 {
    /** context */
    public final Context a;
    /** lock */
    public final Object d = new Object();
    /** executor */
    public Executor f;
    /** the waiting callback */
    public app.window.WindowInsetsHelper h;

    public n_2(Context context) {
        this.a = context;
    }

    @Override
    public void a(app.window.WindowInsetsHelper callback) {
        synchronized (d) {
            h = callback;
        }
    }

    /** cleanUp: drops the callback */
    public void b() {
        synchronized (d) {
            h = null;
        }
    }

    /** fetchFonts: no font provider answers here, so the request reports status 1 (not found). */
    public app.task.FontRequestResult d() {
        return new app.task.FontRequestResult(1, null);
    }
}
