package e;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * An alert dialog's controller: its three buttons (i positive, l negative, o neutral), the
 * message each sends when clicked (k, n, q), and the handler (E) that dismisses dialog b.
 */
public class g_2 {
    public Object b;
    public View i;
    public Message k;
    public View l;
    public Message n;
    public View o;
    public Message q;
    public Handler E;
}
