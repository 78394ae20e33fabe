/*
 * An immutable key/value pair whose equality and hash use both strings, so two entries with the
 * same key and value count as one in a HashSet.
 */
package eventstore;

/** One name/value row of event_metadata. */
public final class MetadataEntry {
    public final String key;
    public final String value;

    public MetadataEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MetadataEntry && key.equals(((MetadataEntry) obj).key) && value.equals(((MetadataEntry) obj).value);
    }

    @Override
    public int hashCode() {
        // Mixes the two string hashes with the usual 31 multiplier, which keeps it consistent with
        // equals.
        return key.hashCode() * 31 + value.hashCode();
    }
}
