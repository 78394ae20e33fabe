/*
 * An AsyncTask whose background step does no work and returns null.
 */
package app.util2;

import android.os.AsyncTask;

public final class BlankTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] params) {
        Object[] args = params;
        return null;
    }
}
