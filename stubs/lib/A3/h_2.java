// Stand-in for the sessions SDK's listener that is told when a session starts.
package A3;

import y3.p_2;

public interface h_2 {
    void a(p_2 session);
}
