/*
 * Runs the streaming quote client LSClient against the push server, which is started once for the
 * class. A connection is opened with a ConnectionInfo from info and a Listener that ignores every
 * event. A MERGE table of two items and two fields is then subscribed with a HandyTableListener
 * whose onUpdate feeds a bounded queue, and the test thread waits on that queue for the first two
 * updates. Opening with a wrong password must throw PushUserException with error code 1.
 */
package com.soldanor.ls_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Servers;

/** The streaming quote session: sign-in, a MERGE table of quotes, and a refused account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LSClientTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before all tests of the class, so every connection finds the servers up.
        Servers.start();
    }

    private static ConnectionInfo info(String user, String password) {
        ConnectionInfo info = new ConnectionInfo();
        info.pushServerUrl = "http://push.service.example:80";
        info.adapter = "TELETEXT";
        info.user = user;
        info.password = password;
        return info;
    }

    @Test
    public void signedInClientReceivesTheSnapshotOfItsTable() throws Exception {
        LSClient client = new LSClient();
        // as after the app's sign-in: the streaming user is the sign-in's session id + "hk", the password its account
        Servers.streaming().sessions(session -> session.equals("s1") ? "demo01" : null);
        client.openConnection(info("s1hk", "demo01"), new Listener());
        BlockingQueue<String[]> updates = new ArrayBlockingQueue<>(16);
        ExtendedTableInfo table = new ExtendedTableInfo(new String[] {"00005", "00001"}, "MERGE",
                new String[] {"Name", "Nominal"}, true);
        table.setDataAdapter("TELETEXT");
        client.subscribeItems(table, new HandyListener() {
            @Override
            public void onUpdate(int itemPos, String itemName, UpdateInfo update) {
                // Runs on the client's own thread; offer never blocks and drops an update once the
                // 16 slots are full, and the test takes only the first two.
                updates.offer(new String[] {itemName, update.getNewValue("Name"), update.getNewValue("Nominal")});
            }
        });
        // Each poll waits up to 10 s; a missing update leaves null, which the assertion below
        // reports only after the connection is closed.
        String[] first = updates.poll(10, TimeUnit.SECONDS);
        String[] second = updates.poll(10, TimeUnit.SECONDS);
        client.closeConnection();
        assertTrue(first != null && second != null);
        // The two items may arrive in either order, so the row for 00005 is picked by its item
        // name.
        String[] hsbc = "00005".equals(first[0]) ? first : second;
        assertEquals("滙豐控股", hsbc[1]);
        // Nominal is parsed as a number and must be positive, so an empty, missing or non-numeric
        // value fails the test.
        assertTrue(Double.parseDouble(hsbc[2]) > 0);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheUserError() throws Exception {
        LSClient client = new LSClient();
        try {
            // Must throw before returning; reaching fail means the connection was accepted.
            client.openConnection(info("demo01hk", "wrong"), new Listener());
            fail("signed in with a wrong password");
        } catch (PushUserException e) {
            // Only the error code is checked, not the message.
            assertEquals(1, e.getErrorCode());
        }
    }

    /**
     * Every connection event is ignored, so the tests learn of a failure only through exceptions
     * thrown by openConnection.
     */
    private static class Listener implements ConnectionListener {
        public void onConnectionEstablished() {}
        public void onSessionStarted(boolean isPolling) {}
        public void onNewBytes(long bytes) {}
        public void onDataError(PushServerException e) {}
        public void onActivityWarning(boolean warningOn) {}
        public void onClose() {}
        public void onEnd(int cause) {}
        public void onFailure(PushServerException e) {}
        public void onFailure(PushConnException e) {}
    }

    /**
     * Abstract so that each test supplies its own onUpdate, while the other table events do
     * nothing.
     */
    private abstract static class HandyListener implements HandyTableListener {
        public void onSnapshotEnd(int itemPos, String itemName) {}
        public void onRawUpdatesLost(int itemPos, String itemName, int lostUpdates) {}
        public void onUnsubscr(int itemPos, String itemName) {}
        public void onUnsubscrAll() {}
    }
}
