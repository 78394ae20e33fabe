// Stand-in for the analytics (measurement) library's settings: the consent given and the stored app instance id.
package app.measurement;

import java.util.EnumSet;

public final class MeasurementSettings {
    public final StoredString appInstanceId = new StoredString();
    private final Consent consent = new Consent();

    public Consent consent() {
        return consent;
    }

    public static final class Consent {
        /** Consent is denied until given. */
        public final EnumSet<ConsentType> granted = EnumSet.noneOf(ConsentType.class);

        public boolean isGranted(ConsentType type) {
            return granted.contains(type);
        }
    }

    public static final class StoredString {
        public volatile String value;

        public void store(String value) {
            this.value = value;
        }
    }
}
