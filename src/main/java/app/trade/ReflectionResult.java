/*
 * Immutable carrier of an account number, token and realtime flag built on g1_2; the constructor
 * takes the flag last.
 */
package app.trade;

import com.google.android.gms.internal.measurement.g1_2;

public final class ReflectionResult extends g1_2 {

    public final boolean isRealtime;
    public final String accountNo;
    public final String token;

    public ReflectionResult(String accountNo, String token, boolean isRealtime) {
        this.isRealtime = isRealtime;
        this.accountNo = accountNo;
        this.token = token;
    }
}
