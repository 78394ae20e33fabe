/*
 * Immutable pair holding one string key and its string value.
 */
package app.error;

public final class KeyValuePair {
    public final String value;
    public final String key;

    public KeyValuePair(String key, String value) {
        this.value = value;
        this.key = key;
    }
}
