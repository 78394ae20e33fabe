// Stand-in for androidx.savedstate SavedStateRegistryOwner (R8 name d_2).
package i0;

public interface d_2 extends androidx.lifecycle.t_2 {
}
