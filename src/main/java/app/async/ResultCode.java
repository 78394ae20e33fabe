/*
 * Result codes for a request send. Each constant's code is its declaration index, which also picks
 * its row in messages.
 */
package app.async;

import java.util.TreeMap;

public enum ResultCode {
  OK,
  SYSTEM_BUSY,
  NONE;

  public static final TreeMap byCode = new TreeMap();
  public static final String[][] messages;
  public int code;

  public final String getMessage() {
    // Returns a row's second column; for SYSTEM_BUSY (code 1) this is messages[1][1].
    return this.messages[this.code][1];
  }

  static {
    for (int i = 0; i < values().length; i++) {
      values()[i].code = i;
      byCode.put(values()[i].code, values()[i]);
    }
    String[][] arrayOfString = new String[3][];
    arrayOfString[0] = new String[] {"", ""};
    arrayOfString[1] = new String[] {"System is busy. Please try again later", "系統繁忙。請稍後再試"};
    arrayOfString[2] = new String[] {"None", ""};
    messages = arrayOfString;
  }
}
