package session;

/** A step-wise session that app.push.ServiceBase may wrap: it is advanced, ended and asked if ready. */
public interface Session2 {
    void end();

    void advance(long value);

    boolean isReady();

    void accept(int value);
}
