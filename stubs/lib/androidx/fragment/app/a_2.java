// Stand-in for androidx.fragment BackStackRecord / FragmentTransaction (R8 name a_2).
package androidx.fragment.app;

import androidx.lifecycle.n_2;
import java.util.ArrayList;

public class a_2 {
    static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_SET_MAX_LIFECYCLE = 10;

    static final class Op {
        int cmd;
        q_2 fragment;
        int containerId;
        String tag;
        n_2 state;
    }

    /** the operations */
    public final ArrayList<Op> a = new ArrayList<>();
    /** add to back stack */
    public boolean g;
    /** the manager */
    public final FragmentManager p;
    private boolean committed;

    public a_2(FragmentManager manager) {
        this.p = manager;
    }

    /** doAddOp */
    public void e(int containerViewId, q_2 fragment, String tag, int cmd) {
        Op op = new Op();
        op.cmd = cmd;
        op.fragment = fragment;
        op.containerId = containerViewId;
        op.tag = tag;
        a.add(op);
    }

    public a_2 add(int containerViewId, q_2 fragment, String tag) {
        e(containerViewId, fragment, tag, OP_ADD);
        return this;
    }

    public a_2 add(int containerViewId, q_2 fragment) {
        return add(containerViewId, fragment, null);
    }

    public a_2 replace(int containerViewId, q_2 fragment) {
        e(containerViewId, fragment, null, OP_REPLACE);
        return this;
    }

    public a_2 remove(q_2 fragment) {
        e(0, fragment, null, OP_REMOVE);
        return this;
    }

    public a_2 addToBackStack(String name) {
        g = true;
        return this;
    }

    /** setMaxLifecycle */
    public a_2 h(q_2 fragment, n_2 state) {
        Op op = new Op();
        op.cmd = OP_SET_MAX_LIFECYCLE;
        op.fragment = fragment;
        op.state = state;
        a.add(op);
        return this;
    }

    /** commitInternal */
    public int d(boolean allowStateLoss) {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        p.v(this, allowStateLoss);
        // Always -1, unlike androidx, which returns a back stack index after addToBackStack.
        return -1;
    }

    public int commit() {
        return d(false);
    }

    public int commitAllowingStateLoss() {
        return d(true);
    }

    public void commitNow() {
        // Unlike androidx, which throws IllegalStateException, an addToBackStack transaction is
        // accepted here; it is queued and all pending ones then run.
        committed = true;
        p.v(this, false);
        p.u(false);
    }
}
