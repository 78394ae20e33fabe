package app.callback2;

import java.util.ArrayList;

/**
 * Stand-in for recyclerview's default item animator: its durations (d remove, e move, f change)
 * and its lists of pending and running animations.
 */
public class h_2 extends E_2 {
    public long d = 120L;
    public long e = 250L;
    public long f = 250L;
    public final ArrayList h = new ArrayList();
    public final ArrayList i = new ArrayList();
    public final ArrayList j = new ArrayList();
    public final ArrayList k = new ArrayList();
    public final ArrayList l = new ArrayList();
    public final ArrayList m = new ArrayList();
    public final ArrayList n = new ArrayList();
    public final ArrayList q = new ArrayList();
}
