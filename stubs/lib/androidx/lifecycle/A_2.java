// Stand-in for androidx.lifecycle Observer (R8 name A_2).
package androidx.lifecycle;

public interface A_2 {
    /** onChanged */
    void l(Object value);
}
