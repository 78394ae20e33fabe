package app.concurrent;

/** A task waiting in a TaskQueue: its name and its work. */
public final class QueuedTask {
    public final TaskName name;
    public final Runnable body;

    public QueuedTask(TaskName name, Runnable body) {
        this.name = name;
        this.body = body;
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
