package app.callback2;

/** Stand-in for recyclerview's item animator: the base of a list's item animators. */
public abstract class E_2 {
}
