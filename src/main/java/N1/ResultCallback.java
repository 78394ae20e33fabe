package N1;

import K1.b_2;

/** Told of the result of a connection attempt. */
public interface ResultCallback {
    void onResult(b_2 result);
}
