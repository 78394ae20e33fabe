package app.lornefen;

import android.os.LocaleList;

/** Turns a comma-separated list of language tags into a LocaleList. */
public final class LanguageTagConverter {
    private LanguageTagConverter() {
    }

    public static LocaleList parseLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags == null ? "" : tags);
    }
}
