package config;

/**
 * Three shared settings values, any of which may be null (SharedDefaults.DEFAULT has none set).
 */
public final class ConfigHolder {
    public final Object first;
    public final Object second;
    public final Object third;

    public ConfigHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
