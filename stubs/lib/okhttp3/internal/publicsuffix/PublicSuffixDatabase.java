// Stand-in for OkHttp's PublicSuffixDatabase: the wildcard label constant.
package okhttp3.internal.publicsuffix;

public final class PublicSuffixDatabase {
    /** the wildcard label "*" */
    public static final byte[] e = {'*'};

    private PublicSuffixDatabase() {
    }
}
