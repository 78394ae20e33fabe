package app.push;

import com.google.android.gms.internal.measurement.f1_2;

/** Stand-in for the measurement library's "went to background" event: when, how long, and whose session. */
public final class S0_2 {
    public final long a;
    public final long b;
    public final f1_2 c;

    public S0_2(f1_2 owner, long backgroundTime, long elapsedTime) {
        this.c = owner;
        this.a = backgroundTime;
        this.b = elapsedTime;
    }
}
