// Stand-in for web3j's Filter: keeps the id that the node gave the filter.
package org.web3j.protocol.core.filters;

import org.web3j.protocol.core.methods.response.EthFilter;

public abstract class Filter<T> {
    public volatile String filterId;

    /** Takes the filter id of the answer. */
    public static void a(Filter filter, EthFilter ethFilter) {
        filter.filterId = ethFilter.filterId;
    }
}
