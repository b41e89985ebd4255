package internal;

/**
 * Type of the OS location sensor's claim holder field, which the sensor declares and never uses.
 */
public final class checkHttpResponse {
}
