package app.push;

/** Takes one value that an observed source emits. */
public interface MenuEventCallback {
    void accept(Object value);
}
