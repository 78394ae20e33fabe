// Stand-in for Google measurement's EES string value (R8 name q_2).
package com.google.android.gms.internal.measurement;

public final class q_2 {
    private final String value;

    public q_2(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof q_2 && value.equals(((q_2) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
