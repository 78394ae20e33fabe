package adui;

/** The shared instance that RedirectWebViewClient looks up before it loads a redirect; it holds no state. */
public final class MeanLineCallback {
    public static final MeanLineCallback instance = new MeanLineCallback();
}
