/*
 * String-based number helpers for stock screens: comma grouping, fixing decimals to a width,
 * BigDecimal arithmetic on text, K/M/B abbreviation, price steps by type code, and display widths.
 * Most methods first call trimToNull and hand back blank input unchanged or as a fixed default
 * such as "0.00". Commas are stripped before parsing, so grouped text can be fed back in.
 */
package app.util;

import android.content.Context;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import logging.ErrorLogger;

import app.solver.Navigator;

import app.trade.SessionManager;

public abstract class NumberFormatUtils {
    public static final DecimalFormat DOLLAR_FORMAT;
    public static final DecimalFormat INTEGER_FORMAT;
    public static final DecimalFormat USD_FORMAT;
    public static final DecimalFormat YEN_FORMAT;

    static {
        new DecimalFormat("###,###,###,###,##0.00");
        // The pattern has no fraction digits, so values round to whole numbers with
        // DecimalFormat's default HALF_EVEN mode.
        INTEGER_FORMAT = new DecimalFormat("###,###,###,###,###");
        DOLLAR_FORMAT = new DecimalFormat("$###,###,###,##0.00");
        YEN_FORMAT = new DecimalFormat("¥###,###,###,##0.00");
        USD_FORMAT = new DecimalFormat("$###,###,###,##0.00");
    }

    /**
     * Existing commas are removed first, so grouped input is regrouped and does not get doubled
     * commas.
     */
    public static String formatWithCommas(String value) {
        String integerPart;
        String fraction;
        String trimmed = trimToNull(value);
        if (trimmed == null || trimmed.length() == 0) {
            return trimmed;
        }
        String plain = trimmed.replace(",", "");
        String sign = "";
        if (plain.startsWith("-") || plain.startsWith("+")) {
            sign = plain.substring(0, 1);
            plain = plain.substring(1);
        }
        // Only the last dot counts as the decimal point. Below, "1234.560" loses the final zero to
        // ".56", but "123.560" keeps it because its integer part has only three digits.
        int dotIndex = plain.lastIndexOf(".");
        if (dotIndex != -1) {
            integerPart = plain.substring(0, dotIndex);
            fraction = plain.substring(dotIndex, plain.length());
            // drop a trailing zero from a three-digit fraction on large numbers
            if (fraction.length() == 4 && integerPart.length() > 3 && fraction.substring(3, 4).equals("0")) {
                fraction = fraction.substring(0, 3);
            }
        } else {
            fraction = "";
            integerPart = plain;
        }
        // For "-1234567.50" the sign is split off and "1234567" gives 2 full groups with remainder
        // 1. The first chunk is "1", end starts at 1, and the loop takes plain.substring(1,4)
        // "234", then (4,7) "567". For "123456" the first chunk is the whole group "123" and
        // groups drops to 1.
        int groups = integerPart.length() / 3;
        if (groups == 0) {
            return M_2.p(sign, integerPart, fraction);
        }
        int remainder = integerPart.length() % 3;
        int end = 3;
        String result = sign + integerPart.substring(0, remainder == 0 ? 3 : remainder);
        if (remainder == 0) {
            groups--;
        } else {
            end = remainder;
        }
        for (int i = 0; i < groups; i++) {
            // Slicing plain instead of integerPart still lines up, because integerPart is the
            // prefix of plain before the dot and the sign was already removed from plain.
            result = Navigator.newBuilder(M_2.o(result, ",")).append(plain.substring(end, end + 3)).toString();
            end += 3;
        }
        return fraction != null ? M_2.o(result, fraction) : result;
    }

    /**
     * Fits the number into digits characters, counting integer digits and the dot. Fractions are
     * cut, never rounded.
     */
    public static String formatWithPrecision(int digits, String value) {
        String sign;
        String unsigned;
        String trimmed = trimToNull(value);
        if (trimmed == null || trimmed.length() == 0) {
            return trimmed;
        }
        if (trimmed.substring(0, 1).equals("-")) {
            sign = "-";
            unsigned = trimmed.substring(1, trimmed.length());
        } else if (trimmed.substring(0, 1).equals("+")) {
            sign = "+";
            unsigned = trimmed.substring(1, trimmed.length());
        } else {
            sign = "";
            unsigned = trimmed;
        }
        String plain = unsigned.replace(",", "");
        String padding = ".";
        int dotIndex = plain.lastIndexOf(".");
        if (dotIndex == -1) {
            int length = plain.length();
            if (length > 4) {
                return sign.concat(unsigned);
            }
            // One slot is kept for the dot: digits 5 and "12" give 2 padding zeros.
            int zeros = (digits - length) - 1;
            for (int i = 0; i < zeros; i++) {
                padding = M_2.o(padding, "0");
            }
            return M_2.p(sign, unsigned, padding);
        }
        String fraction = plain.substring(dotIndex, plain.length());
        String integerPart = plain.substring(0, dotIndex);
        int length = fraction.length();
        // When the integer part fills the width, the dot and fraction are dropped and the
        // comma-stripped integer is returned.
        if (dotIndex >= digits) {
            return sign.concat(integerPart);
        }
        // wanted counts fraction characters including the dot. Digits 6 and "12.3456" give wanted
        // 4 and the cut ".345". A cut of just "." becomes ".0".
        int wanted = digits - dotIndex;
        if (length >= wanted) {
            String cut = fraction.substring(0, wanted);
            ITDLApplication application = ITDLApplication.instance;
            return M_2.p(sign, integerPart, cut.equals(".") ? ".0" : cut);
        }
        if (wanted == 1 && length == 1) {
            return M_2.o(sign, integerPart);
        }
        // Short fractions are padded to wanted characters: digits 6 and "1.2" give wanted 5, so
        // ".2" gets three zeros.
        for (; length < wanted; length++) {
            fraction = M_2.o(fraction, "0");
        }
        return M_2.p(sign, integerPart, fraction);
    }

    /**
     * Ensures at least two decimals: "5" gets ".00", and the fraction ".5" of "5.5" is padded
     * once. Longer fractions and commas are left as they are.
     */
    public static String padDecimalPlaces(String value) {
        String trimmed = trimToNull(value);
        if (trimmed == null || trimmed.length() == 0) {
            return trimmed;
        }
        int dotIndex = trimmed.lastIndexOf(".");
        if (dotIndex == -1) {
            return trimmed.concat(".00");
        }
        String fraction = trimmed.substring(dotIndex, trimmed.length());
        String integerPart = trimmed.substring(0, dotIndex);
        for (int length = fraction.length(); length < 3; length++) {
            fraction = M_2.o(fraction, "0");
        }
        return M_2.o(integerPart, fraction);
    }

    /**
     * Blank operands are handled as text: both blank gives "0.00", a blank right side returns the
     * left, and a blank left side returns the right with its leading minus removed or a minus
     * added.
     */
    public static String subtractValues(String minuend, String subtrahend) {
        String left = trimToNull(minuend);
        String right = trimToNull(subtrahend);
        if (left == null || left.length() == 0) {
            return (right == null || right.length() == 0) ? "0.00" : right.startsWith("-") ? right.substring(1, right.length()) : "-".concat(right);
        }
        if (right == null || right.length() == 0) {
            return left.length() == 0 ? "0.00" : left;
        }
        // Text that is not a number after comma stripping throws NumberFormatException, and
        // nothing here catches it.
        BigDecimal difference = new BigDecimal(left.replace(",", "")).subtract(new BigDecimal(right.replace(",", "")));
        // A zero difference prints as "0". Otherwise stripping plus toPlainString avoids exponent
        // form: "1500.50" minus "500.50" is 1000.00, stripped to 1E+3 and printed "1000".
        return (difference.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : difference.stripTrailingZeros()).toPlainString();
    }

    public static String multiplyValues(String first, String second) {
        String left = trimToNull(first);
        String right = trimToNull(second);
        if (left == null || right == null || left.length() == 0 || right.length() == 0) {
            return "0.00";
        }
        String leftPlain = left.replace(",", "");
        String rightPlain = right.replace(",", "");
        // Only an operand written exactly "0" takes this shortcut. "0.0" is parsed and comes back
        // as "0", not "0.00".
        if (rightPlain.equals("0") || leftPlain.equals("0")) {
            return "0.00";
        }
        // "1,200" times "0.5" is 600.0, which strips to 6E+2 and prints as "600".
        BigDecimal product = new BigDecimal(leftPlain).multiply(new BigDecimal(rightPlain));
        return (product.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : product.stripTrailingZeros()).toPlainString();
    }

    public static String divideValues(String dividend, String divisor) {
        String left = trimToNull(dividend);
        String right = trimToNull(divisor);
        if (left == null || right == null || left.length() == 0 || right.length() == 0) {
            return "0.00";
        }
        String leftPlain = left.replace(",", "");
        String rightPlain = right.replace(",", "");
        if (rightPlain.equals("0") || leftPlain.equals("0")) {
            return "0.00";
        }
        BigDecimal divisorValue = new BigDecimal(rightPlain);
        // A zero written another way, such as "0.00", gets past the text check. The signum test
        // keeps divide from throwing ArithmeticException.
        if (divisorValue.signum() == 0) {
            return "0.00";
        }
        // The result has five decimals, rounded HALF_UP: "2" divided by "3" gives 0.66667, and "1"
        // divided by "4" gives 0.25000, printed "0.25".
        BigDecimal quotient = new BigDecimal(leftPlain).divide(divisorValue, 5, RoundingMode.HALF_UP);
        return (quotient.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : quotient.stripTrailingZeros()).toPlainString();
    }

    /**
     * Text whose grouped form fits in nine characters comes back grouped. Longer numbers keep
     * their leading digit group plus K, M or B after "> ", and the remaining digits are dropped,
     * not rounded.
     */
    public static String formatAbbreviated(String value) {
        int integerLength;
        String integerPart;
        String result = trimToNull(value);
        if (result == null || result.length() == 0) {
            return result;
        }
        result = result.replace(",", "");
        String grouped = formatWithCommas(result);
        if (grouped.length() <= 9) {
            return grouped;
        }
        int dotIndex = result.lastIndexOf(".");
        if (dotIndex != -1) {
            integerLength = dotIndex;
            integerPart = result.substring(0, dotIndex);
        } else {
            integerLength = result.length();
            integerPart = result;
        }
        // Integer parts of three digits or fewer are returned comma-stripped and unabbreviated.
        if (integerLength > 3) {
            try {
                // units counts the groups after the leading one of one to three digits.
                // "12345678901" gives units 3 and leading 2, so "> 12B". Twelve digits give
                // leading 3, "> 123B". "1234567.89" gives "> 1M".
                int units = integerPart.length() / 3;
                int leading = integerPart.length() % 3;
                if (leading == 0) {
                    units--;
                    leading = 3;
                }
                if (units == 0) {
                    return integerPart;
                }
                if (units == 1) {
                    return "> " + integerPart.substring(0, leading) + "K";
                }
                if (units == 2) {
                    return "> " + integerPart.substring(0, leading) + "M";
                }
                if (units == 3) {
                    return "> " + integerPart.substring(0, leading) + "B";
                }
                // Beyond billions, every digit above the last nine goes through formatWithCommas,
                // so 13 digits keep the first four.
                if (units > 3) {
                    result = "> " + formatWithCommas(integerPart.substring(0, integerPart.length() - 9)) + "B";
                }
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("ConvertFormatUnitFromString: "), "StockFunctionTools");
                return result;
            }
        }
        return result;
    }

    /**
     * After trimming, numeric codes are left-padded with zeros to five characters ("700" becomes
     * "00700"). Longer codes are only trimmed, and codes that isNotNumeric reports are returned
     * untouched.
     */
    public static String padStockCode(String code) {
        if (SessionManager.isNotNumeric(code)) {
            return code;
        }
        String trimmed = code.trim();
        int length = trimmed.length();
        if (length >= 5) {
            return trimmed;
        }
        String zeros = "";
        for (int i = 0; i < 5 - length; i++) {
            zeros = M_2.o(zeros, "0");
        }
        return M_2.o(zeros, trimmed);
    }

    /**
     * Each ladder tests its bounds from the highest down and returns at the first one
     * compareToBound accepts, so the order of the checks matters. Types "03" and "02" have one
     * step whatever the price. Any other code, null included, uses the last ladder, which has a 50
     * step where "06" has 10.
     */
    public static BigDecimal getPriceTick(String type, BigDecimal bigDecimal) {
        if ("06".equals(type)) {
            if (cmc.AppHelpers.compareToBound(5000, bigDecimal) >= 0) {
                return new BigDecimal("5");
            }
            if (cmc.AppHelpers.compareToBound(2000, bigDecimal) >= 0) {
                return new BigDecimal("2");
            }
            if (cmc.AppHelpers.compareToBound(1000, bigDecimal) >= 0) {
                return new BigDecimal("1");
            }
            if (cmc.AppHelpers.compareToBound(500, bigDecimal) >= 0) {
                return new BigDecimal("0.5");
            }
            if (cmc.AppHelpers.compareToBound(200, bigDecimal) >= 0) {
                return new BigDecimal("0.2");
            }
            if (cmc.AppHelpers.compareToBound(100, bigDecimal) >= 0) {
                return new BigDecimal("0.1");
            }
            if (cmc.AppHelpers.compareToBound(20, bigDecimal) >= 0) {
                return new BigDecimal("0.05");
            }
            if (cmc.AppHelpers.compareToBound(10, bigDecimal) >= 0) {
                return new BigDecimal("0.02");
            }
            // new BigDecimal(0.5d) and new BigDecimal(0.25d) are exact, since both are binary
            // fractions.
            if (bigDecimal.compareTo(new BigDecimal(0.5d)) >= 0) {
                return new BigDecimal("0.01");
            }
            return bigDecimal.compareTo(new BigDecimal(0.25d)) >= 0 ? new BigDecimal("0.005") : new BigDecimal("0.001");
        }
        if ("05".equals(type)) {
            if (cmc.AppHelpers.compareToBound(2000, bigDecimal) >= 0) {
                return new BigDecimal("1");
            }
            if (cmc.AppHelpers.compareToBound(1000, bigDecimal) >= 0) {
                return new BigDecimal("0.5");
            }
            if (cmc.AppHelpers.compareToBound(500, bigDecimal) >= 0) {
                return new BigDecimal("0.2");
            }
            if (cmc.AppHelpers.compareToBound(200, bigDecimal) >= 0) {
                return new BigDecimal("0.1");
            }
            if (cmc.AppHelpers.compareToBound(100, bigDecimal) >= 0) {
                return new BigDecimal("0.05");
            }
            if (cmc.AppHelpers.compareToBound(20, bigDecimal) >= 0) {
                return new BigDecimal("0.02");
            }
            if (cmc.AppHelpers.compareToBound(10, bigDecimal) >= 0) {
                return new BigDecimal("0.01");
            }
            if (cmc.AppHelpers.compareToBound(5, bigDecimal) >= 0) {
                return new BigDecimal("0.005");
            }
            if (cmc.AppHelpers.compareToBound(1, bigDecimal) >= 0) {
                return new BigDecimal("0.002");
            }
            return new BigDecimal("0.001");
        }
        if ("04".equals(type)) {
            return bigDecimal.compareTo(new BigDecimal(0.5d)) >= 0 ? new BigDecimal("0.01") : bigDecimal.compareTo(new BigDecimal(0.25d)) >= 0 ? new BigDecimal("0.005") : new BigDecimal("0.001");
        }
        if ("03".equals(type)) {
            return new BigDecimal("0.05");
        }
        if ("02".equals(type)) {
            return new BigDecimal("0.125");
        }
        if (cmc.AppHelpers.compareToBound(5000, bigDecimal) >= 0) {
            return new BigDecimal("5");
        }
        if (cmc.AppHelpers.compareToBound(2000, bigDecimal) >= 0) {
            return new BigDecimal("2");
        }
        if (cmc.AppHelpers.compareToBound(1000, bigDecimal) >= 0) {
            return new BigDecimal("1");
        }
        if (cmc.AppHelpers.compareToBound(500, bigDecimal) >= 0) {
            return new BigDecimal("0.5");
        }
        if (cmc.AppHelpers.compareToBound(200, bigDecimal) >= 0) {
            return new BigDecimal("0.2");
        }
        if (cmc.AppHelpers.compareToBound(100, bigDecimal) >= 0) {
            return new BigDecimal("0.1");
        }
        if (cmc.AppHelpers.compareToBound(50, bigDecimal) >= 0) {
            return new BigDecimal("0.05");
        }
        if (cmc.AppHelpers.compareToBound(20, bigDecimal) >= 0) {
            return new BigDecimal("0.02");
        }
        if (bigDecimal.compareTo(new BigDecimal(0.5d)) >= 0) {
            return new BigDecimal("0.01");
        }
        return bigDecimal.compareTo(new BigDecimal(0.25d)) >= 0 ? new BigDecimal("0.005") : new BigDecimal("0.001");
    }

    /**
     * The letters E, L, S and A map to the first four array_market entries in that order. Other
     * letters come back as given. market must not be null.
     */
    public static String getMarketName(Context context, String market) {
        String[] stringArray = context.getResources().getStringArray(R.array.array_market);
        if (market.equals("E")) {
            return stringArray[0];
        }
        if (market.equals("L")) {
            return stringArray[1];
        }
        if (market.equals("S")) {
            return stringArray[2];
        }
        return market.equals("A") ? stringArray[3] : market;
    }

    public static String orZero(String value) {
        return (value == null || "".equals(value.trim())) ? "0" : value;
    }

    /**
     * Display width in characters: integer digits, the dot, and the tick's decimals (at least
     * two), never below 5. "123.45" with tick "0.01" gives 3 + 2 + 1 = 6, and "0.5" with "0.01"
     * gives 4, raised to 5. A blank argument gives 5.
     */
    public static int getPriceDigits(String price, String tick) {
        String trimmedPrice = trimToNull(price);
        String trimmedTick = trimToNull(tick);
        if (trimmedPrice != null && trimmedPrice.length() != 0 && trimmedTick != null && trimmedTick.length() != 0) {
            String plainPrice = trimmedPrice.replace(",", "").replace("-", "");
            String plainTick = trimmedTick.replace(",", "").replace("-", "");
            // Minus signs are removed and the int cast drops the fraction. Values beyond int range
            // clamp to Integer.MAX_VALUE, which has ten digits.
            int length = String.valueOf((int) Double.parseDouble(plainPrice)).length();
            if (SessionManager.useSseaQuoteApi) {
                // With useSseaQuoteApi set, the tick is ignored and three characters are added.
                return length + 3;
            }
            // The tick's decimal places, ignoring trailing zeros: 0.01 gives two, 0.001 and
            // 0.125 give three.
            int decimals = new BigDecimal(plainTick).stripTrailingZeros().scale();
            int digits = length + (decimals < 2 ? 2 : decimals) + 1;
            if (digits >= 5) {
                return digits;
            }
        }
        return 5;
    }

    /**
     * Integer digits plus three, at least 5: "12345.6" gives 8, while one- or two-digit values and
     * blank input give 5.
     */
    public static int getNumberWidth(String value) {
        int length;
        String trimmed = trimToNull(value);
        if (trimmed == null || trimmed.length() == 0) {
            return 5;
        }
        String integerText = String.valueOf((int) Double.parseDouble(trimmed.replace(",", "").replace("-", "")));
        return (integerText.length() >= 2 && (length = integerText.length() + 3) >= 5) ? length : 5;
    }

    public static String orDefaultTick(String value) {
        return (value == null || "".equals(value.trim())) ? "0.01" : value;
    }

    /**
     * The lookahead keeps the last zero when nothing follows it: "00700" gives "700", "000" gives
     * "0", and "0.5" gives ".5". value must not be null.
     */
    public static String stripLeadingZeros(String value) {
        String trimmed = value.trim();
        return trimmed.length() < 1 ? trimmed : trimmed.replaceFirst("^0+(?!$)", "");
    }

    /**
     * Currency index 1 from Navigator.ordinal uses the yen sign, and every other index uses a
     * dollar pattern. All give two decimals rounded HALF_EVEN, and non-numeric text throws
     * NumberFormatException.
     */
    public static String formatPrice(int currency, String value) {
        String trimmed = trimToNull(value);
        if (trimmed == null || trimmed.length() == 0) {
            return trimmed;
        }
        String plain = trimmed.replace(",", "");
        int index = Navigator.ordinal(currency);
        return index != 1 ? index != 2 ? NumberFormatUtils.DOLLAR_FORMAT.format(Double.valueOf(plain)) : NumberFormatUtils.USD_FORMAT.format(Double.valueOf(plain)) : NumberFormatUtils.YEN_FORMAT.format(Double.valueOf(plain));
    }

    /**
     * Text already holding a comma passes through unchanged. Otherwise the fraction is rounded
     * away HALF_EVEN, so "1234.5" gives "1,234".
     */
    public static String formatGrouped(String value) {
        String formatted = trimToNull(value);
        if (formatted != null && formatted.length() != 0 && !formatted.contains(",")) {
            formatted = INTEGER_FORMAT.format(Double.valueOf(formatted));
        }
        return formatted;
    }

    /**
     * Despite its name this never yields null for non-null input: null stays null and blank text
     * trims to "", which is why callers test for both.
     */
    public static String trimToNull(String value) {
        return (value == null || value.length() <= 0) ? value : value.trim();
    }

    /**
     * The price rounded down to a whole number of price steps for the type code (getPriceTick);
     * null when the price is blank or not a number.
     */
    public static String roundPrice(String price, String type) {
        String trimmed = trimToNull(price);
        if (trimmed == null || trimmed.length() == 0) {
            return null;
        }
        try {
            BigDecimal value = new BigDecimal(trimmed.replace(",", ""));
            BigDecimal tick = getPriceTick(type, value);
            // With type "03" (step 0.05), "12.37" divides to 247.4, rounds down to 247 and
            // multiplies back to "12.35". The catch covers parsing only.
            return value.divide(tick, 0, RoundingMode.DOWN).multiply(tick).toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** value, or def when value is null or blank. */
    public static String orDefault(String value, String def) {
        return (value == null || value.trim().length() == 0) ? def : value;
    }

    /** The streaming item list for one stock code: the code without leading zeros. */
    public static String[] toItemName(String code) { return new String[] {stripLeadingZeros(code)}; }

    /**
     * A DecimalFormat pattern that groups thousands and keeps the value's decimals, at least two:
     * "12.345" gives "#,##0.000".
     */
    public static String decimalPattern(String value) {
        String trimmed = trimToNull(value);
        int dot = trimmed == null ? -1 : trimmed.lastIndexOf('.');
        // A null value or one with no dot counts zero decimals and gets the two-place minimum
        // "#,##0.00".
        int decimals = dot == -1 ? 0 : trimmed.length() - dot - 1;
        StringBuilder pattern = new StringBuilder("#,##0.");
        for (int i = 0; i < Math.max(2, decimals); i++) {
            pattern.append('0');
        }
        return pattern.toString();
    }

    /** value formatted with a DecimalFormat pattern (see decimalPattern); blank stays as it is. */
    public static String formatPrice(String pattern, String value) {
        String trimmed = trimToNull(value);
        if (trimmed == null || trimmed.length() == 0) {
            return trimmed;
        }
        // Parsing to BigDecimal instead of double keeps long decimals exact. Decimals beyond the
        // pattern are rounded HALF_EVEN, and each call builds its own DecimalFormat.
        return new DecimalFormat(pattern).format(new BigDecimal(trimmed.replace(",", "")));
    }
}
