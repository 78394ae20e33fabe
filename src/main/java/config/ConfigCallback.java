package config;

import crash.AnalyticsConnector;

/** Given the analytics connector once it exists, so analytics events can become crash breadcrumbs. */
public interface ConfigCallback {
    void registerBreadcrumbHandler(AnalyticsConnector connector);
}
