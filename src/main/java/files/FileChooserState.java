package files;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.emoji2.text.f;
import androidx.emoji2.text.n_2;

/** Finds the downloadable-font provider that the emoji font is fetched from. */
public final class FileChooserState {
    public static final String FONT_PROVIDER_AUTHORITY = "com.google.android.gms.fonts";

    private FileChooserState() {
    }

    /** The emoji config backed by the installed font provider, or null when there is none. */
    public static f getFontProvider(Context context) {
        ProviderInfo provider = context.getPackageManager().resolveContentProvider(FONT_PROVIDER_AUTHORITY, 0);
        if (provider == null) {
            return null;
        }
        return new f(new n_2(context));
    }
}
