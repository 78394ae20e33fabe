package processing;

/** What app.push.ServiceBase.process(...) works on. */
public class ProcessingContext {
}
