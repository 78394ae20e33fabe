// Stand-in for Google measurement's bundle receiver (R8 name K_2).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface K_2 {
    void c(Bundle bundle);
}
