package common;

import android.content.Context;

/**
 * The app's firebase instance as crash reporting sees it: its context and whether data collection
 * is on by default.
 */
public final class AppContextHolder {
    public final Context context;
    public boolean deleted;
    public boolean dataCollectionDefaultEnabled;

    public AppContextHolder(Context context) {
        this.context = context;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public boolean isDataCollectionDefaultEnabled() {
        checkNotDeleted();
        return dataCollectionDefaultEnabled;
    }
}
