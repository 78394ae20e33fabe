package functional;

/**
 * A two-argument function value.
 */
public interface BiFunction2 {
    Object invoke(Object first, Object second);
}
