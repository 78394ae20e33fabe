/*
 * Exposes the Android context, log, worker, config and settings to components.
 */
package app.push;

import android.content.Context;

import config.Config;

public interface ContextProvider {

    Context getContext ( );

    DiagnosticsLog getLog();

    Worker getWorker();

    Config getConfig();

    Settings getSettings();
}
