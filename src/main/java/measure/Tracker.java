package measure;

/** Marks that a measurement client was set up (ForwardingCallback kind 7). */
public final class Tracker {
}
