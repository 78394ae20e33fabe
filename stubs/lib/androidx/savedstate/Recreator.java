// Stand-in for androidx.savedstate Recreator: observes its owner's lifecycle; recreation of saved components is not needed here.
package androidx.savedstate;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.m_2;
import androidx.lifecycle.t_2;

public final class Recreator implements LifecycleEventObserver {
    private final Object owner;

    public Recreator(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(t_2 source, m_2 event) {
        if (event == m_2.ON_CREATE) {
            source.getLifecycle().removeObserver(this);
        }
    }
}
