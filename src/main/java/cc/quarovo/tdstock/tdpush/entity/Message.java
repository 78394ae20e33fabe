/*
 * Represents a push message of type "ms" with six string fields. BaseMessage.createMessage builds
 * it from received JSON using these key constants, and toString writes it back to JSON with the
 * same keys. The title is stored and written already URL-decoded, so a received "a%20b" is
 * serialised as "a b".
 */
package cc.quarovo.tdstock.tdpush.entity;

import org.json.JSONException;
import org.json.JSONObject;

/*
*    Description: push message entity with its key id, title, message id,
*    message type id, sound and play values.
*/
public class Message extends BaseMessage {

    /**
     * These keys are shared by parsing in BaseMessage and by toString here, so renaming one
     * changes both the read and the write side.
     */
    public static String final_key_Id_key           = "id";
    public static String final_title_key            = "title";
    public static String final_message_Id_key       = "messageid";
    public static String final_message_Type_Id_key  = "messagetypeid";
    public static String final_sound_key            = "sound";
    public static String final_play_key             = "play";
    /**
     * The value createMessage matches to choose this class, and the "mt" value written by
     * toString.
     */
    public static String final_message_type_push_values = "ms";

    private String keyId                ;
    private String title                ;
    private String messageId            ;
    private String messageTypeId        ;
    private String sound                ;
    private String play                 ;

    // <summary>
    // Constructor.
    // </summary>
    public Message(String keyId, String title, String messageId, String messageTypeId, String sound, String play) {

        // Sets the shared type so getMessage_type returns "ms" for every instance.
        setMessage_type(final_message_type_push_values);

        this.keyId = keyId;
        this.title = title;
        this.messageId = messageId;
        this.messageTypeId = messageTypeId;
        this.sound = sound;
        this.play = play;
    }

    // <summary>
    // Generic Property methods
    // </summary>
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

    // <summary>
    // Override the toString method to get Push Content Value.
    // </summary>
    @Override
    public String toString() {

        // JSONObject.put drops a key whose value is null. Fields set through createMessage are
        // never null, but a setter given null makes that key vanish from the output.
        JSONObject jsonObj = new JSONObject();
        try {
            // Writes the constant rather than getMessage_type, so a type changed through
            // setMessage_type is not reflected in the output.
            jsonObj.put(BaseMessage.final_message_type_key, final_message_type_push_values);
            jsonObj.put(final_key_Id_key,   keyId );
            jsonObj.put(final_title_key,    title );
            jsonObj.put(final_message_Id_key, messageId );
            jsonObj.put(final_message_Type_Id_key, messageTypeId );
            jsonObj.put(final_sound_key,    sound );
            jsonObj.put(final_play_key,     play );

            return  jsonObj.toString();

        } catch (JSONException e) {
            // BaseMessage does not override toString, so this fallback returns Object's default
            // class-and-hash text, not JSON.
            return super.toString();
        }
    }

}
