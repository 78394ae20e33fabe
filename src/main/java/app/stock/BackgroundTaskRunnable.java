/*
 * Runs one of three jobs, chosen by the constructor used, which stores a fixed task type. The six
 * Object fields mean different things for each type, and run() casts them back. Type 0 runs on
 * StockUpdateListener's single-thread executor: it fills a new Stock and Bundle from a streaming
 * update, then posts the DispatchTask that holds them to the activity's handler. Type 1 gets a
 * cipher from a_2.q. If that succeeds, it queues a type 2 instance on the same executor; if it
 * fails, it queues an AuthErrorRunnable. Type 2 passes that cipher, with an
 * EncryptionAuthCallback, to BiometricNotificationHelper.
 */
package app.stock;

import android.content.Context;
import android.os.Bundle;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import app.auth.AuthCallback;
import app.auth.AuthErrorRunnable;
import app.auth.BiometricHelper;
import app.auth.EncryptionAuthCallback;
import app.auth.PlatformCompat;
import app.base.BaseActivity;
import app.dispatch3.DispatchTask;
import logging.Logger2;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.model.StockInfo;
import cc.quarovo.tdstock.utils.Stock;

import com.soldanor.ls_client.UpdateInfo;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import trading.ui.BiometricNotificationHelper;

/**
 * Runs one of three background steps: copying a streaming update into a stock,
 * creating the keystore cipher, or starting the biometric authentication with it.
 */
public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Picks the branch in run(): 0 is the stock update and 1 is cipher creation. Any other value,
     * including 2, takes the default branch.
     */
    public final int taskType;
    /**
     * The owner is the StockUpdateListener for type 0 and the BiometricHelper for types 1 and 2.
     */
    public final Object owner;
    /**
     * Holds the Stock for type 0, the Executor for type 1 and the Context for type 2.
     */
    public final Object data;
    /**
     * For type 0 this is the stock code written into the Stock. For types 1 and 2 it is the string
     * passed to a_2.q and on to EncryptionAuthCallback.
     */
    public final String stockCode;
    /**
     * Holds the UpdateInfo for type 0, the AuthCallback for type 1 and the Cipher for type 2.
     */
    public final Object info;
    /**
     * Holds the Bundle for type 0, the Context for type 1 and the AuthCallback for type 2.
     */
    public final Object bundle;
    /**
     * Holds the DispatchTask for type 0, and for types 1 and 2 a string that is passed through to
     * EncryptionAuthCallback.
     */
    public final Object callback;

    /**
     * Type 0 constructor. The DispatchTask must already hold the same Stock and Bundle, because
     * run() fills them in place before posting it.
     */
    public BackgroundTaskRunnable(final StockUpdateListener stockUpdateListener, final Stock stock, final String str, final UpdateInfo updateInfo, final Bundle bundle, final DispatchTask dispatchTask) {
        this.taskType = 0;
        this.owner = stockUpdateListener;
        this.data = stock;
        this.stockCode = str;
        this.info = updateInfo;
        this.bundle = bundle;
        this.callback = dispatchTask;
    }

    /**
     * Type 1 constructor. str2 is not used here; it is carried into the type 2 task that this one
     * queues.
     */
    public BackgroundTaskRunnable(final BiometricHelper biometricHelper, final String str, final Executor executor, final AuthCallback authCallback, final Context context, final String str2) {
        this.taskType = 1;
        this.owner = biometricHelper;
        this.stockCode = str;
        this.data = executor;
        this.info = authCallback;
        this.bundle = context;
        this.callback = str2;
    }

    /**
     * Type 2 constructor. The type 1 branch calls it once the cipher exists.
     */
    public BackgroundTaskRunnable(final BiometricHelper biometricHelper, final Context context, final Cipher cipher, final AuthCallback authCallback, final String stockCode, final String callback) {
        this.taskType = 2;
        this.owner = biometricHelper;
        this.data = context;
        this.info = cipher;
        this.bundle = authCallback;
        this.stockCode = stockCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Cipher aesKeyStoreCipher;
        int taskType = this.taskType;
        Object data = this.data;
        Object info = this.info;
        Object bundle = this.bundle;
        Object callback = this.callback;
        Object owner = this.owner;
        switch (taskType) {
            // The default branch serves type 2 and starts authentication with the cipher made by
            // type 1. The context must be a BaseActivity or the cast fails.
            default:
                BiometricHelper biometricHelper = (BiometricHelper) owner;
                final Context context = (Context) data;
                final Cipher cipher = (Cipher) info;
                final AuthCallback authCallback = (AuthCallback) bundle;
                String str = (String) callback;
                BiometricNotificationHelper.getInstance().start((BaseActivity) context, cipher,
                        new EncryptionAuthCallback(biometricHelper, context, authCallback, this.stockCode, str));
                return;
            case 1:
                BiometricHelper biometricHelper2 = (BiometricHelper) owner;
                String str2 = this.stockCode;
                Executor executor = (Executor) data;
                AuthCallback authCallback2 = (AuthCallback) info;
                Context context2 = (Context) bundle;
                String str3 = (String) callback;
                try {
                    aesKeyStoreCipher = android.support.v4.media.session.a_2.q(str2, true);
                } catch (KeyPermanentlyInvalidatedException e) {
                    // An invalidated key is reported with code 0 and any other exception with code
                    // 1. Both error tasks go through the caller's executor, and the cipher is left
                    // null.
                    Logger2.error("Authentication", "KeyPermanentlyInvalidatedException : " + PlatformCompat.getInvalidatedMessage(e));
                    executor.execute(new AuthErrorRunnable(biometricHelper2, authCallback2, context2, 0));
                    aesKeyStoreCipher = null;
                } catch (Exception e2) {
                    Logger2.error("Authentication", "getAesKeyStoreCipher Exception : " + e2.getMessage());
                    executor.execute(new AuthErrorRunnable(biometricHelper2, authCallback2, context2, 1));
                    aesKeyStoreCipher = null;
                }
                // This check also stops the chain when a_2.q returns null without throwing, so
                // type 2 never receives a null cipher.
                if (aesKeyStoreCipher == null) {
                    Logger2.error("Authentication", "cipher == null....");
                    return;
                }
                // Authentication starts as a separate type 2 task on the same executor, with the
                // key string and the pass-through string unchanged.
                executor.execute(new BackgroundTaskRunnable(biometricHelper2, context2, aesKeyStoreCipher, authCallback2, str2, str3));
                return;
            case 0:
                StockUpdateListener stockUpdateListener = (StockUpdateListener) owner;
                final Stock stock = (Stock) data;
                final UpdateInfo updateInfo = (UpdateInfo) info;
                final Bundle bundle2 = (Bundle) bundle;
                final DispatchTask dispatchTask = (DispatchTask) callback;

                // Field numbers are 1-based. The update value for the first name in
                // SUBSCRIBE_FIELDS_TO_HTTP_OBJECT goes to field 1, the second to field 2, and so
                // on.
                for (int i = 0; i < StockInfo.SUBSCRIBE_FIELDS_TO_HTTP_OBJECT.length; i++) {
                    stock.setStock_code(this.stockCode);
                    stock.SetValueByFIELDS(i + 1, updateInfo.getNewValue(StockInfo.SUBSCRIBE_FIELDS_TO_HTTP_OBJECT[i]));
                }
                // Fields that only arrive by streaming go into the Bundle under their own names
                // instead of into the Stock.
                for (String str4 : StockInfo.SUBSCRIBE_FIELDS_ONLY_STREAMING) {
                    bundle2.putString(str4, updateInfo.getNewValue(str4));
                }
                BaseStockActivity2 baseStockActivity = stockUpdateListener.activity;
                String s = CurrentStockInfoActivity.subscribedStockItem;
                // The post happens only after both the Stock and the Bundle are filled, so the
                // DispatchTask sees complete data on the handler's thread.
                baseStockActivity.handler.post(dispatchTask);
                return;
        }
    }
}
