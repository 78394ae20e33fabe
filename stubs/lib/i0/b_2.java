// Stand-in for androidx.savedstate SavedStateRegistry.SavedStateProvider (R8 name b_2): a() saves the provider's state.
package i0;

import android.os.Bundle;

public interface b_2 {
    Bundle a();
}
