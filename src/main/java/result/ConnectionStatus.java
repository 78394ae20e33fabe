package result;

/** Why a connection to a play-services client failed. */
public final class ConnectionStatus {
    public final int errorCode;

    public ConnectionStatus(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{" + errorCode + "}";
    }
}
