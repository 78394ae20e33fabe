// Stand-in for firebase-common's FirebaseCommonRegistrar: its user-agent value cleaner.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /** the value with '/' and ' ' replaced by '_' */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
