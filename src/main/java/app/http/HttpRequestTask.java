/*
 * Delivers a response on the main thread. It first lets HttpRequestHelper react to the result code
 * and message, then turns code "-1" into "-9" with its looked-up message. A "-9" result on an
 * active BaseActivity is shown in a dialog whose buttons retry the same request or deliver the
 * result marked cancelled; any other result goes straight to the callback.
 */
package app.http;

import android.app.Activity;
import android.content.Context;

import app.base.BaseActivity;
import logging.Logger2;
import app.util2.CommonUtils;

public final class HttpRequestTask implements Runnable {

    public final ResponseCallback handler;
    public final ResponseData result;
    public final Class targetClass;
    public final String tag;
    public final String url;
    public final boolean flag;
    public final String[] args;
    public final Context context;
    public final int requestCode;
    public final boolean useMap;

    public HttpRequestTask(Context context, ResponseData result, Class targetClass, int requestCode, boolean useMap,
                    String tag, String url, ResponseCallback handler, boolean flag, String[] args) {
        this.context = context;
        this.result = result;
        this.targetClass = targetClass;
        this.requestCode = requestCode;
        this.useMap = useMap;
        this.tag = tag;
        this.url = url;
        this.handler = handler;
        this.flag = flag;
        this.args = args;
    }

    @Override
    public final void run() {

        try {

            ResponseData data = result;

            // Called before the rewrite below, so it still sees the original "-1" code.
            HttpRequestHelper.openBypassLogin(context, (String) data.secondValue, (String) data.firstValue);

            if ("-1".equals(data.secondValue)) {
                data.secondValue = "-9";
                data.firstValue = XmlServiceBase.getMessageByCode("-9");
            }

            final ResponseCallback callback = handler;

            if (context instanceof BaseActivity
                    && ((BaseActivity) context).isUIActive
                    && "-9".equals(data.secondValue)) {
                // The dialog goes to the parent activity when the context is embedded in one, and
                // to the context itself otherwise.
                Activity activity = ((Activity) context).getParent();
                if (activity == null) {
                    activity = (Activity) context;
                }

                CommonUtils.showCustomDialog(activity, "", (String) data.firstValue,
                        context.getString(2131887018), new RetryClickListener(requestCode, callback, context, targetClass,
                                tag, url, useMap, flag, args),
                        context.getString(2131886919), new ClickListenerAction(1, callback, data),
                        new CancelListenerAction(callback, data, 1), true);
            } else {
                // HttpRequestHandler only posts this task when its handler is non-null. Any
                // exception here, including one thrown by the callback, is only logged.
                callback.onResponse(data);
            }


        } catch (Exception e) {
            Logger2.log("HttpAppInfo", "SendHttpRequest=>" + tag + "=>Exception: " + e.getMessage());
        }

    }
}
