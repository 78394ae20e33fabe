package start;

import cc.quarovo.tdstock.ITDLApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's side of the application's end: Robolectric calls onTerminate when a test ends, where
 * a device never does; the app's onTerminate drops its shared stock map and ends the process
 * (System.exit). Under the host the test's JVM must go on, and the next test of the class finds the
 * process as a device would (the app started again in a live process), so that call does nothing.
 */
@Implements(ITDLApplication.class)
public class ShadowITDLApplication extends ShadowApplication {
    @Implementation
    protected void onTerminate() {
    }
}
