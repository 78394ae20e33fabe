// Stand-in for the crash-report library's report of one session: its id.
package app.report;

public final class SessionReport {
    public final String reportId;

    public SessionReport(String reportId) {
        this.reportId = reportId;
    }
}
