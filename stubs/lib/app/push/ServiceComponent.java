package app.push;

/**
 * Stand-in (analytics are not rebuilt): a part of the measurement service that knows the service
 * it belongs to.
 */
public class ServiceComponent {
    public final MeasurementService owner;

    public ServiceComponent(MeasurementService owner) {
        this.owner = owner;
    }
}
