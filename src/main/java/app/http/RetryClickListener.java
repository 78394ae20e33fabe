/*
 * When a dialog button is pressed, re-sends a request with exactly the settings it was first sent
 * with; this serves as the retry button of a failed-response dialog.
 */
package app.http;

import android.content.Context;
import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener{

    public final ResponseCallback handler;
    public final String tag;
    public final String url;
    public final Class targetClass;
    public final boolean flag;
    public final String[] args;
    public final Context context;
    public final int requestCode;
    public final boolean useMap;

    public RetryClickListener(int requestCode, ResponseCallback handler, Context context, Class targetClass,
                       String tag, String url, boolean useMap, boolean flag, String[] args) {
        this.context = context;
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
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index are ignored. Every press issues one more request with the
        // same tag, URL, callback and arguments.
        HttpRequestHelper.sendHttpRequest(requestCode, handler, context, targetClass,
                tag, url, useMap, flag, args);
    }
}
