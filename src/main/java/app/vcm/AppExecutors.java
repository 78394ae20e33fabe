package app.vcm;

/** The VCM flag and its two values of one index row (IndexEntity.vcmEntity). */
public final class AppExecutors {
    /** "Y" while the volatility control mechanism is on */
    public Object code;
    public Object name;
    public Object value;
}
