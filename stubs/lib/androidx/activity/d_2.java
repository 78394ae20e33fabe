// Stand-in for androidx.activity ComponentActivity's ActivityResultRegistry (R8 name d_2): launches through the activity.
package androidx.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import androidx.fragment.app.C_2;

public class d_2 extends androidx.activity.result.h_2 {
    private final Activity activity;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int requestCode, C_2 contract, Object input) {
        // Unlike androidx, which first asks the contract for a synchronous result and delivers it
        // without launching anything, this stub skips that step.
        Intent intent = contract.b(activity, input);
        if (contract.isPermissionRequest()) {
            activity.requestPermissions(intent.getStringArrayExtra(C_2.EXTRA_PERMISSIONS), requestCode);
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            a(requestCode, Activity.RESULT_CANCELED, null);
        }
    }
}
