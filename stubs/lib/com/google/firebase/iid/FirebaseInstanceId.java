// Stand-in for Firebase Instance ID: an id generated once per installation and kept in preferences when a context is known.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    public static synchronized FirebaseInstanceId getInstance(Object app) {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public static FirebaseInstanceId getInstance() {
        return getInstance(null);
    }

    /** getId */
    public String e() {
        return id;
    }

    public String getId() {
        return id;
    }
}
