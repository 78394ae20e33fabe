package k;

import j.n_2;

/** The toolbar presenter of the expanded action view: b is the item that is expanded, or null. */
public class d1_2 {
    public n_2 b;
}
