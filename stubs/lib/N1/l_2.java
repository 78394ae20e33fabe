// Stand-in for a play-services parcelable request (R8 name l_2) that a remote write sends.
package N1;

import android.os.Parcel;

public abstract class l_2 implements android.os.Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public abstract void writeToParcel(Parcel dest, int flags);
}
