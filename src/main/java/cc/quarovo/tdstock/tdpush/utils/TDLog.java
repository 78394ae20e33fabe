package cc.quarovo.tdstock.tdpush.utils;

/**
 * TDPush's log: logging.AppLog's (tag, message) loggers and its time stamp (now), under the name
 * that the push service's files import.
 */
public class TDLog extends logging.AppLog {
}
