// Stand-in for the analytics (measurement) library's consent kinds.
package app.measurement;

public enum ConsentType {
    ANALYTICS_STORAGE
}
