// Stand-in for the analytics (measurement) library's network client: its host.
package app.measurement;

public final class NetworkClient {
    public final MeasurementHub host;

    public NetworkClient(MeasurementHub host) {
        this.host = host;
    }
}
