// Stand-in for autobahn-java WAMP InvocationResult.
package io.crossbar.autobahn.wamp.types;

import java.util.List;
import java.util.Map;

public class InvocationResult {
    public final List<Object> results;
    public final Map<String, Object> kwresults;

    public InvocationResult(List<Object> results, Map<String, Object> kwresults) {
        this.results = results;
        this.kwresults = kwresults;
    }
}
