// Stand-in for androidx.emoji2 EmojiCompat: no emoji font is bundled, so text is left as the platform draws it.
package androidx.emoji2.text;

import java.util.ArrayList;

public class EmojiCompat {
    public static final int LOAD_STATE_DEFAULT = 3, LOAD_STATE_LOADING = 0, LOAD_STATE_SUCCEEDED = 1, LOAD_STATE_FAILED = 2;
    /** the instance, once initialised */
    public static volatile Object sInstance;
    private final ArrayList<Object> initCallbacks = new ArrayList<>();
    private int loadState = LOAD_STATE_SUCCEEDED;

    public static EmojiCompat init(f config) {
        if (sInstance == null) {
            synchronized (EmojiCompat.class) {
                if (sInstance == null) {
                    sInstance = new EmojiCompat();
                }
            }
        }
        return (EmojiCompat) sInstance;
    }

    public static EmojiCompat get() {
        Object instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return (EmojiCompat) instance;
    }

    public int getLoadState() {
        return loadState;
    }

    /** processes emoji in the range: the platform's own emoji are kept */
    public CharSequence process(CharSequence text, int start, int end) {
        return text;
    }

    /** the callback's onInitialized() runs once loading succeeded */
    public void registerInitCallback(Object callback) {
        if (loadState == LOAD_STATE_SUCCEEDED) {
            androidx.core.util.Callbacks.call(callback, "onInitialized");
        } else {
            initCallbacks.add(callback);
        }
    }
}
