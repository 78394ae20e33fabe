// Stand-in for the androidx.activity result contracts (R8 name C_2), chosen by kind:
// 1 request one permission, 3 start an activity for a result, 4 start an intent sender for a result,
// 5 get content of a MIME type, 6 request several permissions.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import java.util.LinkedHashMap;

public class C_2 {
    public static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";
    public final int a;

    public C_2(int kind) {
        this.a = kind;
    }

    public boolean isPermissionRequest() {
        return a == 1 || a == 6;
    }

    /** createIntent */
    public Intent b(Context context, Object input) {
        switch (a) {
            case 1:
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, new String[] {(String) input});
            case 6:
                return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, (String[]) input);
            case 5:
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                        .setType(input == null ? "*/*" : input.toString());
            default:
                // Kind 4 casts the input to an Intent, unlike androidx's
                // StartIntentSenderForResult, which takes an IntentSenderRequest and wraps it in
                // an Intent.
                return (Intent) input;
        }
    }

    /** parseResult */
    public Object c(int resultCode, Intent intent) {
        switch (a) {
            // resultCode is ignored for kinds 1 and 6, unlike androidx, which gives false or an
            // empty map when it is not RESULT_OK.
            case 1: {
                int[] grants = intent == null ? null : intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
                return grants != null && grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED;
            }
            case 6: {
                LinkedHashMap<String, Boolean> map = new LinkedHashMap<>();
                if (intent != null) {
                    String[] perms = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
                    int[] grants = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
                    for (int i = 0; perms != null && grants != null && i < perms.length && i < grants.length; i++) {
                        map.put(perms[i], grants[i] == PackageManager.PERMISSION_GRANTED);
                    }
                }
                return map;
            }
            case 5:
                return intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            default:
                return new androidx.activity.result.a_2(resultCode, intent);
        }
    }
}
