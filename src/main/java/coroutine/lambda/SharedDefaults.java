/*
 * Holds a fixed default ConfigHolder and a settable current one, null until assigned.
 */
package coroutine.lambda;

import config.ConfigHolder;

public abstract class SharedDefaults {
    public static final ConfigHolder DEFAULT = new ConfigHolder(null, null, null);
    public static ConfigHolder current;
}
