/*
 * Carries one push message in a channel-neutral form, so NotificationClientManager can map an
 * HmsMessage, an FCM data map or a WebSocket Message into the same six string fields before
 * deduplicating and displaying it. Every field may be null, because each setter stores its
 * argument unchanged.
 */
package cc.quarovo.tdstock.notification;

public class MessageDTO {

    /**
     * These are the keys NotificationClientManager reads from the FCM data map. A key absent from
     * the map makes the matching field null.
     */
    public static final String PARAM_DATA_KEY_ID = "id";
    public static final String PARAM_DATA_TITLE = "title";
    public static final String PARAM_DATA_MESSAGE_ID = "messageid";
    public static final String PARAM_DATA_MESSAGE_TYPE_ID = "messagetypeid";
    public static final String PARAM_DATA_SOUND = "sound";
    public static final String PARAM_DATA_SOUND_PLAY = "play";

    private String keyId;
    private String title;
    private String messageId;
    private String messageTypeId;
    private String sound;
    private String play;

    public String getKeyId() {
        return keyId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public String getPlay() {
        return play;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Used in log output. A null field prints as the text null inside the quotes, so a missing
        // value can be told apart from an empty one.
        return "MessageDTO{" +
                "keyId='" + keyId + '\'' +
                ", title='" + title + '\'' +
                ", messageId='" + messageId + '\'' +
                ", messageTypeId='" + messageTypeId + '\'' +
                ", sound='" + sound + '\'' +
                ", play='" + play + '\'' +
                '}';
    }
}
