// Stand-in for play-services' binder proxy base (R8 name a_2): a the remote binder, b its interface descriptor.
package P1;

import android.os.IBinder;

public class a_2 {
    public final IBinder a;
    public final String b;

    public a_2(IBinder a, String b) {
        this.a = a;
        this.b = b;
    }
}
