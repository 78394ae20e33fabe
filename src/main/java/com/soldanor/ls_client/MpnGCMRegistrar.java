/*
 * Keeps one process-wide record of the device's push registration ID, obtained through
 * GoogleCloudMessaging and cached in the app's SharedPreferences together with the app version
 * code. register checks Play Services on the caller's thread, then does the lookup and the network
 * registration on a single background executor, and reports the result to every registered
 * listener. When a fresh registration returns an ID different from the stored one, the old ID is
 * kept, a change is marked pending, and each connected client is asked on the same executor to
 * change its ID. All shared fields are guarded by the instance monitor, and listeners are called
 * while it is held.
 */
package com.soldanor.ls_client;

import playservices.PlayServicesChecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.soldanor.ls_client.mpn.MpnRegistrationException;
import com.soldanor.ls_client.mpn.MpnRegistrationIdChangeInfo;
import com.soldanor.ls_client.mpn.MpnRegistrationIdStatus;
import com.soldanor.ls_client.mpn.MpnRegistrationListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

class MpnGCMRegistrar implements MpnRegistrar {

  /**
   * Keys in the SharedPreferences file named after the app package; the ID and the version code
   * are written together after each network registration.
   */
  private static final String PREFS_REG_ID = "LS_registration_id";
  private static final String PREFS_APP_VERSION = "LS_app_version";
  
  private static Logger mpnLogger = Logger.getLogger("com.soldanor.ls_client.mpn");
  /**
   * Created lazily in getInstance under the class lock, so every caller shares one executor, one
   * listener set and one registration state.
   */
  private static MpnGCMRegistrar instance;
  
  /**
   * Single-threaded, so a registration and the ID changes it queues run one at a time in
   * submission order.
   */
  private final ExecutorService _executor;
  
  private final Set<MpnRegistrationListener> _listeners;
  private final Set<MpnClient> _connectedClients;
  
  private String _packageName;
  /**
   * Set only when a new registration returns an ID that differs from the stored one; cleared when
   * a change attempt succeeds or ends with a PushUserException.
   */
  private String _previousRegistrationId;
  private boolean _pendingRegistrationIdChange;
  private String _registrationId;
  
  private MpnGCMRegistrar() {
    _executor = ServerManager.createSingleThreadExecutor("Device Registration Thread");
    _listeners = new HashSet<MpnRegistrationListener>();
    _connectedClients = new HashSet<MpnClient>();
  }
  
  public static synchronized MpnGCMRegistrar getInstance() {
    if (instance == null)
      instance = new MpnGCMRegistrar();
    
    return instance;
  }
  
  public synchronized void addConnectedClient(MpnClient client) {
    _connectedClients.add(client);
    // Queues a change attempt in case one is already pending; the task returns at once when none
    // is.
    changeRegistrationIdIfNeeded(client);
  }

  public synchronized void addListener(MpnRegistrationListener listener) {
    _listeners.add(listener);
  }
  
  public void changeRegistrationIdIfNeeded(final MpnClient client) {
    _executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          // The flag is read under the lock but the client call runs outside it, so the blocking
          // request does not hold the monitor. After one change succeeds the flag is cleared, so
          // tasks queued behind it return without calling their client.
          synchronized (MpnGCMRegistrar.this) {
            if (!_pendingRegistrationIdChange)
              return;
          }
          final MpnRegistrationIdChangeInfo info =
              client.changeMpnRegistrationId();
          synchronized (MpnGCMRegistrar.this) {
            _previousRegistrationId = null;
            _pendingRegistrationIdChange = false;
            for (final MpnRegistrationListener listener : _listeners)
              listener.registrationIdChangeSucceeded(info);
          }
        } catch (PushUserException pue) {
          mpnLogger.log(Level.FINER, "Registration ID change failed", pue);
          synchronized (MpnGCMRegistrar.this) {
            _previousRegistrationId = null;
            _pendingRegistrationIdChange = false;
            for (final MpnRegistrationListener listener : _listeners)
              listener.registrationIdChangeFailed(pue);
          }
        } catch (Exception exc) {
          // Unlike the PushUserException case, the flag and previous ID stay set, so the next
          // addConnectedClient or queued task tries the change again.
          mpnLogger.log(Level.FINER, "Registration ID change failed", exc);
          synchronized (MpnGCMRegistrar.this) {
            for (final MpnRegistrationListener listener : _listeners)
              listener.registrationIdChangeFailed(exc);
          }
        }
      }
    });
  }
  
  public synchronized String getPackageName() {
    return _packageName;
  }
  
  public synchronized String getPreviousRegistrationId() {
    return _previousRegistrationId;
  }
  
  public synchronized String getRegistrationId() {
    return _registrationId;
  }
  
  public synchronized boolean isPendingRegistrationIdChange() {
    return _pendingRegistrationIdChange;
  }
  
  public void register(final Context appContext, final String senderId)
      throws MpnRegistrationException {
    // check that Google Play services APK is installed and up to date
    try {
      // Reading the field inside the try turns any failure to reach the checker into
      // MpnRegistrationException before any background work starts.
      int version = PlayServicesChecker.version;
    } catch (Exception exc) {
      mpnLogger.finer("Exception while looking for Google Play Services: " +
          exc.getMessage());
      throw new MpnRegistrationException(
          "Couldn't check for availability of Google Play Services ");
    }
    final int gpsAvailable =
        PlayServicesChecker.isGooglePlayServicesAvailable(appContext,
            12451000);
    // Any nonzero result counts as unavailable and is passed on as the exception's code.
    if (gpsAvailable != 0) {
      mpnLogger.finer("Google Play Services not avialable, result code: " +
          gpsAvailable);
      throw new MpnRegistrationException("Google Play Services Not Available",
          gpsAvailable);
    }
    _executor.execute(new Runnable() {
      @Override
      @SuppressWarnings("deprecation")
      public void run() {
        try {
          final String appPackage = appContext.getPackageName();
          final PackageInfo info =
              appContext.getPackageManager().getPackageInfo(appPackage, 0);
          final int appVersion = info.versionCode;
          final SharedPreferences prefs =
              appContext.getSharedPreferences(appPackage, Context.MODE_PRIVATE);
          final String oldRegistrationId =
              prefs.getString(PREFS_REG_ID, "");
          // An empty string is the default when no ID was ever stored.
          if (oldRegistrationId.length() > 0) {
            final int oldAppVersion =
                prefs.getInt(PREFS_APP_VERSION, Integer.MIN_VALUE);
            if (appVersion > oldAppVersion)
              mpnLogger.finer("App version differs, new registration is needed");
            else {
              synchronized (MpnGCMRegistrar.this) {
                _packageName = appPackage;
                _registrationId = oldRegistrationId;
                _previousRegistrationId = null;
                _pendingRegistrationIdChange = false;
                for (final MpnRegistrationListener listener : _listeners)
                  listener.registrationSucceeded(oldRegistrationId,
                      MpnRegistrationIdStatus.NotChanged);
              }
              return;
            }
          } else
            mpnLogger.finer("No previous registration found");
          mpnLogger.finer("Registering on Google Cloud Messaging...");
          final GoogleCloudMessaging gcm =
              GoogleCloudMessaging.getInstance(appContext);
          // Blocking network call, which is why the whole lookup runs on the executor and not on
          // the caller's thread.
          final String newRegistrationId = gcm.register(senderId);
          mpnLogger.finer("Registration ID obtained, storing...");
          final SharedPreferences.Editor editor = prefs.edit();
          editor.putString(PREFS_REG_ID, newRegistrationId);
          editor.putInt(PREFS_APP_VERSION, appVersion);
          // commit writes synchronously, so the new ID is persisted before any listener hears of
          // it.
          editor.commit();
          mpnLogger.finer("Registration ID stored");
          synchronized (MpnGCMRegistrar.this) {
            _packageName = appPackage;
            _registrationId = newRegistrationId;
            MpnRegistrationIdStatus status =
                MpnRegistrationIdStatus.FirstUse;
            // Example: stored "A", new "B" gives Changed; stored "A", new "A" gives NotChanged;
            // nothing stored keeps FirstUse.
            if (oldRegistrationId.length() > 0)
              status = newRegistrationId.equals(oldRegistrationId) ?
                  MpnRegistrationIdStatus.NotChanged :
                  MpnRegistrationIdStatus.Changed;
            if (status == MpnRegistrationIdStatus.Changed) {
              _previousRegistrationId = oldRegistrationId;
              _pendingRegistrationIdChange = true;
              // Runs under the lock but only enqueues tasks; they start after this registration
              // task returns.
              for (final MpnClient client : _connectedClients)
                changeRegistrationIdIfNeeded(client);
            } else {
              _previousRegistrationId = null;
              _pendingRegistrationIdChange = false;
            }
            for (final MpnRegistrationListener listener : _listeners)
              listener.registrationSucceeded(newRegistrationId, status);
          }
        } catch (Exception exc) {
          // Any failure in the lookup, the network call, storing or a listener reaches every
          // listener through registrationFailed; fields already set before the failure keep their
          // new values.
          mpnLogger.log(Level.FINER, "Registration failed", exc);
          synchronized (MpnGCMRegistrar.this) {
             for (final MpnRegistrationListener listener : _listeners)
              listener.registrationFailed(exc);
          }
        }
      }
    });
  }

  public synchronized void removeConnectedClient(MpnClient client) {
    _connectedClients.remove(client);
  }
  
  public synchronized void removeListener(MpnRegistrationListener listener) {
    _listeners.remove(listener);
  }
  
}
