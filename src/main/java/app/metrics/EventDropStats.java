package app.metrics;

import java.util.Map;

/** The dropped-event counts per log source and reason, since the last metrics upload. */
public final class EventDropStats {
    public static final int DEFAULT_COUNT = 0;

    public final Map<String, Map<DropReason, Long>> dropped;
    public final long sinceMs;
    public final long untilMs;

    public EventDropStats(Map<String, Map<DropReason, Long>> dropped, long sinceMs, long untilMs) {
        this.dropped = dropped;
        this.sinceMs = sinceMs;
        this.untilMs = untilMs;
    }
}
