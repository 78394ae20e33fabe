// Stand-in for androidx.activity.result ActivityResultRegistry.CallbackAndContract (R8 name f).
package androidx.activity.result;

import androidx.fragment.app.C_2;

public final class f {
    public final b_2 a;
    public final C_2 b;

    public f(b_2 callback, C_2 contract) {
        this.a = callback;
        this.b = contract;
    }
}
