// Stand-in for the analytics (measurement) library's config store: EES configs and loaded EES engines by app key (none by default).
package app.measurement;

import java.util.HashMap;

public final class ConfigStore {
    public final HashMap eesConfigs = new HashMap();
    public final HashMap eesCache = new HashMap();
}
