package cc.quarovo.tdstock.tdpush.entity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//Singleton that collects log contents to send to the push server.
public class LogMessage extends BaseMessage {

    private static LogMessage instance                  = null;
    private final String final_message_type_push_values = "lg";
    private final String final_log_key                  = "log";


    /**
     * Static and starts null. It is created on the first addLogContent and set back to null by
     * clearLogContents, so getLogContents can return null.
     */
    private static ArrayList<String> logContents;

    // <summary>
    // Start Init Action.
    // </summary>
    private LogMessage() {

    }

    // <summary>
    // Get the singleton instance.
    // </summary>
    public static LogMessage getInstance() {
        if (instance == null) {
            instance = new LogMessage();
        }

        return instance;
    }

    public void addLogContent(String content) {

        if(logContents == null ) {
            logContents = new ArrayList<String>();
        }

        logContents.add(content);
    }

    public void clearLogContents() { logContents = null; }

    public ArrayList<String> getLogContents() {
        return logContents;
    }

    // <summary>
    // Build the Push Content Value for the given log content.
    // </summary>
    public String toString( String logContent ) {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(BaseMessage.final_message_type_key, final_message_type_push_values);
            jsonObj.put(final_log_key,   logContent );

            return jsonObj.toString();

        } catch (JSONException e) {
            return null;
        }

    }

}
