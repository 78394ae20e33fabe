// Stand-in for the analytics (measurement) library's conditional user property parcel.
package app.measurement;

public final class ConditionalPropertyParcel {
    public UserPropertyParcel property;
}
