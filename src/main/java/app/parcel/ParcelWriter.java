/*
 * Writes and walks length-prefixed sections in an Android Parcel. Each section header is an int
 * length followed by an int id. beginSection writes a zero placeholder and patches the previous
 * section's length once the next section begins. seekKey reads headers forward from position,
 * jumping by each length, and copy starts a nested writer at the current data position.
 */
package app.parcel;

import app.base.ProtocolUtils;

import android.os.Parcel;
import android.util.SparseIntArray;

import app.collection.Span;

public final class ParcelWriter extends ParcelWriterBase {
    public final int startPosition;
    public final int endPosition;
    public int position;
    public final String prefix;

    public final Parcel parcel;

    /**
     * Maps each section id to the offset of its header.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public int sectionId = -1;

    public int key = -1;

    public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String prefix, Span first, Span second, Span third) {
        super(first, second, third);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
    }

    @Override
    public ParcelWriter copy() {
        // If no header has been read yet, the child keeps this writer's end; otherwise it ends
        // where the next unread header starts.
        return new ParcelWriter(this.parcel, this.parcel.dataPosition(), this.position == this.startPosition ? this.endPosition : this.position, ProtocolUtils.appendPairAndGet(new StringBuilder(), this.prefix, "  "), this.first, this.second, this.third);
    }

    @Override
    public boolean seekKey(int i) {
        while (this.position < this.endPosition) {
            if (this.key == i) {
                return true;
            }
            // Keys compare as decimal text, so 10 sorts before 9. The initial key -1 always
            // compares lower, because '-' precedes the digits.
            if (String.valueOf(this.key).compareTo(String.valueOf(i)) > 0) {
                return false;
            }
            int tempPosition = this.position;
            this.parcel.setDataPosition(tempPosition);
            tempPosition = this.parcel.readInt();
            this.key = this.parcel.readInt();
            // The stored length covers both header and body, so adding it lands on the next
            // header.
            this.position += tempPosition;
        }
        return this.key == i;
    }

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new Span(0, 0), new Span(0, 0), new Span(0, 0));
    }

    @Override
    public void beginSection(int i) {
        int tempPosition = this.sectionId;
        SparseIntArray sparseIntArray = this.positions;
        Parcel parcel = this.parcel;
        if (tempPosition >= 0) {
            // Backpatch the previous section length.
            // Example: with previous start = 40 and current position = 100,
            // write 60 to position 40, then return to position 100.
            int tempPos = sparseIntArray.get(tempPosition);
            int lastPosition = parcel.dataPosition();
            parcel.setDataPosition(tempPos);
            parcel.writeInt(lastPosition - tempPos);
            parcel.setDataPosition(lastPosition);
        }
        this.sectionId = i;
        sparseIntArray.put(i, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(i);
    }
}
