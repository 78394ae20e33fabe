package optional;

/** A value that is present. */
public final class OptionalValue {
    public final Object value;

    public OptionalValue(Object value) {
        this.value = value;
    }
}
