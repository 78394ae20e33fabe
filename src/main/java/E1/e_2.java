package E1;

import cc.quarovo.tdstock.notification.fcm.TDFCMMessagingService;

import logging.AppLog;

import tasks.OnCompleteListener;
import tasks.TaskResult;

/**
 * Small callbacks chosen by kind: 6 the push client's event listener factory (no events are
 * listened to), 19 the listener of the FCM token task (a token sends the registration to the
 * server), 22 the logger handed to the push client's HTTP logging interceptor.
 */
public final class e_2 implements OnCompleteListener {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    /** Kind 19: the FCM token task is complete. */
    @Override
    public void onComplete(TaskResult task) {
        if (!task.succeeded) {
            AppLog.warn("TDFCMManager", "getToken failed: " + task.getException());
            return;
        }
        String token = (String) task.getResult();
        AppLog.info("TDFCMManager", "checkFCMToken: token received");
        TDFCMMessagingService.sendRegistrationToServer(token);
    }
}
