package callback;

/** Receives a response body (null when there was none or it could not be read). */
public class BodyCallback {
    public final int kind;
    public String body;

    public BodyCallback(int kind) {
        this.kind = kind;
    }

    public void onBody(String body) {
        this.body = body;
    }
}
