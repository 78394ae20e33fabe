package cc.quarovo.tdstock.tdpush.entity;

import org.json.JSONException;
import org.json.JSONObject;

//Acknowledge message sent for a received push message.

public class AckMessage extends BaseMessage {

    private final String final_message_type_push_values = "ak";
    private final String final_Id_key                   = "id";

    private String messageId;

    public AckMessage(String messageId) {
        this.messageId = messageId;
    }

    // <summary>
    // Generic Property methods
    // </summary>
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    // <summary>
    // Override the toString method to get Push Content Value.
    // </summary>
    @Override
    public String toString() {

        // Builds {"mt":"ak","id":messageId}. A null messageId leaves the "id" key out, since
        // JSONObject.put with a null value removes the key.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(BaseMessage.final_message_type_key, final_message_type_push_values);
            jsonObj.put(final_Id_key,   messageId );

            return  jsonObj.toString();

        } catch (JSONException e) {
            // On a JSON error the plain Object string comes back, not JSON.
            return super.toString();
        }
    }

}
