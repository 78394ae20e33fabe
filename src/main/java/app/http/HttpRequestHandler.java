/*
 * Runs as the response callback of a sent request. Its stored fields are the same request settings
 * that HttpRequestTask and RetryClickListener carry, so a failed request can be re-sent unchanged.
 * Parsing happens on the calling thread, and only delivery moves to the main thread.
 */
package app.http;

import android.content.Context;

import executor.TaskExecutor;
import logging.ErrorLogger;
import app.executors.AppExecutors;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives a finished request. It clears the in-flight mark, optionally parses entries into typed
 * objects, then hands the result to HttpRequestTask on the main thread.
 */
public final class HttpRequestHandler implements ResponseCallback {

    public final ResponseCallback handler;
    public final String tag;
    public final String url;
    public final Class targetClass;
    public final boolean flag;
    public final String[] args;
    public final Context context;
    public final int requestCode;
    public final boolean useMap;

    public HttpRequestHandler(int requestCode, ResponseCallback handler, Context context, Class targetClass,
                       String tag, String url, boolean useMap, boolean flag, String[] args) {
        this.handler = handler;
        this.targetClass = targetClass;
        this.requestCode = requestCode;
        this.context = context;
        this.tag = tag;
        this.useMap = useMap;
        this.url = url;
        this.flag = flag;
        this.args = args;
    }


    @Override
    public final void onResponse(ResponseData result) {

        HashMap communicatingMap = HttpRequestHelper.communicatingMap;
        // The tag's in-flight flag is cleared before the null-handler check, so a request with no
        // handler still stops counting as communicating.
        communicatingMap.put(tag, Boolean.FALSE);
        if (handler == null) return;


        final Class targetClass = this.targetClass;
        if (targetClass != null) {
            final int requestCode = this.requestCode;
            // Parsing needs both a target class and a non-zero request code. If either is missing,
            // or there are no entries, the raw result is delivered as is.
            if (requestCode != 0) {
                try {
                    ArrayList entries = result.entries;
                    if (entries != null &&
                            entries.size() > 0) {

                        // useMap picks whether entries become a map in result.map or a list in
                        // result.items. The old collection is cleared before its reference is
                        // replaced, so anything still holding it sees it empty.
                        if (useMap) {
                            HashMap resultMap = HttpRequestHelper.parseToMap(entries, targetClass, requestCode);

                            result.map.clear();
                            result.map = resultMap;
                        } else {
                            ArrayList resultList = HttpRequestHelper.parseToList(entries, targetClass, requestCode);

                            result.items.clear();
                            result.items = resultList;
                        }


                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("SendHttpRequest=>").append(tag).append("=>Exception: "), "HttpAppInfo");
                    // A parse failure is logged, and the handler is never called for this
                    // response.
                    return;
                }
            }
        }
        try {
            TaskExecutor executor = (TaskExecutor) AppExecutors.getInstance().mainThread;
            executor.execute(new HttpRequestTask(
                    context, result, targetClass, requestCode,
                    useMap, tag, url, handler, flag, args));


        } catch (Exception e) {

            ErrorLogger.logError(e, new StringBuilder("SendHttpRequest=>").append(tag).append("=>Exception: "), "HttpAppInfo");
        }

    }

}
