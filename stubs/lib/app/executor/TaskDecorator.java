// Stand-in for the executors library's task decorator.
package app.executor;

public interface TaskDecorator {
    Runnable decorate(Runnable task);
}
