package app.tasks2;

/** The analytics connection of a component: it logs events for it. */
public interface AnalyticsHost extends AnalyticsLogger {
}
