// Stand-in for Firebase Analytics: nothing is sent; the current screen and logged events are kept in memory.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private String currentScreen;
    private final List<String> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName != null ? screenName : activity.getClass().getSimpleName();
    }

    public void logEvent(String name, Bundle params) {
        // Params are ignored and nothing is sent, while the library queues the event for upload.
        events.add(name);
    }

    public String getCurrentScreen() {
        return currentScreen;
    }
}
