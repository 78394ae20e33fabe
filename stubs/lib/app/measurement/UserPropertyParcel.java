// Stand-in for the analytics (measurement) library's user property parcel.
package app.measurement;

public final class UserPropertyParcel {
    public String name;
    public Object value;

    public Object getValue() {
        return value;
    }
}
