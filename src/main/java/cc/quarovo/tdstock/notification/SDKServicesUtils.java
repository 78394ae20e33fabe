/*
 * Fetches an FCM token asynchronously when Google Play services are available and reports it to an
 * optional listener together with a fixed token type.
 */
package cc.quarovo.tdstock.notification;

import android.content.Context;

import cc.quarovo.tdstock.notification.fcm.GmsUtils;

import com.google.firebase.messaging.FirebaseMessaging;

public class SDKServicesUtils {

    private static final String TOKEN_TYPE = "2";

    public interface onTokenListener {
        void tokenResult(String token, String tokenType);
    }

    public static void makeTokenServicesAvailable(Context context) {
        makeTokenServicesAvailable(context, null);
    }

    /**
     * The listener, when given, is called exactly once with TOKEN_TYPE. It receives an empty token
     * when services are unavailable, when the task fails, or when the result is null or empty, so
     * callers never see null. A null listener is allowed and simply receives nothing.
     */
    public static void makeTokenServicesAvailable(Context context, onTokenListener onTokenListener) {
        if(GmsUtils.isGoogleServicesAvailable(context)) {
            // The callback runs when the task completes, after this method has already returned.
            FirebaseMessaging.c()
                    .f()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            if (onTokenListener != null) onTokenListener.tokenResult("", TOKEN_TYPE);
                            return;
                        }

                        String token = task.getResult();

                        if(token == null || token.length() == 0) {
                            token = "";
                        }

                        if (onTokenListener != null) onTokenListener.tokenResult(token, TOKEN_TYPE);
                    });
        } else {
            if (onTokenListener != null) onTokenListener.tokenResult("", TOKEN_TYPE);
        }
    }

}
