// Stand-in for web3j's EthFilter response: the id of a new filter.
package org.web3j.protocol.core.methods.response;

public class EthFilter {
    public String filterId;
}
