package app.base;

/** Small text builders for the chart screens' date and time labels. */
public final class TextFormatUtils {
    private TextFormatUtils() {
    }

    /** Appends text's characters start to end-1, then suffix: ("20240315", 4, 6, sb, "月") adds "03月". */
    public static StringBuilder appendSubstring(String text, int start, int end, StringBuilder sb, String suffix) {
        return sb.append(text.substring(start, end)).append(suffix);
    }
}
