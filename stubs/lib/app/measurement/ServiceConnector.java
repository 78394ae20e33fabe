// Stand-in for the analytics (measurement) library's service connection: the bound service (none here) and its idle timer.
package app.measurement;

import app.push.MeasurementService;

public final class ServiceConnector {
    public final MeasurementHub host;
    public MeasurementService service;
    public long lastUsed;

    public ServiceConnector(MeasurementHub host) {
        this.host = host;
    }

    public void resetIdleTimer() {
        lastUsed = System.currentTimeMillis();
    }
}
