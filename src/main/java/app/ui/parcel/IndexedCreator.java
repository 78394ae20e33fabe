package app.ui.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.sheet.BottomSheetSavedState;

/** The Parcel creator of the UI's saved states; kind picks the state: 7 BottomSheetSavedState. */
public final class IndexedCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new BottomSheetSavedState(parcel, loader);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BottomSheetSavedState(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new BottomSheetSavedState[size];
    }
}
