// Stand-in for androidx.fragment Fragment (real name; the work is in q_2).
package androidx.fragment.app;

public class Fragment extends q_2 {
}
