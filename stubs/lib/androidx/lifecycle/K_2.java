// Stand-in for androidx.lifecycle ViewModel (R8 name K_2).
package androidx.lifecycle;

public abstract class K_2 {
    /** onCleared */
    public void b() {
    }
}
