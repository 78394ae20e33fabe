package settings;

import callback.BodyCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads AppSettings from one version of the settings JSON. */
public interface SettingsTransform {
    AppSettings transform(BodyCallback source, JSONObject json) throws JSONException;
}
