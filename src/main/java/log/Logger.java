package log;

/** logging.Logger2's loggers and analytics event helpers, under the name the push and monitor screens use. */
public class Logger extends logging.Logger2 {
}
