/*
 * Two constructors give two uses. The SoapTransport one detects the development platform: Unity if
 * a version string resource exists, otherwise Flutter if a known asset opens, otherwise both
 * fields stay null. The (String, String) one makes the object an HTTP callback. When the response
 * body contains the status-zero element, it puts that pair into the upload-token map and saves the
 * map as JSON in shared preferences. Each response and failure is logged.
 */
package app.crashlytics;

import http.HttpBody;
import http.HttpCallback;
import http.HttpResponse;

import calls.HttpCall;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import common.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import logging.Logger2;

import transport.SoapTransport;

import app.trade.SessionManager;

public final class PlatformDetector implements HttpCallback {

    // With the (String, String) constructor these hold an account and its upload token.
    public final String frameworkName;
    public final String frameworkVersion;

    public PlatformDetector(SoapTransport holder) {
        String detectedFrameworkName = null;
        String detectedFrameworkVersion = null;

        final Context context = (Context) holder.context;

        // A result of 0 is taken to mean there is no Unity version resource.
        int unityVersionID = ResourceUtils.getResourceId(
                context, "com.google.firebase.crashlytics.unity_version", "string");

        if (unityVersionID != 0) {
            detectedFrameworkName = "Unity";
            detectedFrameworkVersion = context.getResources().getString(unityVersionID);

            final String detectedVersionMessage =
                    cmc.AppHelpers.concat("Unity Editor version is: ", detectedFrameworkVersion);
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", detectedVersionMessage, null);
            }
        } else {
            // Flutter is checked only when no Unity resource exists, so Unity wins if both would
            // match.
            if (context.getAssets() != null) {
                InputStream is = null;
                try {
                    is =
                            context.getAssets().open("flutter_assets/NOTICES.Z");
                    if (is != null) {
                        is.close();
                    }

                    // Set these only if we could open the file
                    detectedFrameworkName = "Flutter";
                    // No version is read for Flutter.
                    detectedFrameworkVersion = null;
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null);
                    }
                } catch (IOException ignored) {
                }
            }
        }

        frameworkName = detectedFrameworkName;
        frameworkVersion = detectedFrameworkVersion;
    }

    /**
     * Used as an HTTP callback, where name is the map key and version the stored value.
     */
    public PlatformDetector(String name, final String version) {
        frameworkName = name;
        frameworkVersion = version;
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        try {
            HttpBody body = response.body;
            String url = response.request.toString();
            String bodyText;
            if (body != null) {
                bodyText = body.readString();
            } else {
                bodyText = null;
            }
            // Only a body containing the status-zero element saves the token. Any other body, or
            // none, is just logged.
            if (bodyText != null && bodyText.contains("<Status>0</Status>")) {
                HashMap tokens = SessionManager.loadUploadAccountTokens();
                // Replaces any existing entry for the same account.
                tokens.put(frameworkName, frameworkVersion);
                SharedPreferences sharedPrefs = SessionManager.sharedPrefs;
                // With no shared preferences loaded, the updated map is built but not saved.
                if (sharedPrefs != null) {
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString("uploadAccountTokenMap", new Gson().toJson(tokens));
                    // apply writes in the background and reports no error to the caller.
                    editor.apply();
                }
            }
            // These logs run for every response, successful or not.
            Logger2.log("SecuritiesAccount", "req.isSuccessful() : " + response.isSuccessful());
            Logger2.log("SecuritiesAccount", "req.url : ".concat(url));
            Logger2.log("SecuritiesAccount", "onResponse body : " + bodyText);
        } catch (Exception e) {
            // Any exception, such as one raised while reading the body, is logged by its message
            // and not rethrown, so the token may go unsaved.
            Logger2.logError("SecuritiesAccount", e.getMessage());
        }

    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        // A transport failure is only logged; the token map is untouched.
        Logger2.log("SecuritiesAccount", "onFailure exception : " + e.getMessage());
    }

}
