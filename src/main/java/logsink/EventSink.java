package logsink;

/** One level of a log: a message alone, or a message with one to three values. */
public abstract class EventSink {
    public abstract void log(String message);

    public void logName(String message) {
        log(message);
    }

    public void logWithParam(Object value, String message) {
        log(message + ", " + value);
    }

    public void logWithParams2(String message, Object first, Object second) {
        log(message + ", " + first + ", " + second);
    }

    public void logWithParams3(String message, Object first, Object second, Object third) {
        log(message + ", " + first + ", " + second + ", " + third);
    }
}
