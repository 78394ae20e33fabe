// Stand-in for androidx.biometric FingerprintDialogFragment (R8 name E_2).
package androidx.biometric;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class E_2 extends androidx.fragment.app.DialogFragment {
    public final Handler r0 = new Handler(Looper.getMainLooper());
    /** resets the help message */
    public Runnable s0;
    public x_2 t0 = new x_2();
    /** help message view */
    public TextView x0;
}
