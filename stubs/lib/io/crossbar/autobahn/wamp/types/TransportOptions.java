// Stand-in for autobahn-java WAMP TransportOptions.
package io.crossbar.autobahn.wamp.types;

public class TransportOptions {
    private int maxFramePayloadSize = 128 * 1024;

    public int getMaxFramePayloadSize() {
        return maxFramePayloadSize;
    }

    public void setMaxFramePayloadSize(int size) {
        maxFramePayloadSize = size;
    }
}
