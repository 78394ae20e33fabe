package app.auth;

/**
 * Supplies a result on demand (LocalStore hands out its database helper this way).
 */
public interface ResultSupplier {
    Object get();
}
