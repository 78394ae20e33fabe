/*
 * Carries the account name, device id, app type and app version for login ("li") and logout ("lo")
 * messages. BaseMessage.createMessage builds it from received JSON, and Account fills one through
 * the no-argument constructor and setters. toString writes the stored type, so one class serves
 * both directions.
 */
package cc.quarovo.tdstock.tdpush.entity;

import org.json.JSONException;
import org.json.JSONObject;

//Login / logout message with the user's account and device values.

public class UserAccountMessage extends BaseMessage{

    /**
     * Both this value and the logout value below send parsing into this class.
     */
    public static String final_message_type_login_values    = "li";  //Push Server Message

    /**
     * Key names shared with BaseMessage.createMessage, so changing one changes both parsing and
     * output.
     */
    public static String final_account_Name_key             = "account";
    public static String final_device_Id_key                = "deviceid";
    public static String final_app_Type_key                 = "apptype";
    public static String final_app_Ver_key                  = "appver";
    public static String final_message_type_logout_values   = "lo";

    private String accountName;
    private String deviceId;
    private String appType;
    private String appVer;

    //<summary>
    // Constructor
    //</summary>
    public UserAccountMessage(){

    }

    //<summary>
    // Constructor
    //</summary>
    public UserAccountMessage(String messageType,
                              String accountName,
                              String deviceId,
                              String appType,
                              String appVer) {

        // The type is kept as given rather than fixed, which lets the same class carry either "li"
        // or "lo".
        setMessage_type(messageType);
        this.accountName    = accountName;
        this.deviceId       = deviceId;
        this.appType        = appType;
        this.appVer         = appVer;
    }

    //<summary>
    // generate logic.
    //</summary>
    public String getAccountName() {
        return accountName;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    // <summary>
    // Override the toString method to get Push Content Value.
    // </summary>
    @Override
    public String toString() {

        JSONObject jsonObj =  new JSONObject();

        try {

            // The type comes from the stored field, not a constant. When it was never set, as with
            // the no-argument constructor, the null value makes JSONObject drop the "mt" key.
            jsonObj.put(BaseMessage.final_message_type_key, getMessage_type());
            jsonObj.put(final_account_Name_key,     accountName );
            jsonObj.put(final_device_Id_key,        deviceId );
            jsonObj.put(final_app_Type_key,         appType );
            jsonObj.put(final_app_Ver_key,          appVer );

            return jsonObj.toString();

        } catch (JSONException e) {
            // Falls back to Object's default text, since BaseMessage has no toString of its own.
            return super.toString();
        }
    }



}
