package styles;

/**
 * Attribute sets read from styles.
 */
public final class StyleAttributes {

    /**
     * Read from a text appearance: 0 letter spacing, 1 the platform's line height, 2 the line
     * height that is used when the platform's is not set (here the platform's attribute too,
     * the app declaring no line height attribute of its own).
     */
    public static final int[] LINE_HEIGHT_ATTRS = {
            android.R.attr.letterSpacing, android.R.attr.lineHeight, android.R.attr.lineHeight};

    private StyleAttributes() {
    }
}
