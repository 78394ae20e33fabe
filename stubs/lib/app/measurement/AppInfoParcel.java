// Stand-in for the analytics (measurement) library's app info parcel: the app id and key that events are logged under.
package app.measurement;

public final class AppInfoParcel {
    public String appId;
    public String appKey;
}
