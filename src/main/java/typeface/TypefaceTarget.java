package typeface;

import android.graphics.Typeface;

/** A view part that takes a loaded typeface: applyTypeface says whether it changed, refresh redraws. */
public interface TypefaceTarget {
    boolean applyTypeface(Typeface typeface);

    void refresh(boolean relayout);
}
