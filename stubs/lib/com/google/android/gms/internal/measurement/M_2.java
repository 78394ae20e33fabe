// Stand-in for Google measurement's event handler proxy (R8 name M_2).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface M_2 {
    /** onEvent */
    void g(long timestamp, Bundle params, String name, String origin) throws RemoteException;
}
