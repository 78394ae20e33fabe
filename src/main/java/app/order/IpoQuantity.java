/*
 * Carries the id, quantity and amount of one IPO quantity choice as a Parcelable of three strings.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quantity that may be applied for in an IPO, with the amount it costs (IPOQtys list).
 */
public final class IpoQuantity implements Parcelable {
    public static final Parcelable.Creator<IpoQuantity> CREATOR = new Parcelable.Creator<IpoQuantity>() {
        @Override
        public IpoQuantity createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill internalId, quantity
            // and amount in writeToParcel's order; reordering either side swaps values.
            return new IpoQuantity(in.readString(), in.readString(), in.readString());
        }

        @Override
        public IpoQuantity[] newArray(int size) {
            return new IpoQuantity[size];
        }
    };

    public final String internalId;
    public final String quantity;
    public final String amount;

    public IpoQuantity(String internalId, String quantity, String amount) {
        this.internalId = internalId;
        this.quantity = quantity;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(internalId);
        dest.writeString(quantity);
        dest.writeString(amount);
    }
}
