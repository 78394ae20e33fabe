/*
 * Carries the eleven text fields of one IPO application as a Parcelable, written as a single
 * string array and rebuilt from it in the same order.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One IPO application of the client (IPOClientEnquiry reply, Applications list).
 */
public final class IpoApplication implements Parcelable {
    public static final Parcelable.Creator<IpoApplication> CREATOR = new Parcelable.Creator<IpoApplication>() {
        @Override
        public IpoApplication createFromParcel(Parcel in) {
            String[] v = in.createStringArray();
            // Elements 0 to 10 map to the constructor in writeToParcel's order; a parcel holding
            // fewer than eleven strings ends in ArrayIndexOutOfBoundsException.
            return new IpoApplication(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10]);
        }

        @Override
        public IpoApplication[] newArray(int size) {
            return new IpoApplication[size];
        }
    };

    public final String exchangeCode;
    public final String productCode;
    public final String name;
    public final String quantity;
    public final String currency;
    public final String amount;
    public final String loanAmount;
    public final String internalId;
    public final String interest;
    public final String actualQuantity;
    public final String refundAmount;

    public IpoApplication(String exchangeCode, String productCode, String name, String quantity, String currency,
                          String amount, String loanAmount, String internalId, String interest,
                          String actualQuantity, String refundAmount) {
        this.exchangeCode = exchangeCode;
        this.productCode = productCode;
        this.name = name;
        this.quantity = quantity;
        this.currency = currency;
        this.amount = amount;
        this.loanAmount = loanAmount;
        this.internalId = internalId;
        this.interest = interest;
        this.actualQuantity = actualQuantity;
        this.refundAmount = refundAmount;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This array order is the contract with createFromParcel: adding or moving a field means
        // changing both, or values land in the wrong fields.
        dest.writeStringArray(new String[]{exchangeCode, productCode, name, quantity, currency, amount, loanAmount,
                internalId, interest, actualQuantity, refundAmount});
    }
}
