package cmc;

import java.math.BigDecimal;

import app.trade.SessionManager;
import logging.Logger2;

import org.ksoap2.serialization.SoapObject;

/**
 * Static helpers of the app (string joins, currency symbols, chart coordinates, the common SOAP
 * fields).
 */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** Currency symbol of a currency index: 1 HKD, 2 CNY, 3 USD. */
    public static String currencySymbol(int currencyIndex) {
        switch (currencyIndex) {
            case 2:
                return "¥";
            case 3:
                return "US$";
            default:
                return "HK$";
        }
    }

    /** Screen y of a value: bottom less the distance above minY times pixels per unit. */
    public static double chartY(double value, double minY, double pixelsPerUnit, float bottom) {
        return bottom - (value - minY) * pixelsPerUnit;
    }

    /** Compares value with the integer bound: negative, zero or positive. */
    public static int compareToBound(int bound, BigDecimal value) {
        return value.compareTo(BigDecimal.valueOf(bound));
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Logs an exception under tag, after the message built so far. */
    public static void logException(Exception e, StringBuilder message, String tag, Exception cause) {
        message.append(e.toString());
        Logger2.error(tag, message.toString(), cause);
    }

    /**
     * Adds the device id as deviceIdName, then name = value, to a SOAP request body, e.g. DeviceID
     * and UIN 3333666.
     */
    public static void addDeviceIdAndProperty(SoapObject soap, String deviceIdName, String name, String value) {
        soap.addProperty(deviceIdName, SessionManager.getDeviceId());
        soap.addProperty(name, value);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }
}
