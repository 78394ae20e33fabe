package options;

/** The option set that a trade navigator is built with, chosen by its number. */
public final class TradeOptions {
    public final int kind;

    public TradeOptions(int kind) {
        this.kind = kind;
    }
}
