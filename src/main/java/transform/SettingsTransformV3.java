package transform;

import callback.BodyCallback;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppSettings;
import settings.SettingsTransform;

/** Reads settings version 3: cache_duration and the "features" switches. */
public final class SettingsTransformV3 implements SettingsTransform {
    public final int kind;

    public SettingsTransformV3(int kind) {
        this.kind = kind;
    }

    @Override
    public AppSettings transform(BodyCallback source, JSONObject json) throws JSONException {
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject features = json.optJSONObject("features");
        boolean collectReports = features == null || features.optBoolean("collect_reports", true);
        boolean collectAnrs = features != null && features.optBoolean("collect_anrs", false);
        long expiresAt = json.has("expires_at") ? json.getLong("expires_at") : System.currentTimeMillis() + cacheDuration * 1000L;
        return new AppSettings(expiresAt, json.getInt("settings_version"), cacheDuration, collectReports, collectAnrs);
    }
}
