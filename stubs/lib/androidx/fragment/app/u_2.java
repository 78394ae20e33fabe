// Stand-in for androidx.fragment FragmentActivity / ComponentActivity (R8 name u_2; real name FragmentActivity extends this):
// an Activity with a lifecycle registry, a fragment manager and an activity-result registry.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.K_2;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.O_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.t_2;
import java.util.HashMap;

/**
 * Forwards each Activity callback to its lifecycle registry and fragment manager, and routes
 * activity and permission results through its result registry.
 */
public class u_2 extends Activity implements t_2, O_2 {
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final G_2 fragments = new G_2(this);
    private final HashMap<String, K_2> viewModels = new HashMap<>();
    public final androidx.activity.d_2 activityResultRegistry = new androidx.activity.d_2(this);
    private int nextKey;

    @Override
    public o_2 getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public HashMap<String, K_2> getViewModelStore() {
        return viewModels;
    }

    public G_2 getSupportFragmentManager() {
        return fragments;
    }

    public androidx.activity.result.d_2 registerForActivityResult(C_2 contract, androidx.activity.result.b_2 callback) {
        return activityResultRegistry.c("activity_rq#" + (nextKey++), contract, callback);
    }

    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    /** the default back handling: pops the fragment back stack, else finishes */
    public void onBackPressedDefault() {
        if (fragments.J()) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        if (!fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        androidx.activity.g_2.r(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bundle reaches only Activity. Fragments are not rebuilt from it, and
        // onSaveInstanceState only marks the manager as saved, whereas FragmentActivity stores and
        // restores its fragments' state.
        super.onCreate(savedInstanceState);
        fragments.stateSaved = false;
        lifecycleRegistry.e(m_2.ON_CREATE);
        fragments.dispatchState(q_2.CREATED);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragments.dispatchState(q_2.ACTIVITY_CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.stateSaved = false;
        fragments.u(true);
        lifecycleRegistry.e(m_2.ON_START);
        fragments.dispatchState(q_2.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.stateSaved = false;
        lifecycleRegistry.e(m_2.ON_RESUME);
        fragments.dispatchState(q_2.RESUMED);
        fragments.u(true);
    }

    @Override
    protected void onPause() {
        fragments.dispatchState(q_2.STARTED);
        lifecycleRegistry.e(m_2.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.stateSaved = true;
    }

    @Override
    protected void onStop() {
        fragments.stateSaved = true;
        fragments.dispatchState(q_2.ACTIVITY_CREATED);
        lifecycleRegistry.e(m_2.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchState(q_2.INITIALIZING);
        fragments.destroyed = true;
        lifecycleRegistry.e(m_2.ON_DESTROY);
        // View models are cleared on every destroy, including one caused by a configuration
        // change, whereas ComponentActivity keeps them while isChangingConfigurations() is true.
        for (K_2 vm : viewModels.values()) {
            vm.b();
        }
        viewModels.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityResultRegistry.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent().putExtra(C_2.EXTRA_PERMISSIONS, permissions)
                .putExtra(C_2.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!activityResultRegistry.a(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
