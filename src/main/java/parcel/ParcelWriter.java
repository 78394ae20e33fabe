package parcel;

import android.os.Parcel;

/**
 * Writes a parcelable as a block of fields, each under its id: a header int (id in the low 16 bits,
 * size in the high 16, or 0xffff there and the size in a second int), then the value. begin()
 * opens a block whose size finish() fills in.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes the header of field id with a size to be set by finish(); returns the block start. */
    public static int begin(Parcel out, int id) {
        out.writeInt(0xffff0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    /** Sets the size of the block that begin() returned start for. */
    public static void finish(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void writeHeader(Parcel out, int id, int size) {
        if (size >= 0xffff) {
            out.writeInt(0xffff0000 | id);
            out.writeInt(size);
        } else {
            out.writeInt((size << 16) | id);
        }
    }

    /** A null value is left out. */
    public static void writeString(Parcel out, int id, String value) {
        if (value == null) return;
        int start = begin(out, id);
        out.writeString(value);
        finish(out, start);
    }
}
