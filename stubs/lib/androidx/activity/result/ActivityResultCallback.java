// Stand-in for androidx.activity.result ActivityResultCallback (real name; also usable as b_2).
package androidx.activity.result;

public interface ActivityResultCallback extends b_2 {
    void onActivityResult(Object result);

    @Override
    default void b(Object result) {
        onActivityResult(result);
    }
}
