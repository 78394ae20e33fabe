// Stand-in for androidx.activity.result ActivityResultRegistry (R8 name h_2): keys, request codes and pending results.
package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.C_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Unlike ActivityResultRegistry, it has no saved-state handling and its launchers have no
 * unregister; the register, dispatch and pending-result order follows the library.
 */
public abstract class h_2 {
    /** request code to key */
    public final HashMap<Integer, String> b = new HashMap<>();
    /** key to request code */
    public final HashMap<String, Integer> c = new HashMap<>();
    /** launched keys */
    public final ArrayList<String> e = new ArrayList<>();
    /** key to callback and contract */
    public final HashMap<String, f> f = new HashMap<>();
    /** parsed results waiting for a callback */
    public final HashMap<String, Object> g = new HashMap<>();
    /** raw results waiting for a callback */
    public final Bundle h = new Bundle();
    private final Random random = new Random();

    /** start the launch of the given request code */
    public abstract void b(int requestCode, C_2 contract, Object input);

    /** register */
    public d_2 c(final String key, final C_2 contract, b_2 callback) {
        Integer code = c.get(key);
        if (code == null) {
            // Codes here fall in 256 to 33022 (nextInt(32767) plus 256), while the library draws
            // request codes from 0x10000 upward.
            int rc = random.nextInt(0xFFFF - 0x10000 / 2) + 0x100;
            while (b.containsKey(rc)) {
                rc = random.nextInt(0xFFFF - 0x10000 / 2) + 0x100;
            }
            code = rc;
            b.put(code, key);
            c.put(key, code);
        }
        f.put(key, new f(callback, contract));
        if (g.containsKey(key)) {
            Object parsed = g.remove(key);
            callback.b(parsed);
        }
        a_2 pending = (a_2) h.getParcelable(key);
        if (pending != null) {
            h.remove(key);
            callback.b(contract.c(pending.a, pending.b));
        }
        final int requestCode = code;
        return new d_2() {
            @Override
            public void a(Object input) {
                e.add(key);
                try {
                    h_2.this.b(requestCode, contract, input);
                } catch (RuntimeException ex) {
                    e.remove(key);
                    throw ex;
                }
            }
        };
    }

    /** dispatchResult */
    public final boolean a(int requestCode, int resultCode, Intent data) {
        String key = b.get(requestCode);
        if (key == null) {
            return false;
        }
        f entry = f.get(key);
        if (entry != null && entry.a != null && e.contains(key)) {
            e.remove(key);
            entry.a.b(entry.b.c(resultCode, data));
        } else {
            g.remove(key);
            h.putParcelable(key, new a_2(resultCode, data));
        }
        return true;
    }
}
