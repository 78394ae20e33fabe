package app.http;

import java.util.HashMap;
import java.util.Map;

import app.async.ResultCode;

/**
 * Carries cancelled, message and status, and the server's answer code ("0" ok, "-1" session
 * expired, "-9" network error) with its description and the account it was asked for. The table
 * operations do nothing: size is 0, lookups
 * return -1, and getMap returns a new empty map on each call.
 */
public final class StatusData extends AbstractDataTable {

    public boolean cancelled = false;
    public String message = "";
    public ResultCode status = ResultCode.NONE;
    public String code = "";
    public String description = "";
    public String account = "";

    public final void setAccount(String account) {
        this.account = account;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final Object getValue(int index, int offset) {
        return null;
    }

    @Override
    public final Map getMap() {
        return new HashMap();
    }

    @Override
    public final int indexOfKey(Object obj) {
        return -1;
    }

    @Override
    public final int keyIndex(Object obj) {
        return -1;
    }

    @Override
    public final void put(Object key, Object obj2) {
    }

    @Override
    public final void removeAt(int i4) {
    }

    @Override
    public final Object setValueAt(int index, Object obj) {
        return null;
    }

    @Override
    public final int size() {
        return 0;
    }
}
