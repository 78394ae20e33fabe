package m3;

/** The transport that a measurement event recorder sends its uploads through. */
public class SoapTransport {
}
