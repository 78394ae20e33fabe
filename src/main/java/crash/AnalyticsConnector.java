package crash;

/** Links analytics to crash reporting: analytics events become breadcrumbs of controller. */
public final class AnalyticsConnector {
    public final CrashController controller;

    public AnalyticsConnector(CrashController controller) {
        this.controller = controller;
    }
}
