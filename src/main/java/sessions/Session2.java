package sessions;

/** Takes the value of a finished step. */
public interface Session2 {
    void accept(Object value);
}
