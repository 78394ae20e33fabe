// Stand-in for the androidx.savedstate lifecycle observer (R8 name n_2) that a registry adds to its owner; it needs no work here.
package L;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.m_2;
import androidx.lifecycle.t_2;

public final class n_2 implements LifecycleEventObserver {
    public final Object a;
    public final int b;

    public n_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onStateChanged(t_2 source, m_2 event) {
    }
}
