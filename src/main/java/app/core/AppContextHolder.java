package app.core;

import cc.quarovo.tdstock.ITDLApplication;

/**
 * Hands out the application's Firebase app. This build has no Firebase SDK: the stand-in
 * FirebaseInstanceId takes any object as its app, and the application itself stands for it.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Object getFirebaseApp() {
        return ITDLApplication.instance;
    }
}
