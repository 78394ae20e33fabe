package function;

/** A function of two arguments. */
public interface PairFunction {
    Object apply(Object first, Object second);
}
