/*
 * Runs on a Timer thread and does one of three jobs chosen by taskType. 0 downloads the login
 * banner image into the activity's imageBytes. 1 fetches an XML document and stores the text
 * between its link tags as the activity's imageToken. Any other value sends a push heartbeat. The
 * activity and imageView fields are untyped and are cast per job, so callers must pass a
 * Trade_LoginActivity and an ImageView for 0 and 1, or a HeartbeatHelper and a PushClient
 * otherwise. Jobs 0 and 1 cancel the activity's imageTimer or refreshTimer, respectively, once
 * they reach setFlipImage.
 */
package trading.ui;

import android.widget.ImageView;

import util.Logger2;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import logging.AppLog;
import push2.HeartbeatHelper;
import push2.PushClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task: loads the login banner image or its link over HTTP, or sends a heartbeat.
 */
public final class BannerLoadTask extends TimerTask {

    public final int taskType;
    public final Object activity;
    public final Object imageView;

    public BannerLoadTask(int taskType, Object activity, Object imageView) {
        this.taskType = taskType;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0 -> { // Loads the banner image, activity = Trade_LoginActivity
                Trade_LoginActivity loginActivity = (Trade_LoginActivity) activity;
                try {
                    // Bytes already cached on the activity are reused; a download runs only while
                    // imageBytes is null.
                    if (loginActivity.imageBytes == null) {
                        byte[] imageData = null;
                        InputStream inputStream = null;
                        // Both failures are only printed and leave imageData null, so imageBytes
                        // is set to null and the return below is taken.
                        try {
                            inputStream = Logger2.openStream("https://banner.example/BannerAd.png");
                            imageData = Logger2.readBytes(inputStream);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed even when reading fails; a failure in close
                            // itself is ignored.
                            if (inputStream != null) {
                                try { inputStream.close(); } catch (IOException ignored) {}
                            }
                        }
                        loginActivity.imageBytes = imageData;
                    }
                    // There is nothing to show: return before setFlipImage and leave the timer
                    // running so it tries again.
                    if (loginActivity.imageBytes == null) return;
                    Logger2.verbose(loginActivity.getClassName(),
                            "imageAdData=" + loginActivity.imageBytes
                            + ", https://banner.example/BannerAd.png");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when imageBytes is set, or when the logging step threw. Either way the
                // image is handed to setFlipImage and the image timer is stopped, so no further
                // downloads run.
                ImageView iv = (ImageView) imageView;
                Trade_LoginActivity.setFlipImage(loginActivity, iv);
                Timer timer = loginActivity.imageTimer;
                if (timer != null) timer.cancel();
            }
            case 1 -> { // Loads the banner link from the XML, activity = Trade_LoginActivity
                Trade_LoginActivity loginActivity = (Trade_LoginActivity) activity;
                try {
                    String loginAccount = Trade_LoginActivity.loginAccount;
                    Logger2.verbose(loginActivity.getClassName(),
                            "UrlString: ".concat("https://banner.example/BannerAd.xml"));
                    HttpURLConnection connection = android.support.v4.media.session.a_2.B("https://banner.example/BannerAd.xml", "GET");
                    int responseCode = connection.getResponseCode();
                    String responseMessage = connection.getResponseMessage();
                    Logger2.debug(loginActivity.getClassName(), "Response status: " + responseCode + "," + responseMessage);
                    // A 304 is treated like a 200 and its body is still read. Any other status
                    // only closes the input stream, leaving imageToken unchanged and the refresh
                    // timer running.
                    if (responseCode == 200 || responseCode == 304) {
                        String xml = android.support.v4.media.session.a_2.c(
                                connection.getInputStream()).toString();
                        Logger2.debug(loginActivity.getClassName(), "Result: " + xml);
                        // Only the first <link> and the first </link> are used. Example: for
                        // "<a><link>X</link></a>", linkStart is 3, the text starts at 3+6=9 (6 is
                        // the length of "<link>") and ends at linkEnd 10, giving "X". If either
                        // tag is missing or the end tag comes first, nothing is stored and the
                        // timer keeps running.
                        int linkStart = xml.indexOf("<link>");
                        int linkEnd   = xml.indexOf("</link>");
                        if (linkStart >= 0 && linkEnd >= linkStart) {
                            String extractedUrl = xml.substring(linkStart + 6, linkEnd);
                            Logger2.verbose(loginActivity.getClassName(), "Result: " + extractedUrl);
                            loginActivity.imageToken = extractedUrl;
                            ImageView iv = (ImageView) imageView;
                            Trade_LoginActivity.setFlipImage(loginActivity, iv);
                            Timer timer = loginActivity.refreshTimer;
                            if (timer != null) timer.cancel();
                        }
                    } else {
                        connection.getInputStream().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any failure is logged with its message and swallowed, so a failing heartbeat never
            // throws out of run() and the Timer keeps scheduling the task.
            default -> { // Heartbeat keep-alive, activity = HeartbeatHelper
                try {
                    AppLog.debug("HeartbeatHelper", "HB Task running, period(" + 90 + "s).");
                    HeartbeatHelper.sendHeartbeat((HeartbeatHelper) activity, (PushClient) imageView);
                } catch (Exception e) {
                    AppLog.error("HeartbeatHelper", "HB work Exception: " + e.getMessage(), e);
                }
            }
        }
    }
}
