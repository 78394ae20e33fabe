package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.base.SessionApplication;

/**
 * Shared static helpers of the app (device id, network check, plain-text fetch, error rules),
 * and the base of the small result holders.
 */
public class g1_2 {

    /** A task already completed with the given result. */
    public static tasks.TaskResult q(Object result) {
        tasks.TaskResult task = new tasks.TaskResult();
        task.setResult(result);
        return task;
    }

    /** Rethrows the errors that must never be swallowed; any other throwable is left to the caller. */
    public static void A(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** The device id that the servers know this handset by (the Android id), or "" before the app starts. */
    public static String e() {
        SessionApplication app = SessionApplication.instance;
        if (app == null) {
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Whether the device has a connected network, so that a request may be sent. */
    public static boolean g(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The lines of the text answer of a GET to url; empty when the request fails. */
    public static List s(String url) {
        List lines = new ArrayList();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return lines;
    }

    /** Whether the authenticator flags allow the device credential (PIN, pattern, password). */
    public static boolean x(int authenticators) {
        return (authenticators & 32768) != 0;
    }
}
