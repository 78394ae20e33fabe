// Stand-in for androidx.emoji2 EmojiCompat.Config (R8 name f): holds the metadata loader.
package androidx.emoji2.text;

public class f {
    /** the metadata loader */
    public final i_2 b;

    public f(i_2 loader) {
        this.b = loader;
    }
}
