/*
 * Parcelable saved state for a pager that adds the current page position and the adapter's own
 * saved state to the base class state. The parcel constructor must read in the order writeToParcel
 * writes: base state, then position, then adapter state.
 */
package app.pager;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.AppParcelCreator;

public final class SavedState extends app.state.SavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new AppParcelCreator(9);
    public Parcelable adapterState;
    public int position;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's own loader, so the nested adapter Parcelable
        // can still be unmarshalled.
        ClassLoader loader = classLoader;
        if (loader == null) {
            loader = SavedState.class.getClassLoader();
        }
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(loader);
    }

    @Override
    public final String toString() {
        return cmc.AppHelpers.appendAndBuild(new StringBuilder("FragmentPager.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this))).append(" position="), this.position, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, i);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
