/*
 * Declares a plain local interface, not an IInterface and with no RemoteException, for topic
 * management, extras and settings bundles, counts and identity strings such as account, app id,
 * device id and version.
 */
package app.push;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface IPushSession {
    void addTopic(String first, String second, Bundle bundle);

    void clearTopic(String name);

    void putExtras(String first, String second, Bundle bundle);

    void applySettings(Bundle bundle);

    void removeTopic(String name);

    int getCount(String name);

    List listTopics(String first, String second);

    String getAccount();

    String getAppId();

    String getDeviceId();

    Map queryStatus(String first, String second, boolean flag);

    String getVersion();

    long getTime();
}
