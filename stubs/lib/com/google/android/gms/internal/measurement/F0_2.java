// Stand-in for Google measurement's event message (R8 name F0_2): a name, a timestamp and parameters, serialised plainly.
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class F0_2 {
    String name = "";
    long timestamp;
    final ArrayList<I0_2> params = new ArrayList<>();

    /** newBuilder */
    public static E0 u() {
        return new E0();
    }

    /** sets the timestamp */
    public static void F(long timestamp, F0_2 event) {
        event.timestamp = timestamp;
    }

    /** toByteArray */
    public byte[] c() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(name);
            out.writeLong(timestamp);
            out.writeInt(params.size());
            for (I0_2 p : params) {
                out.writeUTF(p.name);
                out.writeUTF(String.valueOf(p.value));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
