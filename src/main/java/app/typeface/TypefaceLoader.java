package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import app.task.FontRequestResult;

/** Builds a Typeface from a fetched font file. */
public final class TypefaceLoader {
    public static final TypefaceLoader instance = new TypefaceLoader();

    /** The typeface of the first OK font, or null when none can be read. */
    public Typeface createTypeface(Context context, FontRequestResult[] fonts, int style) {
        for (FontRequestResult font : fonts) {
            if (font.statusCode != 0) {
                continue;
            }
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(font.uri, "r")) {
                if (pfd != null) {
                    return Typeface.create(new Typeface.Builder(pfd.getFileDescriptor()).build(), style);
                }
            } catch (Exception e) {
                continue;
            }
        }
        return null;
    }
}
