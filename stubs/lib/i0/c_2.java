// Stand-in for androidx.savedstate SavedStateRegistry (R8 name c_2): a the providers, b attached, c the restored state, d restored.
package i0;

import android.os.Bundle;

public final class c_2 {
    public final m.f a = new m.f();
    public boolean b;
    public Bundle c;
    public boolean d;
}
