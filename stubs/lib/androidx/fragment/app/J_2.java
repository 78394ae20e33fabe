// Stand-in for androidx.fragment FragmentManagerViewModel (R8 name J_2).
package androidx.fragment.app;

import androidx.lifecycle.K_2;

public class J_2 extends K_2 {
    public final boolean stateAutomaticallySaved;

    public J_2(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
