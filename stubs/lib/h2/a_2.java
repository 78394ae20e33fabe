// Stand-in for play-services' wake lock: a held count under a lock, released on timeout.
package h2;

public class a_2 {
    public final Object a = new Object();
    /** held count */
    public int c;
    /** tag */
    public final String j;

    public a_2(String tag) {
        this.j = tag;
    }

    public boolean b() {
        synchronized (a) {
            return c > 0;
        }
    }

    public void d() {
        synchronized (a) {
            if (c > 0) {
                c--;
            }
        }
    }

    public void e() {
        synchronized (a) {
            c = 0;
        }
    }
}
