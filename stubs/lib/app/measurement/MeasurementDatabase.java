// Stand-in for the analytics (measurement) library's store: an in-memory database with the default event parameters table.
package app.measurement;

import android.database.sqlite.SQLiteDatabase;

public final class MeasurementDatabase {
    public final MeasurementEngine engine;
    public final MeasurementHub host;
    private SQLiteDatabase database;

    public MeasurementDatabase(MeasurementEngine engine, MeasurementHub host) {
        this.engine = engine;
        this.host = host;
    }

    public void assertOnWorkerThread() {
        host.scheduler.checkOnWorkerThread();
    }

    public void assertInitialized() {
        MeasurementHub.ensureInitialized(engine);
    }

    /**
     * SQLiteDatabase.create(null) opens an in-memory database, so stored rows are lost when the
     * process ends.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE default_event_params (app_id TEXT PRIMARY KEY, parameters BLOB)");
        }
        return database;
    }
}
