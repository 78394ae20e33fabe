// Stand-in for androidx.lifecycle ViewModelStoreOwner (R8 name O_2).
package androidx.lifecycle;

import java.util.HashMap;

public interface O_2 {
    /** The owner's view models by key. */
    HashMap<String, K_2> getViewModelStore();
}
