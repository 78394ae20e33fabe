package app.push;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Reads back what UpdateParcel.writeToParcel writes (kind 4): the fields are matched by id. */
public final class ParcelCreator implements Parcelable.Creator<UpdateParcel> {
    private static final String STRING_IDS = ",2,3,4,5,8,12,19,24,25,26,27,";

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public UpdateParcel createFromParcel(Parcel in) {
        String[] s = new String[30];
        long[] l = new long[30];
        ArrayList<String> names = null;
        int header = in.readInt();
        int size = (header >>> 16) == 0xffff ? in.readInt() : header >>> 16;
        int end = in.dataPosition() + size;
        while (in.dataPosition() < end) {
            header = in.readInt();
            int id = header & 0xffff;
            int fieldSize = (header >>> 16) == 0xffff ? in.readInt() : header >>> 16;
            int next = in.dataPosition() + fieldSize;
            if (id == 23) {
                names = in.createStringArrayList();
            } else if (STRING_IDS.indexOf("," + id + ",") >= 0) {
                s[id] = in.readString();
            } else if (id < 30 && fieldSize == 8) {
                l[id] = in.readLong();
            } else if (id < 30 && fieldSize == 4) {
                l[id] = in.readInt();
            }
            in.setDataPosition(next);
        }
        in.setDataPosition(end);
        return new UpdateParcel(s[2], s[3], s[4], s[5], l[6], l[7], s[8], l[9] != 0, l[10] != 0, l[11], s[12], l[13], l[14],
                (int) l[15], l[16] != 0, l[18] != 0, s[19], l[21] != 0, l[22], names, s[24], s[25], s[26], s[27], l[28] != 0, l[29]);
    }

    @Override
    public UpdateParcel[] newArray(int size) {
        return new UpdateParcel[size];
    }
}
