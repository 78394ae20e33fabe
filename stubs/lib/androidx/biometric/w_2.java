// Stand-in for androidx.biometric's fingerprint callback bridge (R8 name w_2): hands results to the view model.
package androidx.biometric;

import java.lang.ref.WeakReference;

public class w_2 {
    /** the view model */
    public final WeakReference<x_2> a;

    public w_2(x_2 viewModel) {
        this.a = new WeakReference<>(viewModel);
    }

    /** onError */
    public void a(int code, CharSequence message) {
        x_2 vm = a.get();
        if (vm != null) {
            androidx.core.util.Callbacks.call(vm.e, "onAuthenticationError", code, message);
        }
    }

    /** onSuccess */
    public void b(t_2 result) {
        x_2 vm = a.get();
        if (vm != null) {
            androidx.core.util.Callbacks.call(vm.e, "onAuthenticationSucceeded", result);
        }
    }
}
