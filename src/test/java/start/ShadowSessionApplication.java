package start;

import app.base.SessionApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's side of the application's end: Robolectric calls onTerminate when a test ends, where
 * a device never does, and the app's onTerminate ends the process (System.exit). Under the host
 * the test's JVM must go on, so that call does nothing here.
 */
@Implements(SessionApplication.class)
public class ShadowSessionApplication extends ShadowApplication {
    @Implementation
    protected void onTerminate() {
    }
}
