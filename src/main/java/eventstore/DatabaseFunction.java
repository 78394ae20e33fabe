package eventstore;

/** A function applied to an open database (or to a cursor) whose result is handed back. */
public interface DatabaseFunction {
    Object apply(Object arg);
}
