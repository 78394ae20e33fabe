package com.soldanor.ls_client;

import com.cedarsoftware.util.io.JsonReader;
import com.soldanor.ls_client.mpn.MpnInfo;
import com.soldanor.ls_client.mpn.MpnKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * class used by ServerManager to parse the body responses in JSON format of
 * operations to MPN Subscriptions.
 * 
 */
class MpnJsonTranslator implements MpnTranslator {
  static private Logger protLogger = Logger
      .getLogger("com.soldanor.ls_client.protocol");

  /**
   * Parse a Map expression that defines a single MPN Subscription.
   * 
   * @param element
   *          Map expression.
   * @return A {@link MpnInfo} object filled with the Mpn subscription
   *         information.
   * @throws SubscrException
   *           illegal value found while parsing.
   */
  private MpnInfo mpnInfoFromJson(Map<String, Object> element)
      throws SubscrException {
    // the element is an MpnInfo complex object
    // SimpleTableInfo part:
    String groupName = (String) element.get("groupId");
    String mode = (String) element.get("mode");
    String schemaName = (String) element.get("schemaName");
    String adapterSet = (String) element.get("adapterSetName");
    String adapter = (String) element.get("dataAdapterName");
    // the last parameter is set to false, no Snapshot is allowed
    SimpleTableInfo tableInfo = new SimpleTableInfo(groupName, mode, schemaName,
        false);
    tableInfo.adapterSet = adapterSet;
    tableInfo.dataAdapter = adapter;
    // MpnInfo part:
    String collapseKey = (String) element.get("collapseKey");
    // Unchecked cast: the values are taken to be strings, and a value of another type fails only
    // when it is read as a String.
    Map<String, String> data = (Map<String, String>) element.get("data");
    // Kept as the strings read. A missing key gives null for that field.
    String delayWhileIdle = (String) element.get("delayWhileIdle");
    String timeToLive = (String) element.get("timeToLive");
    String triggerExpression = (String) element.get("triggerExpression");

    MpnInfo mpnInfo = new MpnInfo(tableInfo, collapseKey, data, delayWhileIdle,
        timeToLive);
    mpnInfo.setTriggerExpression(triggerExpression);
    return mpnInfo;
  }

  @Override
  public List<MpnInfo> extractList(String response) 
      throws SubscrException, PushServerException {
    List<MpnInfo> result = new ArrayList<MpnInfo>();
    // the two casts are assumed granted for a result
    // from the MPN Subscriptions adapter
    try {
      Map<String, Object> complex = JsonReader.jsonToMaps(response);
      // The list response is an object whose "@items" array holds one map per subscription. A
      // response without that key makes the loop throw NullPointerException.
      Object[] elements = (Object[]) complex.get("@items");
      for (Object el : elements) {
        Map<String, Object> element = (Map<String, Object>) el;
        MpnInfo inf = mpnInfoFromJson(element);
        result.add(inf);
      }
    } catch (IOException ioe) {
      protLogger.finer("Exception while decoding JSON response: "
          + ioe.getMessage());
      throw new PushServerException(7);
    }
    return result;
  }

  @Override
  public Map<MpnKey, MpnInfo> extractMap(String response) 
      throws SubscrException, PushServerException {
    Map<MpnKey, MpnInfo> result = new HashMap<MpnKey, MpnInfo>();
    // assumed granted for a result
    // from the MPN Subscriptions adapter
    try {
      Map<String, Object> complex = JsonReader.jsonToMaps(response);
      // In this response every top-level key is an MPN key, and its value is that subscription's
      // map.
      for (Map.Entry<String, Object> entry : complex.entrySet()) {
        MpnKey crtKey = new MpnKey(entry.getKey());
        Map<String, Object> ms = (Map<String, Object>) entry.getValue();
        MpnInfo crtInfo = mpnInfoFromJson(ms);
        result.put(crtKey, crtInfo);
      }
    } catch (IOException ioe) {
      protLogger.finer("Exception while decoding JSON response: "
          + ioe.getMessage());
      throw new PushServerException(7);
    }
    return result;
  }

}
