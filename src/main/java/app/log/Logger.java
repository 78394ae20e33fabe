package app.log;

/** logging.Logger2's (tag, message) loggers under the name the trading and HTTP helpers use. */
public class Logger extends logging.Logger2 {
}
