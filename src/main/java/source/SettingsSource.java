package source;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppSettings;

/** Turns the settings JSON the server sent (or the cached copy) into AppSettings. */
public interface SettingsSource {
    AppSettings parseSettings(JSONObject settings) throws JSONException;
}
