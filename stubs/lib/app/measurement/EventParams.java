// Stand-in for the analytics (measurement) library's event parameters: a bundle.
package app.measurement;

import android.os.Bundle;

public final class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    @Override
    public String toString() {
        return bundle.toString();
    }
}
