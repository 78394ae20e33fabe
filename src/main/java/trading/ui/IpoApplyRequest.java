package trading.ui;

/** An IPO application waiting for the trading password: the IPO screen and the quantity/amount value. */
public final class IpoApplyRequest {
    public final Object activity;
    public final Object value;

    public IpoApplyRequest(Object activity, Object value) {
        this.activity = activity;
        this.value = value;
    }
}
