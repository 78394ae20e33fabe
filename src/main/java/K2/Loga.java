package K2;

/** The (tag, message) loggers of logging.Logger2 (m, n, v among them) under the name BmpInfoParser uses. */
public class Loga extends logging.Logger2 {
}
