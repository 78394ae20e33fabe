package app.transport;

/**
 * A pair of values handed to a worker: a subscription's items and its name, or the two views of
 * a broker queue row. kind tells which pair it is.
 */
public final class SoapTransport {
    public final int kind;
    public Object first;
    public Object second;

    public SoapTransport(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public SoapTransport(int kind, boolean unused) {
        this.kind = kind;
    }
}
