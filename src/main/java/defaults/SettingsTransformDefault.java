package defaults;

import callback.BodyCallback;

import org.json.JSONObject;

import settings.AppSettings;
import settings.SettingsTransform;

/** For a settings version it does not know: the default values, cached for an hour. */
public final class SettingsTransformDefault implements SettingsTransform {
    public final int kind;

    public SettingsTransformDefault(int kind) {
        this.kind = kind;
    }

    @Override
    public AppSettings transform(BodyCallback source, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", 3600);
        return new AppSettings(System.currentTimeMillis() + cacheDuration * 1000L, json.optInt("settings_version", 0), cacheDuration, true, false);
    }
}
