package app.state;

import com.google.android.material.datepicker.AppParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for parcelable view states that wrap the state of their superclass.
 */
public abstract class SavedState implements Parcelable {
	public static final EmptyState EMPTY_STATE = new EmptyState();

	public final Parcelable superState;

	/**
	 * Constructor used when reading from a parcel. Reads the state of the superclass.
	 *
	 * @param source parcel to read from
	 * @param loader class loader used to read the superclass state
	 */
	public SavedState(Parcel source, ClassLoader loader) {
		Parcelable superState = source.readParcelable(loader);
		// A null superclass state read from the parcel is replaced by EMPTY_STATE, so superState
		// is never null after reading.
		this.superState = superState != null ? superState : EMPTY_STATE;
	}

	/**
	 * Leaves superState null; writeToParcel then writes a null parcelable.
	 */
	public SavedState() {
		superState = null;
	}

	/**
	 * Constructor called by derived classes when creating their SavedState objects.
	 *
	 * @param superState state of the superclass
	 */
	public SavedState(Parcelable superState) {
		if (superState == null) {
			throw new IllegalArgumentException("superState must not be null");
		}
		// EMPTY_STATE is stored as null, so it never ends up nested inside another state.
		this.superState = superState != EMPTY_STATE ? superState : null;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(superState, flags);
	}

	public static final Creator<SavedState> CREATOR = new AppParcelCreator(2);
}
