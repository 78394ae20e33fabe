// Stand-in for Firebase Cloud Messaging: no server is reached; the token is generated here in FCM's format.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /** registration future; none here */
    public Object b;
    /** the SDK's executor */
    public final Executor g = Executors.newSingleThreadExecutor();
    /** the topics subscriber task */
    public final Task<Object> j = Task.forResult(new Object());
    private String token;

    /** getInstance */
    public static synchronized FirebaseMessaging c() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static FirebaseMessaging getInstance() {
        return c();
    }

    /** getToken: "<22-char instance id>:APA91b<134 chars>" */
    public synchronized Task<String> f() {
        if (token == null) {
            String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 22; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            sb.append(":APA91b");
            for (int i = 0; i < 134; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            token = sb.toString();
        }
        return Task.forResult(token);
    }

    public Task<String> getToken() {
        return f();
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Task.forResult(null);
    }
}
