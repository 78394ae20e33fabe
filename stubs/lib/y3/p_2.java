// Stand-in for the sessions SDK's session details: id, first id, index and start time in microseconds.
package y3;

public final class p_2 {
    public final String a;
    public final String b;
    public final int c;
    public final long d;

    public p_2(String sessionId, String firstSessionId, int sessionIndex, long timestampUs) {
        this.a = sessionId;
        this.b = firstSessionId;
        this.c = sessionIndex;
        this.d = timestampUs;
    }
}
