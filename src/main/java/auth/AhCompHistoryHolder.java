/*
 * Holds exactly one of a cipher, signature or MAC. Each constructor sets its own field and nulls
 * the other two, so AhCompHolder can tell the kind by which field is non-null.
 */
package auth;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/** The crypto object handed to fingerprint authentication: one cipher, signature or MAC. */
public final class AhCompHistoryHolder {
    public final Cipher cipher;
    public final Signature signature;
    public final Mac mac;

    public AhCompHistoryHolder(Cipher cipher) {
        this.cipher = cipher;
        this.signature = null;
        this.mac = null;
    }

    public AhCompHistoryHolder(Signature signature) {
        this.cipher = null;
        this.signature = signature;
        this.mac = null;
    }

    public AhCompHistoryHolder(Mac mac) {
        this.cipher = null;
        this.signature = null;
        this.mac = mac;
    }
}
