// Stand-in for androidx.activity ComponentActivity's back-press lambda (R8 name g_2).
package androidx.activity;

public final class g_2 {
    private g_2() {
    }

    /** runs the activity's default back handling */
    public static void r(androidx.fragment.app.u_2 activity) {
        activity.onBackPressedDefault();
    }
}
