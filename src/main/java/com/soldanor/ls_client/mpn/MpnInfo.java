/*
 * Bundles the table whose updates trigger a push notification with the notification's contents and
 * delivery options. After construction, only the table and the trigger expression can be replaced.
 * clone copies the table info and the data map, so a copy can be edited without changing the
 * original's table or map.
 */
package com.soldanor.ls_client.mpn;

import com.soldanor.ls_client.SimpleTableInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A push-notification subscription: the table that triggers it and what the notification carries.
 */
public class MpnInfo implements Cloneable {

    private SimpleTableInfo tableInfo;
    private String collapseKey;
    private Map<String, String> data;
    private String delayWhileIdle;
    private String timeToLive;
    private String triggerExpression;

    public MpnInfo(SimpleTableInfo tableInfo, String collapseKey, Map<String, String> data, String delayWhileIdle,
            String timeToLive) {
        this.tableInfo = tableInfo;
        this.collapseKey = collapseKey;
        // The map is kept as given, not copied, so the caller's later edits show through getData.
        this.data = data;
        this.delayWhileIdle = delayWhileIdle;
        this.timeToLive = timeToLive;
    }

    @Override
    public Object clone() {
        try {
            MpnInfo copy = (MpnInfo) super.clone();
            // Null fields stay null in the copy instead of failing.
            copy.tableInfo = tableInfo == null ? null : (SimpleTableInfo) tableInfo.clone();
            // A new HashMap, so puts on the copy's map don't reach the original; the strings
            // themselves are shared.
            copy.data = data == null ? null : new HashMap<String, String>(data);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public SimpleTableInfo getTableInfo() {
        return tableInfo;
    }

    public void setTableInfo(SimpleTableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getDelayWhileIdle() {
        return delayWhileIdle;
    }

    public String getTimeToLive() {
        return timeToLive;
    }

    public String getTriggerExpression() {
        return triggerExpression;
    }

    public void setTriggerExpression(String triggerExpression) {
        this.triggerExpression = triggerExpression;
    }
}
