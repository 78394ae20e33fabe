package modules;

import android.content.Context;

/**
 * Looks up module versions. This build bundles no loadable modules and has no module provider to
 * ask, so both lookups answer 0, "not available".
 */
public final class ModuleVersions {
    private ModuleVersions() {
    }

    public static int queryLocalVersion(Context context, String moduleId) {
        return 0;
    }

    public static int queryRemoteVersion(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }
}
