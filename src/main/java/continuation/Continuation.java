package continuation;

/**
 * A suspended computation that a coroutine lambda resumes into when it completes.
 */
public interface Continuation {
}
