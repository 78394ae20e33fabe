// Stand-in for the sessions SDK's session generator: b the index of the current session, e the first session id, f the current session.
package H0;

import java.util.Locale;
import java.util.UUID;

public final class h_2 {
    public int b = -1;
    public final Object e;
    public Object f;

    public h_2() {
        this.e = h();
    }

    /** A new session id: a random UUID without dashes. */
    public String h() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase(Locale.ROOT);
    }
}
