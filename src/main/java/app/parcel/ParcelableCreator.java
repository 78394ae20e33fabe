package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.pager.SavedState;

/** Reads back the saved pager state (kind 8: app.pager.SavedState), with or without a loader. */
public final class ParcelableCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel in) {
        return new SavedState(in, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
