package callbacks;

/** Work that gives a TaskResult (as Object) and may throw. */
public interface TaskCallable {
    Object call() throws Exception;
}
