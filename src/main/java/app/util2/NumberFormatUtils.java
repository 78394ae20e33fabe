/*
 * Converts decimal text, and in one method a double, into display strings by truncating or
 * rounding to a scale, fitting the number into a character width, or adding a leading plus sign.
 * Most methods parse with BigDecimal, and string input that is null, blank or unparseable gives a
 * fallback, "" or "--". Two methods instead share the static NumberFormat, setting its grouping
 * and fraction digits on each call before formatting a parsed double.
 */
package app.util2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.NumberFormat;

public abstract class NumberFormatUtils {
    /**
     * Made for the default locale, so the decimal separator in the two NumberFormat-based methods
     * follows the device locale.
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance();

    public static String truncateDoubleToInteger(double value) {
        try {
            // new BigDecimal(double) keeps the exact binary value and throws for NaN or infinity,
            // giving ""; DOWN truncates toward zero, so -3.7 gives "-3".
            return new BigDecimal(value).setScale(0, RoundingMode.DOWN).toPlainString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String truncateToInteger(String value) {
        // Only the emptiness check trims; the raw text is parsed, so " 5" makes BigDecimal throw
        // and the method returns "".
        if (value != null && value.trim().length() != 0) {
            try {
                return new BigDecimal(value).setScale(0, RoundingMode.DOWN).toPlainString();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static String roundHalfUpToInteger(String value, String fallback) {
        if (value != null && value.trim().length() != 0) {
            try {
                // HALF_UP: "2.5" gives "3" and "-2.5" gives "-3".
                return new BigDecimal(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    public static String formatWithDigits(int digits, String value, String fallback) {
        if (value != null && value.trim().length() != 0) {
            try {
                BigDecimal bigDecimal = new BigDecimal(value);
                String plainString = bigDecimal.setScale(0, RoundingMode.DOWN).toPlainString();
                int length = plainString.length();
                String minus = "-";
                // A leading sign is not counted as an integer digit.
                if (minus.equals(plainString.substring(0, minus.length())) || "+".equals(plainString.substring(0, minus.length()))) {
                    length--;
                }
                // The scale leaves one place for the point: digits 6 with "12.3456" gives integer
                // width 2, scale 3, "12.345"; when digits is at most the integer width, only the
                // integer part is returned.
                return digits > length ? bigDecimal.setScale(digits - length - 1, RoundingMode.DOWN).toPlainString() : plainString;
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    public static String formatSignedWithDigits(int digits, String value) {
        if (value != null && value.trim().length() != 0) {
            try {
                BigDecimal bigDecimal = new BigDecimal(value);
                String plainString = bigDecimal.setScale(0, RoundingMode.DOWN).toPlainString();
                int length = plainString.length();
                // integer part plus the sign and the decimal point
                int integerWidth = length + 2;
                if (plainString.startsWith("-") || plainString.startsWith("+")) {
                    integerWidth = length + 1;
                }
                // Example: digits 7 with "12.3456" gives width 4, scale 3, "12.345", then
                // "+12.345"; "-12.3456" keeps its own sign and gives "-12.345".
                if (digits > integerWidth) {
                    plainString = bigDecimal.setScale(digits - integerWidth, RoundingMode.DOWN).toPlainString();
                }
                return (plainString.startsWith("-") || plainString.startsWith("+")) ? plainString : "+".concat(plainString);
            } catch (Exception e) {
                return "--";
            }
        }
        return "--";
    }

    public static String truncateToScale(int scale, String value, String fallback) {
        if (value != null && value.trim().length() != 0) {
            try {
                // Example: scale 2 with "1.239" gives "1.23".
                return new BigDecimal(value).setScale(scale, RoundingMode.DOWN).toPlainString();
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    public static String formatShortDecimal(String value) {
        if (value != null && value.trim().length() != 0) {
            try {
                BigDecimal bigDecimal = new BigDecimal(value);
                String plainString = bigDecimal.setScale(0, RoundingMode.DOWN).toPlainString();
                int length = plainString.length();
                String minus = "-";
                if (minus.equals(plainString.substring(0, minus.length())) || "+".equals(plainString.substring(0, minus.length()))) {
                    length--;
                }
                // Up to 2 decimals while the integer part has fewer than 5 digits, fewer as it
                // grows: "3.14159" gives "3.14", "123.456" gives "123.4", "1234.5" gives "1234"; 5
                // or more digits return the integer part.
                return 5 > length ? bigDecimal.setScale(Math.min(4 - length, 2), RoundingMode.DOWN).toPlainString() : plainString;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static String formatSignedScale(int scale, String value) {
        if (value != null && value.trim().length() != 0) {
            try {
                String plainString = new BigDecimal(value).setScale(scale, RoundingMode.DOWN).toPlainString();
                // Example: scale 2 with "1.239" gives "+1.23".
                return (plainString.startsWith("-") || plainString.startsWith("+")) ? plainString : "+".concat(plainString);
            } catch (Exception e) {
                return "--";
            }
        }
        return "--";
    }

    public static String formatStripZeros(int scale, String value) {
        if (value != null && value.trim().length() != 0) {
            try {
                BigDecimal decimal = new BigDecimal(value).setScale(scale, RoundingMode.DOWN);
                // A zero result is rebuilt with scale 0 so it prints "0"; nonzero values drop
                // trailing zeros, and toPlainString keeps 1200 from printing as 1.2E+3.
                if (decimal.signum() == 0) {
                    decimal = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    decimal = decimal.stripTrailingZeros();
                }
                return decimal.toPlainString();
            } catch (Exception e) {
                return "--";
            }
        }
        return "--";
    }

    public static String formatFixedDigits(String value, String fallback) {
        if (value != null && value.trim().length() != 0) {
            try {
                int indexOf = value.indexOf(".");
                // Width is 5 for signed and 4 for unsigned text, counted up to the point:
                // "12.3456" has its point at 2, so 2 fraction digits and "12.35"; "-12.3456" also
                // gets 2. Text with no point or too wide an integer part gets 0.
                int fractionDigits = 5 - indexOf;
                int unsignedDigits = 4 - indexOf;
                if (!value.startsWith("-") && !value.startsWith("+")) {
                    fractionDigits = unsignedDigits;
                }
                if (fractionDigits < 0 || indexOf == -1) {
                    fractionDigits = 0;
                }
                NumberFormat formatter = numberFormat;
                formatter.setGroupingUsed(false);
                formatter.setMaximumFractionDigits(fractionDigits);
                formatter.setMinimumFractionDigits(fractionDigits);
                return formatter.format(Double.parseDouble(value));
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    public static String formatSignedFixedDigits(int width, String value, String fallback) {
        if (value != null && value.trim().length() != 0) {
            try {
                int indexOf = value.indexOf(".");
                if (indexOf == -1) {
                    indexOf = value.length();
                }
                // Without a point the whole length counts as the integer part. Example: width 7
                // with "12.3456" gives 3 fraction digits, "12.346", then "+12.346"; "42" gives
                // "+42.000".
                int remaining = width - indexOf;
                int fractionDigits = remaining - 1;
                if (!value.startsWith("-") && !value.startsWith("+")) {
                    fractionDigits = remaining - 2;
                }
                if (fractionDigits < 0) {
                    fractionDigits = 0;
                }
                NumberFormat formatter = numberFormat;
                formatter.setGroupingUsed(false);
                formatter.setMaximumFractionDigits(fractionDigits);
                formatter.setMinimumFractionDigits(fractionDigits);
                String format = formatter.format(Double.parseDouble(value));
                return (format.startsWith("-") || format.startsWith("+")) ? format : "+".concat(format);
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    public static String roundHalfUpToScale(int scale, String value, String fallback) {
        if (value != null && value.trim().length() != 0) {
            try {
                // Example: scale 2 with "1.235" gives "1.24".
                return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    public static String formatSignedTwoDecimals(String value) {
        if (value != null && value.trim().length() != 0) {
            try {
                // Example: "0.005" gives "+0.01" and "-1.234" gives "-1.23".
                String plainString = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
                return (plainString.startsWith("-") || plainString.startsWith("+")) ? plainString : "+".concat(plainString);
            } catch (Exception e) {
                return "--";
            }
        }
        return "--";
    }
}
