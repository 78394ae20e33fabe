package supply;

/** Gives a value once one is there. */
public interface ValueProvider {
    Object get();

    boolean hasValue();
}
