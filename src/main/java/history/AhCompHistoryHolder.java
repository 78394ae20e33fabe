package history;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedState;

/**
 * Parcelable creator chosen by kind. Kind 2 is SavedState.CREATOR: a SavedState parcel may only
 * hold a null superclass state, and reads back as SavedState.EMPTY_STATE.
 */
public final class AhCompHistoryHolder implements Parcelable.ClassLoaderCreator<SavedState> {

    public final int kind;

    public AhCompHistoryHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedState.EMPTY_STATE;
    }

    @Override
    public SavedState createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
