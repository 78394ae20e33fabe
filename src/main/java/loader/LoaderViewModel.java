/*
 * Holds a sparse array of loaders as a lifecycle view model and clears it in the b() callback;
 * pool is the factory LoaderManagerImpl passes when requesting this model.
 */
package loader;

import androidx.lifecycle.K_2;

import app.auth.BiometricHelper;

import collection.SparseObjectArray;

public class LoaderViewModel extends K_2 {


    public static final BiometricHelper pool = new BiometricHelper(12);

    public final SparseObjectArray loaders = new SparseObjectArray();

    @Override
    public final void b() {

        SparseObjectArray loaders = this.loaders;
        int size = loaders.size;

        if (0 < size) {
            // any stored entry fails the cast to a loader
            loaders.values[0].getClass();
            throw new ClassCastException();
        }

        // Each slot is nulled before size is reset, so the array keeps no stale references.
        for (int i = 0; i < size; i++) {
            loaders.values[i] = null;
        }

        loaders.size = 0;
    }
}
