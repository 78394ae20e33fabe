package N1;

/** A pending call to a service: its result once connected, or its error listener. */
public class ResultHandler {
    public ErrorListener errorListener;
    public Object result;
    public Object status;
    public boolean completed;

    public Object getResult() {
        return result;
    }

    /** Completes the call with the given status and result. */
    public synchronized void complete(Object status, Object result) {
        this.status = status;
        this.result = result;
        this.completed = true;
        notifyAll();
    }
}
