// Stand-in for androidx.emoji2 MetadataRepoLoader (R8 name i_2).
package androidx.emoji2.text;

public interface i_2 {
    /** load: the callback gets the metadata or the failure */
    void a(app.window.WindowInsetsHelper callback);
}
