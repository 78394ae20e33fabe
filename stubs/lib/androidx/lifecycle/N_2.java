// Stand-in for androidx.lifecycle ViewModelProvider.Factory (R8 name N_2).
package androidx.lifecycle;

public interface N_2 {
    /** create(Class) */
    K_2 d(Class cls);
}
