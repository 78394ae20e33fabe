package N1;

import K1.b_2;

/** Told when a connection fails. */
public interface ErrorListener {
    void onError(b_2 result);
}
