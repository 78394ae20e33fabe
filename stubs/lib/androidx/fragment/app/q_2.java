// Stand-in for androidx.fragment Fragment (R8 name q_2; real name Fragment extends this). Hosted by u_2/FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.K_2;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.O_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.t_2;
import java.util.HashMap;
import java.util.UUID;

public class q_2 implements t_2, O_2, android.content.ComponentCallbacks {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    /** the fragment's state, one of the constants above */
    int mState = INITIALIZING;
    /** who: the fragment's unique id inside its manager */
    public String g = UUID.randomUUID().toString();
    public String mTag;
    public int mContainerId;
    /** detached */
    public boolean F;
    /** menu visible (user visible hint) */
    public boolean J = true;
    /** called: set by each lifecycle method so the host can check super was called */
    public boolean K;
    public n_2 maxState = n_2.RESUMED;
    u_2 mHost;
    FragmentManager mFragmentManager;
    Bundle mArguments;
    View mView;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final HashMap<String, K_2> viewModels = new HashMap<>();

    public q_2() {
    }

    @Override
    public o_2 getLifecycle() {
        return lifecycle;
    }

    @Override
    public HashMap<String, K_2> getViewModelStore() {
        // Always returns the map, unlike androidx, which throws IllegalStateException for a
        // fragment detached from its manager.
        return viewModels;
    }

    // ---- host access (R8 names next to real names) ----

    /** getActivity; hosts are FragmentActivity subclasses */
    public final FragmentActivity c() {
        return (FragmentActivity) mHost;
    }

    public final FragmentActivity getActivity() {
        return c();
    }

    /** requireActivity */
    public final FragmentActivity E() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return c();
    }

    public Context getContext() {
        return mHost;
    }

    /** requireContext */
    public final Context e() {
        return R();
    }

    /** requireContext */
    public final Context R() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Context requireContext() {
        return R();
    }

    /** getResources */
    public final Resources h() {
        return R().getResources();
    }

    public final Resources getResources() {
        return h();
    }

    /** getString */
    public final String i(int resId) {
        return h().getString(resId);
    }

    public final String getString(int resId) {
        return h().getString(resId);
    }

    public final String getString(int resId, Object... args) {
        return h().getString(resId, args);
    }

    /** isAdded */
    public final boolean j() {
        return mHost != null && mFragmentManager != null && mFragmentManager.added.contains(this);
    }

    public final boolean isAdded() {
        return j();
    }

    public final FragmentManager getParentFragmentManager() {
        return mFragmentManager;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public View getView() {
        return mView;
    }

    /** requireView */
    public final View F() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return mView;
    }

    public final String getTag() {
        return mTag;
    }

    /** startActivity */
    public void J(Intent intent) {
        E().startActivity(intent);
    }

    public void startActivity(Intent intent) {
        J(intent);
    }

    /** onActivityResult */
    public void l(int requestCode, int resultCode, Intent data) {
    }

    // ---- lifecycle: the host calls the real names; their default bodies call the R8 names ----

    public void onAttach(Context context) {
        // Unlike androidx, onAttach(Activity) is not called from here for an activity host.
        K = true;
    }

    /** onCreate body */
    public void n(Bundle savedInstanceState) {
        K = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        n(savedInstanceState);
    }

    /** onCreateView body */
    public View o(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return o(inflater, container);
    }

    /** onViewCreated body */
    public void x(View view, Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        x(view, savedInstanceState);
    }

    /** onActivityCreated body */
    public void k(Bundle savedInstanceState) {
        K = true;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        k(savedInstanceState);
    }

    public void onStart() {
        K = true;
    }

    /** onResume body */
    public void t() {
        K = true;
    }

    public void onResume() {
        t();
    }

    /** onPause body */
    public void s() {
        K = true;
    }

    public void onPause() {
        s();
    }

    public void onStop() {
        K = true;
    }

    public void onDestroyView() {
        K = true;
    }

    public void onDestroy() {
        K = true;
    }

    public void onDetach() {
        K = true;
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        K = true;
    }

    @Override
    public void onLowMemory() {
        K = true;
    }

    // ---- driven by FragmentManager ----

    void performLifecycle(androidx.lifecycle.m_2 event) {
        // Only the fragment's own lifecycle moves; there is no separate view lifecycle owner as in
        // androidx.
        lifecycle.e(event);
    }

    @Override
    public String toString() {
        // Braces close after the who and tag here; androidx writes Name{hash} (who id=0x...
        // tag=...).
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " (" + g + ")"
                + (mTag != null ? " tag=" + mTag : "") + "}";
    }
}
