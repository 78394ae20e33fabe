// Stand-in for androidx.fragment FragmentManager: adds, replaces and removes fragments in the host's views and moves them through the host's lifecycle.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.m_2;
import androidx.lifecycle.n_2;
import java.util.ArrayDeque;
import java.util.ArrayList;

public class FragmentManager {
    /** the fragment store: looks fragments up by who */
    public final Store c = new Store();
    /** launched intent senders, oldest first */
    public final ArrayDeque<D_2> w = new ArrayDeque<>();
    final ArrayList<q_2> added = new ArrayList<>();
    private final ArrayList<a_2> pending = new ArrayList<>();
    final ArrayList<a_2> backStack = new ArrayList<>();
    final u_2 host;
    int hostState = q_2.INITIALIZING;
    boolean stateSaved;
    boolean destroyed;
    private boolean executing;

    public final class Store {
        /** findFragmentByWho */
        public q_2 A(String who) {
            for (q_2 f : added) {
                if (f.g.equals(who)) {
                    return f;
                }
            }
            return null;
        }
    }

    public FragmentManager(u_2 host) {
        this.host = host;
    }

    /** isLoggingEnabled */
    public static boolean F(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /** findFragmentByTag */
    public q_2 z(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            q_2 f = added.get(i);
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public q_2 findFragmentByTag(String tag) {
        return z(tag);
    }

    public q_2 findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).mContainerId == id) {
                return added.get(i);
            }
        }
        return null;
    }

    public java.util.List<q_2> getFragments() {
        return new ArrayList<>(added);
    }

    public a_2 beginTransaction() {
        return new a_2(this);
    }

    /** isStateSaved */
    public boolean J() {
        return stateSaved;
    }

    /** enqueueAction */
    public void v(a_2 tx, boolean allowStateLoss) {
        if (!allowStateLoss && stateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        synchronized (pending) {
            pending.add(tx);
        }
        if (host != null) {
            host.getWindow().getDecorView().post(() -> u(true));
        }
    }

    /** execPendingActions */
    public boolean u(boolean allowStateLoss) {
        // A nested call returns false here, unlike androidx, which throws IllegalStateException
        // when transactions are already executing.
        if (executing) {
            return false;
        }
        executing = true;
        boolean did = false;
        try {
            while (true) {
                a_2 tx;
                synchronized (pending) {
                    if (pending.isEmpty()) {
                        break;
                    }
                    tx = pending.remove(0);
                }
                run(tx);
                did = true;
            }
        } finally {
            executing = false;
        }
        return did;
    }

    /** executePendingTransactions */
    public boolean A() {
        return u(true);
    }

    public boolean executePendingTransactions() {
        return A();
    }

    public boolean popBackStackImmediate() {
        // Pending transactions are not run first, unlike androidx. A popped replace does not
        // re-add the fragments it removed, since only add and remove ops are reversed.
        if (backStack.isEmpty()) {
            return false;
        }
        a_2 tx = backStack.remove(backStack.size() - 1);
        for (int i = tx.a.size() - 1; i >= 0; i--) {
            a_2.Op op = tx.a.get(i);
            if (op.cmd == a_2.OP_ADD) {
                removeFragment(op.fragment);
            } else if (op.cmd == a_2.OP_REMOVE) {
                addFragment(op.fragment);
            }
        }
        return true;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    private void run(a_2 tx) {
        for (a_2.Op op : tx.a) {
            switch (op.cmd) {
                case a_2.OP_ADD:
                    op.fragment.mContainerId = op.containerId;
                    if (op.tag != null) {
                        op.fragment.mTag = op.tag;
                    }
                    addFragment(op.fragment);
                    break;
                case a_2.OP_REPLACE:
                    for (q_2 f : new ArrayList<>(added)) {
                        if (f.mContainerId == op.containerId && f != op.fragment) {
                            removeFragment(f);
                        }
                    }
                    op.fragment.mContainerId = op.containerId;
                    if (op.tag != null) {
                        op.fragment.mTag = op.tag;
                    }
                    addFragment(op.fragment);
                    break;
                case a_2.OP_REMOVE:
                    removeFragment(op.fragment);
                    break;
                case a_2.OP_SET_MAX_LIFECYCLE:
                    op.fragment.maxState = op.state;
                    moveToState(op.fragment);
                    break;
                default:
                    break;
            }
        }
        if (tx.g) {
            backStack.add(tx);
        }
    }

    void addFragment(q_2 f) {
        if (added.contains(f)) {
            return;
        }
        added.add(f);
        f.mFragmentManager = this;
        moveToState(f);
    }

    void removeFragment(q_2 f) {
        if (!added.contains(f)) {
            return;
        }
        moveFragment(f, q_2.INITIALIZING);
        added.remove(f);
        f.mFragmentManager = null;
    }

    /** the host moved; every fragment follows */
    void dispatchState(int state) {
        hostState = state;
        for (q_2 f : new ArrayList<>(added)) {
            moveToState(f);
        }
    }

    void moveToState(q_2 f) {
        int target = hostState;
        int cap;
        switch (f.maxState) {
            case RESUMED: cap = q_2.RESUMED; break;
            case STARTED: cap = q_2.STARTED; break;
            case CREATED: cap = q_2.CREATED; break;
            default: cap = q_2.INITIALIZING; break;
        }
        moveFragment(f, Math.min(target, cap));
    }

    private void moveFragment(q_2 f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case q_2.INITIALIZING:
                    f.mHost = host;
                    // Whether super was called (q_2.K) is never checked here, unlike androidx,
                    // which throws SuperNotCalledException; saved state is always null.
                    f.onAttach(host);
                    f.onCreate(null);
                    f.performLifecycle(m_2.ON_CREATE);
                    f.mState = q_2.CREATED;
                    break;
                case q_2.CREATED:
                    createView(f);
                    f.onActivityCreated(null);
                    f.mState = q_2.ACTIVITY_CREATED;
                    break;
                case q_2.ACTIVITY_CREATED:
                    f.onStart();
                    f.performLifecycle(m_2.ON_START);
                    if (f instanceof k_2) {
                        ((k_2) f).showDialog();
                    }
                    f.mState = q_2.STARTED;
                    break;
                default:
                    f.onResume();
                    f.performLifecycle(m_2.ON_RESUME);
                    f.mState = q_2.RESUMED;
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case q_2.RESUMED:
                    f.performLifecycle(m_2.ON_PAUSE);
                    f.onPause();
                    f.mState = q_2.STARTED;
                    break;
                // Stopping leaves a k_2 dialog showing, unlike androidx, whose
                // DialogFragment.onStop hides it.
                case q_2.STARTED:
                    f.performLifecycle(m_2.ON_STOP);
                    f.onStop();
                    f.mState = q_2.ACTIVITY_CREATED;
                    break;
                case q_2.ACTIVITY_CREATED:
                    if (f instanceof k_2) {
                        ((k_2) f).hideDialog();
                    }
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    f.mState = q_2.CREATED;
                    break;
                default:
                    f.performLifecycle(m_2.ON_DESTROY);
                    f.onDestroy();
                    f.onDetach();
                    f.mHost = null;
                    f.mState = q_2.INITIALIZING;
                    break;
            }
        }
    }

    private void createView(q_2 f) {
        ViewGroup container = null;
        // An id with no matching ViewGroup leaves the container null, unlike androidx, which
        // throws IllegalArgumentException for a view id it cannot find.
        if (f.mContainerId != 0 && host != null) {
            View v = host.findViewById(f.mContainerId);
            if (v instanceof ViewGroup) {
                container = (ViewGroup) v;
            }
        }
        // The inflater comes from the host, unlike androidx, where a DialogFragment creates its
        // dialog before onCreateView and inflates with the dialog's context.
        LayoutInflater inflater = LayoutInflater.from(host);
        View view = f.onCreateView(inflater, container, null);
        f.mView = view;
        if (view != null) {
            if (container != null && view.getParent() == null) {
                container.addView(view);
            }
            f.onViewCreated(view, null);
        }
        if (f instanceof k_2) {
            ((k_2) f).setUpDialog(null);
        }
    }
}
