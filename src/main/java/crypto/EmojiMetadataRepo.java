package crypto;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/** The crypto object that a fingerprint prompt unlocks: one cipher, signature or MAC. */
public final class EmojiMetadataRepo {
    public final Cipher cipher;
    public final Signature signature;
    public final Mac mac;

    public EmojiMetadataRepo(Cipher cipher) {
        this.cipher = cipher;
        this.signature = null;
        this.mac = null;
    }

    public EmojiMetadataRepo(Signature signature) {
        this.cipher = null;
        this.signature = signature;
        this.mac = null;
    }

    public EmojiMetadataRepo(Mac mac) {
        this.cipher = null;
        this.signature = null;
        this.mac = mac;
    }
}
