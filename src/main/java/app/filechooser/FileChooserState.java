package app.filechooser;

import android.webkit.ValueCallback;

/**
 * The web page's file chooser callback that waits for an answer: the chrome client stores it, and
 * whoever delivers the chosen files (or null) clears it.
 */
public final class FileChooserState {
    public static ValueCallback filePathCallback;

    private FileChooserState() {
    }
}
