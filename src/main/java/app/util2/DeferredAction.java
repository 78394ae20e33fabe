/*
 * A Runnable whose kind picks one of two actions on its target: kind 0 dismisses a
 * ProgressDialog2, and any other kind sends lifecycle events through the target's registry. Each
 * branch casts the target, so its class must match the kind.
 */
package app.util2;

import androidx.lifecycle.D_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.v_2;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProgressDialog2 progressDialog2 = (ProgressDialog2) this.target;
                // getClass() throws NullPointerException on a null callback, so dismiss runs only
                // when one is set; ProgressDialog2.show posts this action only in that case.
                progressDialog2.callback.getClass();
                progressDialog2.dismiss();
                return;
            default:
                // dispatch the delayed pause and stop events
                D_2 lifecycleOwner = (D_2) this.target;
                v_2 registry = lifecycleOwner.f;
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    registry.e(m_2.ON_PAUSE);
                }
                // ON_STOP needs c to be true, set either by an earlier run or by the branch above,
                // so a stop never goes out in a run before c is marked.
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.e(m_2.ON_STOP);
                    lifecycleOwner.d = true;
                }
                return;
        }
    }
}
