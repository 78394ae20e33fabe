package page;

/**
 * A pushed message as the notification side handles it (kind 7): key id, title, message id,
 * message type id, sound and play flag, from an FCM data map or a TDPush "ms" message.
 */
public final class PageAllInfo {
    public final int kind;
    public final boolean flag;
    public Object keyId;
    public Object title;
    public Object messageId;
    public Object messageTypeId;
    public Object sound;
    public Object play;
    /** As the crash reporter's file store: its folder (read by ComponentWrapper kind 26). */
    public java.io.File cacheDir;

    public PageAllInfo(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
