// Stand-in for Google measurement's EES result (R8 name c_2): the original event, the edited one, the added ones.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public b_2 a;
    public b_2 b;
    public final ArrayList<b_2> c = new ArrayList<>();
}
