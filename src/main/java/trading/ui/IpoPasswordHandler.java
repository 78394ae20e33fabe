package trading.ui;

/** Hands the password prompt's answer on for request (an IpoApplyRequest). */
public final class IpoPasswordHandler {
    public final Object request;

    public IpoPasswordHandler(Object request) {
        this.request = request;
    }
}
