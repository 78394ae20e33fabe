package app.quote;

/**
 * Small helpers for stock codes and quote values.
 */
public final class StockCodeUtils {
    private StockCodeUtils() {
    }

    /** A missing or empty value reads as "0". */
    public static String orZero(String value) {
        return value == null || value.trim().length() == 0 ? "0" : value;
    }

    /** Left-pads a numeric stock code with zeros to the five digits of an HK code ("5" → "00005"). */
    public static String padStockCode(String code) {
        if (code == null) {
            return null;
        }
        String trimmed = code.trim();
        StringBuilder sb = new StringBuilder();
        for (int i = trimmed.length(); i < 5; i++) {
            sb.append('0');
        }
        return sb.append(trimmed).toString();
    }
}
