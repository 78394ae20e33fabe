package app.font;

/**
 * App-wide flag set when the server reports that this version must be upgraded, before the
 * splash screen is shown again.
 */
public final class FontRequestCallback {
    public static boolean enabled;
}
