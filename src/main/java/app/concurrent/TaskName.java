package app.concurrent;

/** The name a queued task is logged under. */
public final class TaskName {
    public final String name;

    public TaskName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
