/*
 * Tracks posted notifications as a comma-separated list of "notificationId=drawerId" keys stored
 * through NotificationConfigInfo, oldest first. getPendingIntent appends a key, or moves it to the
 * end, and builds the delete broadcast that carries that key. RemoveNotification drops a key and
 * cancels its notification. getExistNotificationId reuses the id stored for a drawer id, or, once
 * 50 keys are stored, cancels and drops the oldest one. Each call reads the whole list through
 * strToVector, changes it and saves it back through vectorToStr, so every key must keep a number
 * followed by '='.
 */
package cc.quarovo.tdstock.notification.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.tdpush.utils.TDLog;

import java.util.Arrays;
import java.util.Vector;

public class NotificationDeleteUtil {

    /**
     * Does nothing when nothing is stored; otherwise the exact key is removed, its notification
     * cancelled and the shorter list saved.
     */
    public static void RemoveNotification(Context iContext, String delNotificationId) {
        String preference_keyvalue = NotificationConfigInfo.GetInstance().GetNotificationIds(iContext);

        Vector<String> vector = strToVector(preference_keyvalue);
        if (vector == null) {
            return ;
        }

        TDLog.d("NotificationClientManager", "DeleteReceiver to RemoveNotification: " + delNotificationId);
        removeElementByNotificationId(iContext, vector, delNotificationId);
    }

    /**
     * Keeps the list ordered by last use: an existing key is moved to the end and a new key is
     * appended. With "5=,7=" stored, adding "5=" gives "7=,5=" and adding "9=" gives "5=,7=,9=".
     */
    private static void addNotification(Context iContext, String notificationId){
        String preference_keyvalue = NotificationConfigInfo.GetInstance().GetNotificationIds(iContext);
        String resultKeyValue;
        if(!"".equals(preference_keyvalue)){
            Vector<String> vector = strToVector(preference_keyvalue);
            if(vector.contains(notificationId)){
                vector.removeElement(notificationId);
                vector.add(notificationId);
                resultKeyValue = vectorToStr(vector);
            }else{
                resultKeyValue = preference_keyvalue + ',' + notificationId;
            }
        }else{
            resultKeyValue = notificationId;
        }
        NotificationConfigInfo.GetInstance().SaveNotificationIds(iContext, resultKeyValue);
    }

    /**
     * Returns the number before '=' in the first key whose text after '=' equals drawerId, or 0; a
     * blank drawerId skips the lookup. When nothing matches and 50 or more keys are stored, the
     * oldest key's notification is cancelled and the key removed to make room for the caller's new
     * one. A parse or cancel failure is logged, and the id found so far is returned.
     */
    public static int getExistNotificationId(Context iContext, NotificationManager mNotificationManager, String drawerId) {
        int notificationId = 0;
        try {
            String preference_keyvalue =
                    NotificationConfigInfo.GetInstance().GetNotificationIds(iContext);
            TDLog.d("NotificationClientManager", "PrefsKeyValue: " + preference_keyvalue);

            Vector<String> vector = strToVector(preference_keyvalue);
            if (vector == null) {
                return 0;
            }

            if (drawerId != null && drawerId.trim().length() > 0) {
                // A quick test on the raw stored text before each key is split and compared
                // exactly below.
                if (preference_keyvalue.contains(drawerId)) {
                    for (String value : vector) {
                        int tempValue = value.indexOf("=");
                        String tempDrawerId
                                = value.substring(tempValue + 1);
                        if (drawerId.equals(tempDrawerId)) {
                            TDLog.i("NotificationClientManager", "PrefDrawerId-Find: " + tempDrawerId);
                            notificationId = Integer.parseInt(
                                    value.substring(
                                            0,
                                            value.indexOf("=")
                                    )
                            );
                            TDLog.i("NotificationClientManager", "PrefNotificationId-Find: " + notificationId);
                            break;
                        }
                    }
                }
            }

            if (notificationId == 0) {
                int vectorSize = vector.size();
                // With exactly 50 keys, dropping the first leaves 49 before getPendingIntent
                // records the new key.
                boolean hasLastItem = vectorSize >= 50;
                TDLog.d("NotificationClientManager", "Current Notification Count:" + vectorSize + ", If has 50 item: " + hasLastItem);

                if (hasLastItem) {
                    String firstNKeyID = "";
                    try {
                        firstNKeyID
                                = vector.firstElement();
                    } catch (Exception e) {
                    }
                    TDLog.i("NotificationClientManager", "Pref-Find firstNKeyID: " + firstNKeyID);
                    if (firstNKeyID != null && firstNKeyID.trim().length() > 0) {
                        String firstNotificationId = firstNKeyID
                                .substring(0, firstNKeyID.indexOf("="));
                        TDLog.i("NotificationClientManager", "Pref-Find firstNotificationId(will be cancel it): "
                                + firstNotificationId);
                        mNotificationManager
                                .cancel(Integer.parseInt(firstNotificationId));
                        removeElementByNotificationId(iContext, vector, firstNKeyID);
                    }
                }
            }
        }catch (Exception ex) {
            TDLog.e("NotificationClientManager", "Exception: "+ex.toString());
            ex.printStackTrace();
        }
        return notificationId ;
    }

    /**
     * Builds the key "notificationId=drawerId" (42 and "" give "42="), records it at the end of
     * the stored list, and returns a broadcast on the package-specific delete action whose extra
     * carries that key. requestCode keeps this PendingIntent apart from other notifications' ones,
     * which FLAG_UPDATE_CURRENT would otherwise overwrite.
     */
    public static PendingIntent getPendingIntent(Context iContext, String drawerId, int notificationId, int requestCode){
        String notificationKey = notificationId + "=" + drawerId;
        final Intent notificationDeleteIntent = new Intent();
        final String intentName = String.format(
                iContext.getString(R.string.action_intent_notification_delete),
                iContext.getPackageName());
        notificationDeleteIntent.setAction(intentName);
        notificationDeleteIntent.putExtra("param.notification.id", notificationKey);
        //add or move the notification key to the end of the saved list
        addNotification(iContext, notificationKey);

        return PendingIntent.getBroadcast(iContext,
                requestCode,
                notificationDeleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Changes the caller's vector in place, cancels the notification whose id is the text before
     * '=', then saves the list. The key must hold '=' with a number before it.
     */
    private static void removeElementByNotificationId(Context iContext, Vector<String> vector, String elementStr){
        TDLog.d("NotificationClientManager", "Remove Element By NotificationId: " + elementStr);
        vector.removeElement(elementStr);

        if (elementStr != null
                && elementStr.trim().length() > 0) {
            String firstNotificationId = elementStr
                    .substring(0, elementStr.indexOf("="));

            TDLog.d("NotificationClientManager", "Pref firstNotificationId: " + firstNotificationId);
            NotificationManager mNotificationManager = (NotificationManager) iContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(Integer.parseInt(firstNotificationId));
        }

        int vectorSize = vector.size();
        TDLog.d("NotificationClientManager", "Current Notification Count: " + vectorSize);

        String value = vectorToStr(vector);

        NotificationConfigInfo.GetInstance().SaveNotificationIds(iContext, value);
    }

    /**
     * Splits on commas without trimming, so "12=,34=" gives ["12=", "34="]. Returns null rather
     * than an empty vector for null or blank input, so callers must check.
     */
    public static Vector<String> strToVector(String preference_keyvalue){
        Vector<String> vector = null;
        if (preference_keyvalue == null
                || preference_keyvalue.trim().length() <= 0) {
            return null;
        }else {
            String[] strArr = preference_keyvalue.split(",");
            vector = new Vector(Arrays.asList(strArr));
            return vector;
        }
    }

    /**
     * Joins the keys by stripping brackets and spaces from Vector.toString: ["12=", "34="] prints
     * as "[12=, 34=]" and becomes "12=,34=". Spaces inside a key are removed too. A null or empty
     * vector gives an empty string.
     */
    public static String vectorToStr(Vector<String> vector){
        String value = "";
        if ( vector != null
                && vector.size() > 0) {
            value = vector.toString()
                    .replace("[", "")
                    .replace("]", "")
                    .replace(" ", "");
            return value;
        } else {
            return value;
        }
    }
}
