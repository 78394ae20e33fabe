// Stand-in for play-services Status: a status code, its message and an optional resolution.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    /** status code */
    public final int a;
    /** status message */
    public final String b;
    /** resolution */
    public final PendingIntent c;

    public Status(int code, String message, PendingIntent resolution) {
        this.a = code;
        this.b = message;
        this.c = resolution;
    }

    public Status(int code, String message) {
        this(code, message, null);
    }

    public Status(int code) {
        this(code, null, null);
    }

    public boolean isSuccess() {
        return a <= 0;
    }
}
