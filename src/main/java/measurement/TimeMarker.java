package measurement;

/** The time (ms) of the last upload event of one kind: success, failure or rate limit. */
public final class TimeMarker {
    public long time;

    public void markTime(long time) {
        this.time = time;
    }
}
