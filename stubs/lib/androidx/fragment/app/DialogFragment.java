// Stand-in for androidx.fragment DialogFragment (real name; the work is in k_2).
package androidx.fragment.app;

public class DialogFragment extends k_2 {
}
