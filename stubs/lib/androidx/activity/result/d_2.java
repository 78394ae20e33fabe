// Stand-in for androidx.activity.result ActivityResultLauncher (R8 name d_2).
package androidx.activity.result;

public abstract class d_2 extends ActivityResultLauncher {
    /** launch */
    public abstract void a(Object input);

    @Override
    public void launch(Object input) {
        a(input);
    }
}
