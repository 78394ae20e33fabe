/*
 * Static helpers used across the app: decimal arithmetic through BigDecimal, formatting of
 * numbers, percentages, dates and account ids as strings, network checks, alert dialogs built from
 * one custom layout, AES encryption to hex or Base64 text, and small text and bitmap utilities.
 * Many formatters take and return strings, catch their own exceptions, and fall back to "--", to
 * the input unchanged, or to a default the caller passes. Every dialog helper inflates
 * R.layout.dialog_content, fills it with setDialogContent, then wires buttons with
 * bindSingleButton or bindDialogButtons. Only the two showStatic variants keep their dialog in the
 * static currentDialog, so a newer one of those dismisses the older. Each cipher helper derives
 * its key with buildAesKey.
 */
package app.util2;

import android.util.TypedValue;
import app.R;
import app.charset.CharsetConstants;
import app.http.ClickListenerAction;
import logging.Logger2;
import app.strings.StringOutlines;
import app.ui.LoginResultClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.M_2;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class CommonUtils {
    public static String fallbackText = "unknown";
    public static String placeholderText = "unknown";
    /**
     * Assigned only by showStaticDialogWithListener; each call replaces the previous builder.
     */
    public static AlertDialog.Builder dialogBuilder;
    /**
     * Dialog last shown by showStaticDialog or showStaticDialogWithListener; both dismiss it first
     * if it is still showing, so at most one of these two kinds is on screen at a time.
     */
    public static AlertDialog currentDialog;
    public static SharedPreferences prefs;
    /**
     * Paired by index with urlUnsafeChars, for example "%25" at index 0 matches '%' and "%20" at
     * index 2 matches ' '.
     */
    public static final String[] urlEncodedSequences = {"%25", "%22", "%20", "%21", "%23", "%24", "%26", "%27", "%28",
            "%29", "%2A", "%2B", "%2C", "%2D", "%2E", "%2F", "%3A", "%3B", "%3C", "%3D", "%3E", "%3F", "%40", "%5B",
            "%5C", " %5D", "%5E", "%5F", "%60"};
    public static final char[] urlUnsafeChars = {'%', '"', ' ', '!', '#', '$', '&', '\'', '(', ')', '*', '+', ',',
            '-', '.', '/', ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '_', '`'};

    /**
     * Both operands go through Double.toString, so each BigDecimal holds the short decimal text
     * rather than the binary expansion: 0.3 minus 0.1 gives 0.2 here, where plain double
     * arithmetic gives 0.19999999999999998.
     */
    public static double subtractDecimal(double d1, double d2) {
        try {
            return new BigDecimal(Double.toString(d1)).subtract(new BigDecimal(Double.toString(d2))).doubleValue();
        } catch (Exception e) {
            // NaN or infinite inputs make Double.toString return text that BigDecimal rejects, so
            // they end here and give 0.0.
            return 0.0d;
        }
    }

    /**
     * Same decimal-text conversion as subtractDecimal: 1.1 times 3 gives 3.3 instead of
     * 3.3000000000000003.
     */
    public static double multiplyDecimal(double d1, double d2) {
        try {
            return new BigDecimal(Double.toString(d1)).multiply(new BigDecimal(Double.toString(d2))).doubleValue();
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public static double addDecimal(double d1, double d2) {
        try {
            return new BigDecimal(Double.toString(d1)).add(new BigDecimal(Double.toString(d2))).doubleValue();
        } catch (Exception e) {
            return 0.0d;
        }
    }

    /**
     * Rounds half up to scale digits after the point: dividing 10 by 3 at scale 2 gives 3.33. A
     * zero divisor throws ArithmeticException and a negative scale throws the exception below;
     * both are caught and give 0.0.
     */
    public static double divideDecimal(double d1, double d2, int scale) {
        try {
            if (scale >= 0) {
                return new BigDecimal(Double.toString(d1)).divide(new BigDecimal(Double.toString(d2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } catch (Exception e) {
            return 0.0d;
        }
    }

    /**
     * Gives the plain (non-exponent) decimal text without trailing zeros: "1.2300" becomes "1.23",
     * "100" stays "100" because toPlainString expands 1E+2. Text that is not a number comes back
     * unchanged.
     */
    public static String stripTrailingZeros(String value) {
        if (value == null) {
            return null;
        }
        try {
            BigDecimal decimal = new BigDecimal(value);
            // A zero value is written as plain "0"
            value = (decimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : decimal.stripTrailingZeros())
                    .toPlainString();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Cuts long decimals to 8 characters: "12345.67891" (11 characters, 5 fraction digits) becomes
     * "12345.67". Text of 8 characters or fewer, text without a point, or text with 3 or fewer
     * fraction characters is returned as is.
     */
    public static String shortenDecimal(String value) {
        if (value == null) {
            return null;
        }
        try {
            if (value.length() > 8 && value.contains(".")) {
                // Text ending in "." leaves no second element after split, so the index throws and
                // the catch returns the input unchanged.
                String fraction = value.split("\\.")[1];
                if (fraction.length() > 3) {
                    // When the fraction has non-ASCII characters, the last character is kept after
                    // the first 7, so a trailing suffix survives the cut.
                    if (containsNonAscii(fraction)) {
                        return value.substring(0, 7) + value.substring(value.length() - 1, value.length());
                    }
                    value = value.substring(0, 8);
                }
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static void enablePluginState(WebSettings settings) {
        try {
            // Any exception from the WebSettings call is ignored, so callers never see a failure
            // here.
            settings.setPluginState(WebSettings.PluginState.ON);
        } catch (Exception e) {
        }
    }

    /**
     * Compares two "yyyy-MM-dd" strings; equal dates count as not before, so the result is true
     * when end is the same day as begin or later.
     */
    public static boolean isDateNotBefore(String dateBegin, String dateEnd) {
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date end = null;
        Date begin = null;
        try {
            begin = simpleDateFormat.parse(dateBegin);
            end = simpleDateFormat.parse(dateEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return end.getTime() >= begin.getTime();
    }

    /**
     * Returns A/B as a percentage through formatPercentSafe: "1" and "4" give 25.0 formatted. A
     * zero in either operand gives formatPercentSafe("0"), while null or non-numeric input gives
     * "--".
     */
    public static String calcPercentRatio(String dataA, String dataB) {
        if (dataA != null && dataB != null) {
            try {
                double A = Double.parseDouble(dataA);
                double B = Double.parseDouble(dataB);
                if (!(A == 0.0d || B == 0.0d)) {
                    double temp = (A / B) * 100.0d;
                    return formatPercentSafe(String.valueOf(temp));
                }
                return formatPercentSafe("0");
            } catch (Exception e) {
                return "--";
            }
        }
        return "--";
    }

    /**
     * Like calcPercentRatio but formatted with formatSignedPercent, and a zero operand gives "--"
     * instead of a zero percentage.
     */
    public static String calcPercentRatioOrDash(String dataA, String dataB) {
        if (dataA != null && dataB != null) {
            try {
                double A = Double.parseDouble(dataA);
                double B = Double.parseDouble(dataB);
                if (!(A == 0.0d || B == 0.0d)) {
                    double temp = (A / B) * 100.0d;
                    return formatSignedPercent(String.valueOf(temp));
                }
            } catch (Exception e) {
            }
        }
        return "--";
    }

    /**
     * A new SimpleDateFormat is built each call, so no format object is shared between threads.
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatPercentText(String percentText) {
        String formatted = NumberFormatUtils.formatSignedWithDigits(5, percentText);
        // The "--" placeholder from the number formatter is passed through without a percent sign.
        if ("--".equals(formatted)) {
            return formatted;
        }
        return M_2.o(formatted, "%");
    }

    /**
     * Null, empty, or any formatter exception gives "--"; otherwise the six-digit formatted value
     * gets a trailing "%".
     */
    public static String formatSignedPercent(String percentText) {
        if (percentText != null && percentText.length() != 0) {
            try {
                String percentStr = NumberFormatUtils.formatSignedFixedDigits(6, percentText, "--");
                if ("--".equals(percentStr)) {
                    return percentStr;
                }
                return percentStr + "%";
            } catch (Exception e) {
                return "--";
            }
        }
        return "--";
    }

    /**
     * Adds "+" only when the text has no leading sign: "5" becomes "+5", "-5" and "+5" are kept.
     * Null or empty returns defaultValue.
     */
    public static String formatSignedValue(String value, String defaultValue) {
        if (value != null && value.length() != 0) {
            if (value.startsWith("-") || value.startsWith("+")) {
                return value;
            }
            return "+".concat(value);
        }
        return defaultValue;
    }

    /**
     * Values of 10 or more in size get no decimals, smaller ones exactly two: 12.345 gives "+12",
     * 3.456 gives "+3.46", -0.5 gives "-0.50". Null or non-numeric text gives "--".
     */
    public static String formatSignedChange(String valueText) {
        try {
            double number = Double.valueOf(valueText);
            String valueStr;
            try {
                // NumberFormatUtils.numberFormat is a shared instance, and the grouping and
                // fraction settings made below stay on it after this method returns.
                NumberFormat nf = NumberFormatUtils.numberFormat;
                nf.setGroupingUsed(false);
                boolean largeValue = number <= -10.0d || number >= 10.0d;
                if (largeValue) {
                    nf.setMaximumFractionDigits(0);
                    nf.setMinimumFractionDigits(0);
                } else {
                    nf.setMaximumFractionDigits(2);
                    nf.setMinimumFractionDigits(2);
                }
                valueStr = nf.format(number);
                if (!valueStr.startsWith("-") && !valueStr.startsWith("+")) {
                    valueStr = "+".concat(valueStr);
                }
            } catch (Exception e) {
                // If formatting fails, the raw double text is returned with no sign added.
                valueStr = String.valueOf(number);
            }
            return valueStr;
        } catch (Exception e2) {
            return "--";
        }
    }

    /**
     * Uses five digits; "--" from the formatter is returned as is, any other result goes to M_2.o
     * together with "%".
     */
    public static String formatPercentSafe(String percentText) {
        String percentStr = NumberFormatUtils.formatSignedFixedDigits(5, percentText, "--");
        if ("--".equals(percentStr)) {
            return percentStr;
        }
        return M_2.o(percentStr, "%");
    }

    /**
     * Two-decimal signed value plus "%", with "--" for null, empty, a "--" result, or an
     * exception.
     */
    public static String formatRatePercent(String rateText) {
        if (rateText != null && rateText.length() != 0) {
            try {
                String ratePercent = NumberFormatUtils.formatSignedScale(2, rateText);
                if ("--".equals(ratePercent)) {
                    return ratePercent;
                }
                return ratePercent + "%";
            } catch (Exception e) {
                return "--";
            }
        }
        return "--";
    }

    /**
     * Unsigned text gains both "+" and "%" through StringOutlines.concat, e.g. "3.5" gives "+3.5%"
     * in the expected case; signed text only gains "%", so "-2" gives "-2%". Null or empty returns
     * fallback.
     */
    public static String ensureSignAndPercent(String percentText, String fallback) {
        if (percentText != null && percentText.length() != 0) {
            if (!percentText.startsWith("-") && !percentText.startsWith("+")) {
                return StringOutlines.concat("+", percentText, "%");
            }
            return percentText.concat("%");
        }
        return fallback;
    }

    /**
     * The input is divided by 1000 first and then scaled by the thresholds below, so 25000000
     * becomes 25000, matches the 10000 branch and ends as 2.5 with the ten-million suffix. 5000
     * becomes 5, stays between 1 and 10 and keeps the thousand suffix. Null, blank or unparsable
     * input counts as 0.
     */
    public static String formatChineseUnit(String numStr) {
        try {
            double number = 0.0d;
            if (numStr != null && numStr.trim().length() != 0) {
                try {
                    number = Double.parseDouble(numStr) / 1000.0d;
                } catch (Exception e) {
                    number = 0.0d;
                }
            }
            String unit = "千";
            if (number >= 100000.0d) {
                number /= 100000.0d;
                unit = "億";
            } else if (number >= 10000.0d) {
                number /= 10000.0d;
                unit = "千萬";
            } else if (number >= 1000.0d) {
                number /= 1000.0d;
                unit = "百萬";
            } else if (number >= 10.0d) {
                number /= 10.0d;
                unit = "萬";
            } else if (!(number >= 1.0d)) {
                if (number < 1.0d) {
                    number *= 1000.0d;
                }
                unit = "";
            }
            // The scaled number is cut to two decimals by truncateToScale before the suffix is
            // appended; any exception returns the original text.
            numStr = NumberFormatUtils.truncateToScale(2, String.valueOf(number), "") + unit;
        } catch (Exception e) {
        }
        return numStr;
    }

    /**
     * After truncation to scale, a whole-number result drops its ".0": "12.00" gives "12", while
     * "12.5" is kept. Empty or unparsable text is returned as truncateToScale left it.
     */
    public static String trimTrailingZero(int scale, String source) {
        try {
            source = NumberFormatUtils.truncateToScale(scale, source, "");
            if (!"".equals(source) && String.valueOf(Double.valueOf(source)).equals(String.valueOf(Double.valueOf(source).intValue()) + ".0")) {
                return String.valueOf(Double.valueOf(source).intValue());
            }
        } catch (Exception e) {
        }
        return source;
    }

    /**
     * Checks the legacy NetworkInfo state first; only when no active NetworkInfo exists and the
     * API level is 29 or higher does it fall back to capability checks. Older devices with no
     * active NetworkInfo report false.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService("connectivity");
        if (mgr == null) {
            return false;
        }
        NetworkInfo info = mgr.getActiveNetworkInfo();
        if (info != null) {
            return info.getState() == NetworkInfo.State.CONNECTED;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return hasValidNetwork(mgr);
        }
        return false;
    }

    /**
     * The conditional chain amounts to (Wi-Fi or cellular transport) and (capability 12 or 16).
     * Other transports, a missing network or capabilities, or any exception give false.
     */
    public static boolean hasValidNetwork(ConnectivityManager cm) {
        try {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null) {
                    boolean wifiTransport = capabilities.hasTransport(1);
                    boolean celTransport = capabilities.hasTransport(0);
                    boolean internetCap = capabilities.hasCapability(12);
                    boolean cap17 = capabilities.hasCapability(16);
                    return (wifiTransport && internetCap) ? true : (celTransport && internetCap) ? true : (wifiTransport && cap17) ? true : celTransport && cap17;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Setting DATE below 1 relies on the lenient default Calendar rolling back into earlier
     * months: day 3 minus 5 becomes day -2, which normalises to the 26th of the previous month
     * when that month has 28 days. The time of day is kept, and a negative days value moves
     * forward.
     */
    public static Date subtractDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - days);
        return calendar.getTime();
    }

    /**
     * ClickListenerAction and LoginResultClickListener are passed to bindDialogButtons as
     * DialogInterface.OnClickListener, the first on the positive button and the second on the
     * negative one. The dialog can't be cancelled with back or outside taps.
     */
    public static void showStaticDialog(Context context, String title, String message, String positiveText, ClickListenerAction clickListenerAction, String negativeText, LoginResultClickListener loginResultClickListener) {
        String content = message;
        // A null message is shown as the text "null" rather than failing in setDialogContent.
        if (message == null) {
            content = "null";
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);
        builder.setView(view);
        // Stored in the shared field so that the next showStatic call can dismiss this dialog.
        currentDialog = builder.create();
        currentDialog.show();
        setDialogContent(view, title, content);
        bindDialogButtons(view, positiveText, negativeText, clickListenerAction, loginResultClickListener, currentDialog);
        currentDialog.setCancelable(false);
    }

    public static void showStaticDialogWithListener(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener onClickListener) {
        String content = message;
        if (message == null) {
            content = "null";
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        dialogBuilder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);
        dialogBuilder.setView(view);
        currentDialog = dialogBuilder.create();
        currentDialog.show();
        setDialogContent(view, title, content);
        bindSingleButton(view, positiveText, onClickListener, currentDialog);
        currentDialog.setCancelable(false);
    }

    /**
     * An empty title hides the title view. The message is rendered with Html.fromHtml, so markup
     * inside it is interpreted, and each line break becomes "<br>".
     */
    public static void setDialogContent(View contentView, String title, String content) {
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialogTitle);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.dialogMsg);
        if (title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        String txt = content;
        try {
            // Mask '$' and '\' so that line breaks can be turned into <br> by regex
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < content.length(); i++) {
                if (content.charAt(i) == '$') {
                    sb.append("zzzdollarzzz");
                } else if (content.charAt(i) == '\\') {
                    sb.append("zzzslashzzz");
                } else if (content.charAt(i) != 10 && content.charAt(i) != 13) {
                    sb.append(content.charAt(i));
                } else {
                    sb.append("zzzslashzzz" + "n");
                }
            }
            txt = sb.toString();
            // Because masked backslashes use the same marker, a literal backslash followed by 'n'
            // or 'r' in the text is also turned into "<br>".
            txt = txt.replaceAll("zzzslashzzz" + "n", "<br>");
            txt = txt.replaceAll("zzzslashzzz" + "r", "<br>");
            // In a replaceAll replacement "\\\\" yields one backslash and "\\$" one dollar sign,
            // restoring the characters masked above.
            txt = txt.replaceAll("zzzslashzzz", "\\\\");
            txt = txt.replaceAll("zzzdollarzzz", "\\$");
        } catch (Exception e) {
        }
        tvMsg.setText(Html.fromHtml(txt));
    }

    /**
     * No title: setDialogContent hides it because showSimpleDialog passes an empty string.
     */
    public static void showMessageDialog(Context ctx, String str, DialogInterface.OnClickListener onClickListener, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        showSimpleDialog(ctx, str, ctx.getString(R.string.common_ok), onClickListener, cancelable, onCancelListener);
    }

    /**
     * The first listener is attached to dialogBt, which shows the cancel label, and the second to
     * dialogBt2, which shows the OK label; the title is the confirm string.
     */
    public static void showConfirmDialog(Context ctx, String str, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        showCustomDialog(ctx, ctx.getString(R.string.common_confirm), str, ctx.getString(R.string.commonCancel), onClickListener, ctx.getString(R.string.common_ok), onClickListener2, onCancelListener, cancelable);
    }

    /**
     * The dialog is already shown when the builder is returned; the cancel listener is attached
     * only when cancelable is true.
     */
    public static AlertDialog.Builder showSimpleDialog(Context context, String message, String positiveText, DialogInterface.OnClickListener onClickListener, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        String txt = message == null ? "null" : message;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        setDialogContent(view, "", txt);
        bindSingleButton(view, positiveText, onClickListener, dialog);
        dialog.setCancelable(cancelable);
        if (cancelable) {
            dialog.setOnCancelListener(onCancelListener);
        }
        return builder;
    }

    /**
     * Same flow as showSimpleDialog with a title and two buttons; this dialog is not stored in
     * currentDialog, so showStatic calls won't dismiss it.
     */
    public static AlertDialog.Builder showCustomDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener onClickListener, String negativeText, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
        String txt = message == null ? "null" : message;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        setDialogContent(view, title, txt);
        bindDialogButtons(view, positiveText, negativeText, onClickListener, onClickListener2, dialog);
        if (cancelable) {
            dialog.setOnCancelListener(onCancelListener);
        }
        dialog.setCancelable(cancelable);
        return builder;
    }

    /**
     * Hides the second and third buttons and both divider views, leaving one button at 18sp; its
     * listener wrapper gets index 0.
     */
    public static void bindSingleButton(View view, String text, DialogInterface.OnClickListener onClickListener, AlertDialog dialog) {
        Button btnOk = (Button) view.findViewById(R.id.dialogBt);
        btnOk.setText(text);
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        btnOk.setOnClickListener(new DialogButtonListener(onClickListener, dialog, 0));
        view.findViewById(R.id.dialogBt3).setVisibility(View.GONE);
        view.findViewById(R.id.dialogBt2).setVisibility(View.GONE);
        view.findViewById(R.id.dialogLine).setVisibility(View.GONE);
        view.findViewById(R.id.dialogLine3).setVisibility(View.GONE);
    }

    /**
     * Hides only the third button and its divider; dialogLine stays visible between the two
     * buttons, whose wrappers get indexes 1 and 2.
     */
    public static void bindDialogButtons(View view, String positiveText, String negativeText, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, AlertDialog dialog) {
        Button btnPositive = (Button) view.findViewById(R.id.dialogBt);
        Button btnNegative = (Button) view.findViewById(R.id.dialogBt2);
        btnPositive.setText(positiveText);
        btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        btnNegative.setText(negativeText);
        btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        btnPositive.setOnClickListener(new DialogButtonListener(onClickListener, dialog, 1));
        btnNegative.setOnClickListener(new DialogButtonListener(onClickListener2, dialog, 2));
        view.findViewById(R.id.dialogBt3).setVisibility(View.GONE);
        view.findViewById(R.id.dialogLine3).setVisibility(View.GONE);
    }

    /**
     * Reads the first 8 characters as 4+2+2 and joins them with "/": "12345678" gives
     * "1234/56/78". Extra characters are dropped, and shorter or null text comes back unchanged.
     */
    public static String formatCompactDate(String dateString) {
        try {
            if (dateString != null && dateString.length() >= 8) {
                String yyyy = dateString.substring(0, 4);
                String mm = dateString.substring(4, 6);
                String dd = dateString.substring(6, 8);
                dateString = yyyy.substring(0, 4) + "/" + mm + "/" + dd;
            }
        } catch (Exception e) {
        }
        return dateString;
    }

    /**
     * Takes characters 0-4, 5-7 and 8-10, skipping whatever sits at positions 4 and 7:
     * "1234-56-78" gives "1234/56/78".
     */
    public static String formatDateDashed(String dateString) {
        try {
            if (dateString != null && dateString.length() >= 10) {
                String yyyy = dateString.substring(0, 4);
                String mm = dateString.substring(5, 7);
                String dd = dateString.substring(8, 10);
                dateString = yyyy.substring(0, 4) + "/" + mm + "/" + dd;
            }
        } catch (Exception e) {
        }
        return dateString;
    }

    public static String formatMonthDay(String dateString) {
        try {
            if (dateString != null && dateString.length() >= 10) {
                // The month goes through Integer.parseInt, which drops its leading zero ("05"
                // gives 5), while the day keeps its two characters as written.
                return String.valueOf(Integer.parseInt(dateString.substring(5, 7))) + "月" + dateString.substring(8, 10) + "日";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shorter, null or non-numeric month text gives this fixed placeholder.
        return "--月--日";
    }

    /**
     * Base64-decodes the text, then decrypts with AES in ECB mode (mode 2 is Cipher.DECRYPT_MODE)
     * under a key from buildAesKey. Any failure along the way, including a null input, ends in the
     * outer catch and returns null.
     */
    public static String decryptBase64(String sourceText, String encryptKey) {
        try {
            byte[] encrypted = Base64.decode(sourceText.getBytes(CharsetConstants.DEFAULT), 0);
            Logger2.debug("TAG", "decrypt bytes :" + encrypted.toString());
            byte[] decrypted;
            try {
                SecretKeySpec key = buildAesKey(encryptKey);
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                cipher.init(2, key);
                decrypted = cipher.doFinal(encrypted);
            } catch (Exception e) {
                Logger2.error("TAG", "decrypt err : " + e.getMessage(), e);
                decrypted = null;
            }
            Logger2.debug("TAG", "decrypt result :" + decrypted.toString());
            return new String(decrypted, CharsetConstants.DEFAULT);
        } catch (Exception e) {
            cmc.AppHelpers.logException(e, new StringBuilder("decrypt err : "), "TAG", e);
            return null;
        }
    }

    /**
     * Encrypts the UTF-8 bytes with AES/ECB/PKCS5Padding (mode 1 is Cipher.ENCRYPT_MODE). The
     * output is Base64 when base64Encode is true, otherwise uppercase hex.
     */
    public static String encryptAes(String sourceText, String key, Boolean base64Encode) {
        byte[] bytes = null;
        byte[] sourceTextBytes;
        try {
            sourceTextBytes = sourceText.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            sourceTextBytes = null;
        }
        try {
            SecretKeySpec keySpec = buildAesKey(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(1, keySpec);
            bytes = cipher.doFinal(sourceTextBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (base64Encode) {
            return Base64.encodeToString(bytes, 0);
        }
        StringBuffer code = new StringBuffer(bytes.length * 2);
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xff turns a signed byte into 0-255, and single digits get a leading
            // zero, so byte -1 becomes "FF" and byte 10 becomes "0A".
            String hex = Integer.toHexString(bytes[j] & 0xff);
            if (hex.length() == 1) {
                code.append("0");
            }
            code.append(hex);
        }
        return code.toString().toUpperCase();
    }

    /**
     * Reverses the hex form of encryptAes: the text is read in pairs of hex digits, and with an
     * odd length the last character is ignored ("abc" gives one byte). A parse or cipher failure
     * leaves decrypted null, and then null is returned.
     */
    public static String decryptHex(String sourceText, String key) {
        String result = null;
        byte[] bytes;
        try {
            if (sourceText != null && sourceText.length() >= 2) {
                String lower = sourceText.toLowerCase();
                int count = lower.length() / 2;
                bytes = new byte[count];
                for (int j = 0; j < count; j++) {
                    int pos = j * 2;
                    bytes[j] = (byte) (Integer.parseInt(lower.substring(pos, pos + 2), 16) & 0xff);
                }
            } else {
                bytes = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        byte[] decrypted;
        try {
            SecretKeySpec keySpec = buildAesKey(key);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(2, keySpec);
            decrypted = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            decrypted = null;
        }
        if (decrypted != null) {
            try {
                result = new String(decrypted, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Pads the key text with '0' or cuts it to 16 characters
    public static SecretKeySpec buildAesKey(String str) {
        // The length rule counts characters, not bytes: null becomes sixteen '0' characters, and
        // non-ASCII characters make the UTF-8 key longer than 16 bytes.
        String key16 = str == null ? "" : str;
        StringBuffer sb = new StringBuffer(16);
        sb.append(key16);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] bytes;
        try {
            bytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bytes = null;
        }
        return new SecretKeySpec(bytes, "AES");
    }

    /**
     * The key is a fixed prefix plus the day and then the month of today's device date, so text
     * decrypts here only on a day whose day and month match the ones used to encrypt it; otherwise
     * decryptBase64 gives null.
     */
    public static String decryptDeepLink(String sourceText) {
        try {
            String[] date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");
            return decryptBase64(sourceText, "KEY_PREFIX_" + date[2] + date[1]);
        } catch (Exception e) {
            Logger2.warn("TAG", "getDeepLinkDecryptText" + e.getMessage());
            return null;
        }
    }

    /**
     * Splits the digits into 6-, 2- and 3-character groups taken from the pattern and joins them
     * with "-": "12345678901" gives "123456-78-901". A trailing "hk" is passed to
     * StringOutlines.cutTail first.
     */
    public static String formatAccountId(String accountStr) {
        String formatted = "000000,00,000";
        if (accountStr.endsWith("hk")) {
            accountStr = StringOutlines.cutTail(2, 0, accountStr);
        }
        try {
            String[] separators = "000000,00,000".split("[,\\.]");
            StringBuffer buffer = new StringBuffer();
            int cursor = 0;
            for (String separatorPartition : separators) {
                int partitionLength = separatorPartition.length();
                // Each group is taken only if enough characters remain from the cursor, and later
                // groups are still tried after one is skipped: 9 characters give "123456-78", and
                // 5 characters skip the 6-group and give "12-345".
                if (partitionLength + cursor <= accountStr.length()) {
                    buffer.append(accountStr.substring(cursor, cursor + partitionLength));
                    cursor += partitionLength;
                    buffer.append("-");
                }
            }
            // With fewer than 2 characters nothing was appended, deleteCharAt(-1) throws, and the
            // unformatted pattern string is returned.
            buffer.deleteCharAt(buffer.toString().length() - 1);
            formatted = buffer.toString();
        } catch (Exception e) {
            Logger2.warn("SystemInfo", e.getMessage() == null ? " unknow exception in getFormattedAccountId! " : e.getMessage());
            e.printStackTrace();
        }
        StringOutlines.logJoined("account = ", formatted, "SystemInfo");
        return formatted;
    }

    /**
     * Always returns exactly twelve spaces.
     */
    public static String blankPadding() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("");
        int i = 0;
        while (i < 12) {
            buffer.insert(0, " ");
            i++;
        }
        return buffer.toString();
    }

    /**
     * Keeps the last run of digits: "ab12cd345" gives "345". Null or no digits gives "".
     */
    public static String extractLastNumber(String sourceText) {
        String txt = "";
        if (sourceText == null) {
            return "";
        }
        try {
            Matcher matcher = Pattern.compile("\\d+").matcher(sourceText);
            while (matcher.find()) {
                txt = matcher.group();
            }
        } catch (Exception e) {
        }
        return txt;
    }

    /**
     * The whole text must match, not just part of it. An invalid pattern, a null pattern or null
     * text gives false.
     */
    public static boolean matchesRegex(String pattern, String text) {
        try {
            return Pattern.compile(pattern).matcher(text).matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The first decode reads only the bounds. The sample size doubles while both halved dimensions
     * stay at least size: for 1000x800 and size 200 it goes to 2 (500x400), then 4 (250x200), then
     * stops because 125 is below 200.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1;
            while (size <= width / 2) {
                if (size > height / 2) {
                    break;
                }
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inSampleSize = inSampleSize;
            return BitmapFactory.decodeResource(res, resId, newOpts);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only null or zero length count as empty; whitespace-only text is returned as is.
     */
    public static String defaultIfEmpty(String value, String defaultValue) {
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return value;
    }

    /**
     * The part after the first space is reformatted with five digits; with no space indexOf gives
     * -1, so the start is 0 and the whole text is reformatted.
     */
    public static void setAdjustedText(String txt, Context context, TextView tv) {
        try {
            if (txt == null || txt.trim().length() <= 0) {
                txt = "";
            } else {
                try {
                    int startIndex = txt.indexOf(" ") + 1;
                    txt = txt.substring(0, startIndex) + NumberFormatUtils.formatWithDigits(5, txt.substring(startIndex), "");
                } catch (Exception e) {
                }
            }
            tv.setText(txt);
            // Text size is the integer resource minus (length - 9) dip: each character beyond 9
            // shrinks it by one, so 12 characters give the resource value minus 3, and empty text
            // gives the value plus 9.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) (context.getResources().getInteger(R.integer.time_day_length) - (txt.length() - 9)));
        } catch (Exception e2) {
            tv.setText("--");
        }
    }

    /**
     * Encodes each suffix with the platform default charset and tests only its first byte against
     * 128, so any character whose first encoded byte is above 128 counts as non-ASCII.
     */
    public static boolean containsNonAscii(String text) {
        int count = text.length();
        for (int i = 0; i < count; i++) {
            if ((text.substring(i).getBytes()[0] & 255) > 128) {
                return true;
            }
        }
        return false;
    }

    /**
     * Values are cut to one decimal and scaled by thousands: 1234567 passes 1.234567 to
     * truncateToScale with scale 1 and gets "M" appended. Below 1000, including negatives, there
     * is no suffix. Null or empty gives "--", and unparsable text comes back unchanged.
     */
    public static String formatCompactNumber(String originStr) {
        if (originStr != null && originStr.length() != 0) {
            try {
                double number = Double.parseDouble(originStr);
                if (number < 1000.0d) {
                    return NumberFormatUtils.truncateToScale(1, originStr, "");
                }
                if (number >= 1000.0d && number < 1000000.0d) {
                    originStr = NumberFormatUtils.truncateToScale(1, String.valueOf(number / 1000.0d), "");
                    return originStr + "K";
                }
                if (number >= 1000000.0d && number < 1.0E9d) {
                    originStr = NumberFormatUtils.truncateToScale(1, String.valueOf(number / 1000000.0d), "");
                    return originStr + "M";
                }
                if (number >= 1.0E9d) {
                    originStr = NumberFormatUtils.truncateToScale(1, String.valueOf(number / 1.0E9d), "");
                    originStr = originStr + "B";
                }
            } catch (Exception e) {
            }
            return originStr;
        }
        return "--";
    }

    /**
     * With isHundredMillion the value is multiplied by 1000 before scaling. The thresholds 1e12,
     * 1e8 and 1e4 pick the unit string resource: "250000000" becomes 2.5 with the hundred-million
     * unit.
     */
    public static String formatLargeAmount(Context ctx, String valueStr, boolean isHundredMillion) {
        if (valueStr != null && valueStr.length() != 0) {
            try {
                double valueD = Double.parseDouble(valueStr);
                if (isHundredMillion) {
                    valueD *= 1000.0d;
                }
                if (valueD >= 1.0E12d) {
                    valueStr = NumberFormatUtils.formatShortDecimal(String.valueOf(valueD / 1.0E12d));
                    return valueStr + ctx.getString(R.string.amount_unit_trillion);
                }
                if (valueD >= 1.0E8d) {
                    valueStr = NumberFormatUtils.formatShortDecimal(String.valueOf(valueD / 1.0E8d));
                    return valueStr + ctx.getString(R.string.amount_unit_hundred_million);
                }
                if (valueD >= 10000.0d) {
                    valueStr = NumberFormatUtils.formatShortDecimal(String.valueOf(valueD / 10000.0d));
                    return valueStr + ctx.getString(R.string.amount_unit_wan);
                }
                return NumberFormatUtils.formatShortDecimal(String.valueOf(valueD));
            } catch (Exception e) {
                cmc.AppHelpers.logException(e, new StringBuilder("roundDownToNDigits_KMBT_CN: "), "DEBUG", e);
                // On a parse failure the original text is returned unchanged rather than "--".
                return valueStr;
            }
        }
        return "--";
    }

    /**
     * Adds "$" in front of any result other than "--", including unparsable text that
     * formatLargeAmount returned unchanged.
     */
    public static String formatCurrency(Context ctx, String valueStr, boolean isHundredMillion) {
        String result = formatLargeAmount(ctx, valueStr, isHundredMillion);
        if (result.equals("--")) {
            return result;
        }
        return "$".concat(result);
    }

    /** No number entered: null, empty, or an input's placeholder word (non-ASCII), as the limit inputs show. */
    public static boolean isEmpty(String value) { return value == null || value.length() == 0 || containsNonAscii(value); }
}
