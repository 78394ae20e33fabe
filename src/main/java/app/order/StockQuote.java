/*
 * Holds one instrument's quote as strings and keeps them in a form the number helpers can parse:
 * most setters strip thousands separators, and setPrice with its flag set derives the signed
 * change, change percent and negative flag from price and previousClose, so setPreviousClose must
 * be called before it. The format methods turn stored values into display text, using decimals to
 * pick price digits, and formatChange picks its layout from a mode value. Quotes are copied field
 * by field through the copy constructor and written to a Parcel as a string array plus a boolean
 * array.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.M_2;

import com.google.android.material.datepicker.AppParcelCreator;

import app.base.ProtocolUtils;
import app.solver.TextBuilder;
import app.util.NumberFormatUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class StockQuote implements Parcelable {

    /**
     * Signed absolute change against previousClose; setPrice gives it a "+" when not negative,
     * while setChange stores it as given.
     */
    public String change;
    /**
     * Creator the framework calls to rebuild a quote from a Parcel; it must read values in the
     * order writeToParcel writes them.
     */
    public static final Creator<StockQuote> CREATOR = new AppParcelCreator(12);
    public String currency;

    /**
     * Passed with each price to NumberFormatUtils.getPriceDigits when formatting high, low and
     * price.
     */
    public String decimals;
    public String exchange;

    public String high;

    public String low;

    public String name;

    /**
     * True only when change starts with "-"; set by setPrice and setChange, and parcelled apart
     * from the strings.
     */
    public boolean negative;

    public String open;

    public String previousClose;

    public String price;

    public String symbol;

    /**
     * Percent change without the "%" sign, signed like change.
     */
    public String changePercent;

    public String volume;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Stores the value with every comma removed, e.g. "1,234.50" becomes "1234.50"; null stays
     * null and no other validation is done.
     */
    public final void setHigh(String str) {
        this.high = str;
        String str2 = this.high;
        if (str2 != null) {
            this.high = str2.replace(",", "");
        }
    }

    /**
     * Same comma stripping as setHigh.
     */
    public final void setLow(String str) {
        this.low = str;
        String str2 = this.low;
        if (str2 != null) {
            this.low = str2.replace(",", "");
        }
    }

    /**
     * When z is true, change, changePercent and negative are recomputed from the new price and the
     * current previousClose; when false they keep their old values.
     */
    public final void setPrice(String str, boolean z) {
        this.price = str;
        String str2 = this.price;
        if (str2 != null) {
            this.price = str2.replace(",", "");
        }
        if (z) {
            String str3 = this.price;
            String prevClose = this.previousClose;
            // Without both numbers there is nothing to compare, so the change reads as zero and
            // not negative.
            if (str3 == null || prevClose == null || str3.length() == 0 || prevClose.length() == 0) {
                this.change = "0.00";
                this.changePercent = "0.00";
                this.negative = false;
            } else {
                try {
                    this.change = NumberFormatUtils.subtractValues(str3, prevClose);
                    // Percent is change divided by previous close, times 100, all through the
                    // string-based NumberFormatUtils helpers.
                    this.changePercent = NumberFormatUtils.multiplyValues(NumberFormatUtils.divideValues(this.change, prevClose), "100");
                    BigDecimal bigDecimal = new BigDecimal(this.changePercent);
                    RoundingMode roundingMode = RoundingMode.HALF_DOWN;
                    // Rounds to three places with ties toward zero, e.g. 1.2345 becomes 1.234, and
                    // 4.99999 becomes 5.000 before trailing zeros are stripped to "5".
                    BigDecimal scale = bigDecimal.setScale(3, roundingMode);
                    if (scale.signum() == 0) {
                        // A zero percent is reset to scale 0 so it prints as "0" and not "0.000".
                        scale = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        scale = scale.stripTrailingZeros();
                    }
                    this.changePercent = scale.toPlainString();
                    // Any change not starting with "-", zero included, gets a "+" on both strings
                    // so formatChange shows the sign.
                    if (!this.change.startsWith("-")) {
                        this.change = "+" + this.change;
                        this.changePercent = "+" + this.changePercent;
                        this.negative = false;
                    } else {
                        this.negative = true;
                    }
                } catch (Exception e) {
                    this.change = "0.00";
                    this.changePercent = "0.00";
                    this.negative = false;
                }
            }
        }
    }

    /**
     * Takes change and percent verbatim, with no comma stripping and no added "+"; negative is
     * false for a null or empty change.
     */
    public final void setChange(String str, String str2) {
        this.change = str;
        this.changePercent = str2;
        this.negative = !TextUtils.isEmpty(this.change) && this.change.subSequence(0, 1).equals("-");
    }

    /**
     * Arguments come as price, low, high, while low and high are set first; only the price step
     * reads previousClose.
     */
    public final void update(String str, String str2, String str3, boolean z) {
        setLow(str2);
        setHigh(str3);
        setPrice(str, z);
    }

    /** The trading detail of a quote: lot size, price step (spread) and spread table. */
    public String lotSize;
    public String spread;
    public String spreadTableCode;

    /** Nominal price, bid and ask: the bid is kept as low and the ask as high (formatLow/formatHigh). */
    public final void setPrices(String nominal, String bid, String ask, boolean z) {
        update(nominal, bid, ask, z);
    }

    public final String getNominalPrice() {
        return this.price;
    }

    public final String getBidPrice() {
        return this.low;
    }

    public final String getAskPrice() {
        return this.high;
    }

    /**
     * Null-safe comma stripping in one step, like setHigh.
     */
    public final void setLotSize(String str) {
        this.lotSize = str == null ? null : str.replace(",", "");
    }

    /**
     * Stored exactly as given, commas kept, unlike the other numeric setters.
     */
    public final void setSpread(String str) {
        this.spread = str;
    }

    public final void setDecimals(String str) {
        this.decimals = str;
        String str2 = this.decimals;
        if (str2 != null) {
            this.decimals = str2.replace(",", "");
        }
    }

    /**
     * Set this before setPrice(..., true), which reads it to derive the change.
     */
    public final void setPreviousClose(String str) {
        this.previousClose = str;
        String str2 = this.previousClose;
        if (str2 != null) {
            this.previousClose = str2.replace(",", "");
        }
    }

    public final void setVolume(String str) {
        this.volume = str;
        String str2 = this.volume;
        // Empty and null values are kept as they are, without parsing.
        if (str2 != null && str2.length() > 0) {
            String str3 = this.volume.replace(",", "");
            // Scale 0 with RoundingMode.UNNECESSARY accepts only whole numbers: "1,250.00" becomes
            // "1250", while "1,250.5" throws ArithmeticException and a non-numeric value throws
            // NumberFormatException, neither caught here.
            this.volume = new BigDecimal(str3).setScale(0, RoundingMode.UNNECESSARY).toPlainString();
        }
    }

    /**
     * Returns "" when high is unset; otherwise getPriceDigits chooses a digit count from the value
     * and decimals, and formatWithPrecision applies it.
     */
    public final String formatHigh() {
        String str = this.high;
        if (str == null || str.length() == 0) {
            return "";
        }
        String str2 = this.high;
        return NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(str2, this.decimals), str2);
    }

    /**
     * Same steps as formatHigh, on low.
     */
    public final String formatLow() {
        String str = this.low;
        if (str == null || str.length() == 0) {
            return "";
        }
        String str2 = this.low;
        return NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(str2, this.decimals), str2);
    }

    /**
     * Same steps as formatHigh, on price.
     */
    public final String formatPrice() {
        String str = this.price;
        if (str == null || str.length() == 0) {
            return "";
        }
        String str2 = this.price;
        return NumberFormatUtils.formatWithPrecision(NumberFormatUtils.getPriceDigits(str2, this.decimals), str2);
    }

    // Formats the change as an absolute value, a percentage, or both, depending on the display mode.
    public final String formatChange() {
        // The value from TextBuilder.selectIndex(3) picks the layout: 0 is change only, 1 percent
        // only, 2 both, and anything else gives an empty string.
        int hasPermissions = TextBuilder.selectIndex(3);
        if (hasPermissions != 0) {
            if (hasPermissions == 1) {
                String str = this.changePercent;
                if (str == null || str.length() == 0) {
                    // With no percent, the placeholder "(---%)" is shown.
                    return "(---%)";
                }
                String substring = this.changePercent.substring(0, 1);
                if (!substring.equals("-")) {
                    substring.equals("+");
                }
                // The percent is wrapped as it is, so "+5" gives "(+5%)"; an unsigned value shows
                // without a "+" in this mode.
                return ProtocolUtils.appendPairAndGet(new StringBuilder("("), this.changePercent, "%)");
            } else if (hasPermissions == 2) {
                String strFormatWithPrecision = NumberFormatUtils.formatWithPrecision(5, this.change);
                // Change is formatted with precision argument 5, "---" appears when the result is
                // empty, and a "+" is added only when no sign is present.
                String strConcat = (strFormatWithPrecision == null || strFormatWithPrecision.length() == 0) ? "---" : strFormatWithPrecision.substring(0, 1).equals("-") ? strFormatWithPrecision : strFormatWithPrecision.substring(0, 1).equals("+") ? strFormatWithPrecision : "+".concat(strFormatWithPrecision);
                String strConcat2;
                if (this.changePercent == null || this.changePercent.length() == 0) {
                    strConcat2 = " (---%)";
                } else {
                    String strAppend = ProtocolUtils.appendPairAndGet(new StringBuilder(), this.changePercent, "%)");
                    String first = strAppend.substring(0, 1);
                    // Only the first character is checked for a sign, so "5" becomes " (+5%)" and
                    // "-2" stays " (-2%)".
                    strConcat2 = (!first.equals("-") && !first.equals("+")) ? " (+".concat(strAppend) : " (".concat(strAppend);
                }
                return M_2.o(strConcat, strConcat2);
            } else {
                return "";
            }
        }
        // Mode 0 uses the same signed change text as mode 2, without the percent.
        String strFormatWithPrecision2 = NumberFormatUtils.formatWithPrecision(5, this.change);
        String strConcat3 = (strFormatWithPrecision2 == null || strFormatWithPrecision2.length() == 0) ? "---" : strFormatWithPrecision2.substring(0, 1).equals("-") ? strFormatWithPrecision2 : strFormatWithPrecision2.substring(0, 1).equals("+") ? strFormatWithPrecision2 : "+".concat(strFormatWithPrecision2);
        return strConcat3;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Builds a comma-separated line of the quote fields; lotSize, spread, spreadTableCode and
        // negative are not part of it.
        return TextBuilder.startBuilder(ProtocolUtils.appendPairAndGet(TextBuilder.startBuilder(ProtocolUtils.appendPairAndGet(new StringBuilder().append(this.symbol).append(",").append(this.name).append(","), this.exchange, ",")).append(this.open).append(",").append(this.previousClose).append(",").append(this.price).append(",").append(this.low).append(",").append(this.high).append(",").append(this.change).append(","), this.changePercent, ",")).append(this.decimals).append(",").append(this.volume).append(",").append(this.currency).toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Sixteen strings in a fixed order; the creator must read them back in the same order, so
        // adding a field means changing both sides.
        parcel.writeStringArray(new String[]{this.symbol, this.name, this.exchange, this.decimals, this.volume, this.open, this.previousClose, this.price, this.low, this.high, this.change, this.changePercent, this.currency, this.lotSize, this.spread, this.spreadTableCode});
        // The flag goes in a one-element boolean array after the strings.
        parcel.writeBooleanArray(new boolean[]{this.negative});
    }

    /**
     * Only identity is set; previousClose, lotSize, spread and spreadTableCode stay null from
     * field defaults.
     */
    public StockQuote(String str, String str2, String str3) {
        this.symbol = str;
        this.name = str2;
        this.exchange = str3;
        this.price = null;
        this.low = null;
        this.high = null;
        this.change = null;
        this.changePercent = null;
        this.volume = null;
        this.decimals = null;
        this.negative = false;
        this.open = null;
        this.currency = null;
    }

    public StockQuote(StockQuote stockQuote) {
        // A null source leaves every field at its default, giving an empty quote rather than an
        // exception.
        if (stockQuote != null) {
            this.symbol = stockQuote.symbol;
            this.name = stockQuote.name;
            this.exchange = stockQuote.exchange;
            this.previousClose = stockQuote.previousClose;
            this.price = stockQuote.price;
            this.low = stockQuote.low;
            this.high = stockQuote.high;
            this.change = stockQuote.change;
            this.changePercent = stockQuote.changePercent;
            this.decimals = stockQuote.decimals;
            this.volume = stockQuote.volume;
            this.open = stockQuote.open;
            this.negative = stockQuote.negative;
            this.currency = stockQuote.currency;
            this.lotSize = stockQuote.lotSize;
            this.spread = stockQuote.spread;
            this.spreadTableCode = stockQuote.spreadTableCode;
        }
    }

    /**
     * Leaves all strings null and negative false.
     */
    public StockQuote() {
    }
}
