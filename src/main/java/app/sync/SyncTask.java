package app.sync;

/** A forced upload of one destination's events: config.message is the destination (an EventMessage). */
public final class SyncTask {
    /** What to upload. */
    public static final class Config {
        public final Object message;

        public Config(Object message) {
            this.message = message;
        }
    }

    public final Config config;

    public SyncTask(Config config) {
        this.config = config;
    }
}
