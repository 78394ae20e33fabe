package k;

/** The queue helper that a chained handler is created for. */
public class BrokerQueueHelper {
}
