package app.service;

/**
 * Holder of the application's service object. ITDLApplication only declares a field of this type
 * and never fills or reads it, so the holder has no members.
 */
public class ServiceHolder {
}
