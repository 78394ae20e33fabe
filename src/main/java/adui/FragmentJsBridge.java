/*
 * Bridge for AdWebFragment's page: a getUserInfo call with non-empty data, made while a callback
 * is set, first calls fragment.L(false, false) and then delivers the data to the callback;
 * otherwise it does nothing.
 */
package adui;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

public final class FragmentJsBridge {
    public final AdWebFragment fragment;

    public FragmentJsBridge(AdWebFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void getUserInfo(String data) {
        Log.d("androidJs", "JavascriptInterface getUserInfo , data= " + data);
        if (!TextUtils.isEmpty(data) && fragment.callback != null) {
            fragment.L(false, false);
            fragment.callback.onDataReceived(data);
        }
    }
}
