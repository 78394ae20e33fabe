/*
 * Holds two Rects in final fields, compared field by field through EqualityUtils.
 */
package geometry;

import android.graphics.Rect;

public final class RectPair {
    public final Rect first;
    public final Rect second;

    public RectPair(Rect first, Rect second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof RectPair) {
            RectPair other = (RectPair)o;
            return EqualityUtils.areEqual(other.first, this.first)
                    && EqualityUtils.areEqual(other.second, this.second);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both rects must be non-null here. Because XOR is symmetric, a pair and its swap hash
        // alike while still comparing unequal.
        return this.first.hashCode() ^ this.second.hashCode();
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
