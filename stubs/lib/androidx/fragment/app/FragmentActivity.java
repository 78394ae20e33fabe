// Stand-in for androidx.fragment FragmentActivity (real name; the work is in u_2).
package androidx.fragment.app;

public class FragmentActivity extends u_2 {
}
