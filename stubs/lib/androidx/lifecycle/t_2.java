// Stand-in for androidx.lifecycle LifecycleOwner (R8 name t_2).
package androidx.lifecycle;

public interface t_2 {
    o_2 getLifecycle();
}
