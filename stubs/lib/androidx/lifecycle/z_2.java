// Stand-in for androidx.lifecycle MutableLiveData (R8 name z_2): holds a value and tells its observers on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;

public class z_2 {
    /** NOT_SET */
    public static final Object k = new Object();
    /** lock for the pending value */
    public final Object a = new Object();
    /** data */
    public volatile Object e = k;
    /** pending data */
    public volatile Object f = k;
    private final ArrayList<A_2> observers = new ArrayList<>();
    private final Runnable postTask = () -> {
        Object newValue;
        synchronized (a) {
            newValue = f;
            f = k;
        }
        f(newValue);
    };

    public z_2() {
    }

    public z_2(Object value) {
        e = value;
    }

    /** observeForever */
    public void c(A_2 observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
            if (e != k) {
                observer.l(e);
            }
        }
    }

    public void removeObserver(A_2 observer) {
        observers.remove(observer);
    }

    public Object d() {
        return e == k ? null : e;
    }

    /** setValue */
    public void f(Object value) {
        e = value;
        for (A_2 o : new ArrayList<>(observers)) {
            o.l(value);
        }
    }

    /** postValue */
    public void g(Object value) {
        boolean post;
        synchronized (a) {
            post = f == k;
            f = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(postTask);
        }
    }
}
