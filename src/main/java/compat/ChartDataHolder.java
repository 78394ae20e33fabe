package compat;

import java.io.File;
import java.util.HashMap;

/**
 * A FileProvider's path strategy: its authority and the named root folders whose files it can
 * give content URIs (FileProvider.getPathStrategy fills the roots).
 */
public final class ChartDataHolder {
    public String authority;
    public HashMap<String, File> roots = new HashMap<>();

    public ChartDataHolder() {
    }
}
