package emoji;

import javax.crypto.Cipher;

/**
 * A small holder used in several places: the cipher of a biometric prompt, the activity and
 * client id that a prompt's callbacks report to, a pager, or a pool size.
 */
public final class EmojiMetadataRepo {
    public Object activity;
    public Object clientId;
    public Object viewPager;
    public Cipher cipher;
    public int size;

    public EmojiMetadataRepo(Cipher cipher) {
        this.cipher = cipher;
    }

    public EmojiMetadataRepo(int size) {
        this.size = size;
    }
}
