// Stand-in for Google measurement's feature flags (R8 name b4_2).
package com.google.android.gms.internal.measurement;

public final class b4_2 {
}
