// Stand-in for Google measurement's EES config (R8 name w0_2).
package com.google.android.gms.internal.measurement;

public final class w0_2 {
    private final int ruleCount;

    public w0_2(int ruleCount) {
        this.ruleCount = ruleCount;
    }

    /** number of rules */
    public int q() {
        return ruleCount;
    }
}
