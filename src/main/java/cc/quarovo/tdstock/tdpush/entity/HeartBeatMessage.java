package cc.quarovo.tdstock.tdpush.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Send Push Client heart beat message to PUSH server
 */
public class HeartBeatMessage extends BaseMessage {

    /**
     * createMessage compares against this to build a HeartBeatMessage from a received "hb".
     */
    public static String final_message_type_heartbeat_values = "hb";

    public HeartBeatMessage() {
        setMessage_type(final_message_type_heartbeat_values);
    }

    // <summary>
    // Override the toString method to get Push Content Value.
    // </summary>
    @Override
    public String toString() {

        // Always {"mt":"hb"}; there are no other fields.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(BaseMessage.final_message_type_key, final_message_type_heartbeat_values);

            return  jsonObj.toString();

        } catch (JSONException e) {
            return super.toString();
        }
    }
}
