/*
 * Turns a received JSON string into one concrete message object, choosing the class by the value
 * under the "mt" key. Each subclass also stores its type through the shared message_type field.
 * Missing optional fields come through as empty strings, and an unrecognised type makes
 * createMessage throw.
 */
package cc.quarovo.tdstock.tdpush.entity;

import cc.quarovo.tdstock.tdpush.utils.TDLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class BaseMessage {

    // <summary>
    // Avoid magic Number, define single source and final.
    // </summary>
    public static String final_message_type_key = "mt";  //key.

    /**
     * Holds the "mt" value. It stays null until a subclass constructor or a caller sets it.
     */
    private String message_type;

    // <summary>
    // add Public Static Method To parse message type.
    // Parse function decide the Message Type will place in which values.
    // </summary>
    public static BaseMessage createMessage(String message) throws Exception {

        // Every branch below either assigns item or throws, so the method never returns null.
        BaseMessage item = null;

        // Step.1
        JSONObject jsonObject  = new JSONObject(message);

        // JSONObject.get throws JSONException when "mt" is absent. toString also accepts a
        // non-string value, so a numeric 5 becomes "5" and falls through to the unknown-type
        // error.
        String valueByType = jsonObject.get(final_message_type_key).toString();

        // Login ("li") and logout ("lo") both build a UserAccountMessage, which keeps the received
        // type so it can be written back unchanged.
        if( UserAccountMessage.final_message_type_login_values.equals(valueByType)
         || UserAccountMessage.final_message_type_logout_values.equals(valueByType) )
        {
            // optString with a "" default turns absent keys into empty strings, never null.
            String valueByAccountName   = jsonObject.optString(UserAccountMessage.final_account_Name_key,"");
            String valueByAppType       = jsonObject.optString(UserAccountMessage.final_app_Type_key,"");
            String valueByDeviceId      = jsonObject.optString(UserAccountMessage.final_device_Id_key,"");
            String valueByAppVer        = jsonObject.optString(UserAccountMessage.final_app_Ver_key,"");
            // The arguments go in constructor order (type, account, device id, app type, version),
            // not the order the values were read.
            item = new UserAccountMessage(valueByType,valueByAccountName,valueByDeviceId,valueByAppType,valueByAppVer);
        }
        else if( HeartBeatMessage.final_message_type_heartbeat_values.equals(valueByType) )
        {
            // A heartbeat carries no fields beyond its type.
            item = new HeartBeatMessage();
        }
        else if( Message.final_message_type_push_values.equals(valueByType) )
        {
            // Step.2
            String valueByKeyId         = jsonObject.optString(Message.final_key_Id_key,"");
            String valueByTitle         = jsonObject.optString(Message.final_title_key,"");
            String valueByMessageId     = jsonObject.optString(Message.final_message_Id_key,"");
            String valueByMessageTypeId = jsonObject.optString(Message.final_message_Type_Id_key,"");
            String valueBySound         = jsonObject.optString(Message.final_sound_key,"");
            String valueByPlay          = jsonObject.optString(Message.final_play_key,"");

            // The title arrives URL-encoded and is decoded as UTF-8, so "a%20b" or "a+b" both
            // become "a b". A malformed escape such as "%zz" raises IllegalArgumentException,
            // which is not caught here and leaves createMessage.
            try {
                if(valueByTitle == null) valueByTitle = "";
                else  valueByTitle = URLDecoder.decode(valueByTitle,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                TDLog.e("TDLog",e.getMessage(),e);
            }


            // The other five values are passed on exactly as read.
            item = new Message(valueByKeyId, valueByTitle, valueByMessageId, valueByMessageTypeId, valueBySound, valueByPlay);

        }
        else {
            // Callers of createMessage must catch this for any type other than li, lo, hb or ms.
            throw new Exception("unKnown Message Type");
        }

        return item;
    }

    // <summary>
    // Generic Property.
    // </summary>
    public String getMessage_type() {
        return message_type;
    }
    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }
}
