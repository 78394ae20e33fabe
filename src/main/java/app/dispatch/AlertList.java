/*
 * Collects a request's url, method and headers, either from scratch or copied from an existing
 * PageAllInfo, and builds a new PageAllInfo from them. Headers are kept flat as name, value, name,
 * value, so each pair sits at an even index.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.List;

import okhttp.Headers;
import pages.PageAllInfo;

/**
 * Builds a pages.PageAllInfo request: url, headers (header() replaces a header of the same
 * name) and the method, "GET".
 */
public final class AlertList {
    private String url;
    private String method = "GET";
    private final List<String> namesAndValues = new ArrayList<>();
    /** As a component container: the instances by class or qualified key. */
    public final java.util.Map<Object, Object> components = new java.util.HashMap<>();

    public Object get(Object key) {
        return components.get(key);
    }

    public AlertList() {
    }

    public AlertList(PageAllInfo request) {
        this.url = request.url;
        this.method = request.method;
        Headers headers = (Headers) request.headers;
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                namesAndValues.add(headers.name(i));
                namesAndValues.add(headers.value(i));
            }
        }
    }

    public AlertList url(String url) {
        this.url = url;
        return this;
    }

    public AlertList header(String name, String value) {
        // Walks backward two at a time so removing a pair does not shift pairs still to check;
        // names match ignoring case, so setting "accept" drops an earlier "Accept".
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                namesAndValues.remove(i + 1);
                namesAndValues.remove(i);
            }
        }
        namesAndValues.add(name);
        namesAndValues.add(value);
        return this;
    }

    public PageAllInfo build() {
        // Fails here when neither url() nor the copying constructor gave a non-null url.
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new PageAllInfo(url, method, new Headers(namesAndValues.toArray(new String[0])));
    }
}
