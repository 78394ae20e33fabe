package handlers;

/**
 * Base of the handler elements: each is stored under its key.
 */
public abstract class BaseHandler {
    public final Object key;

    public BaseHandler(Object key) {
        this.key = key;
    }
}
