package app.ble.support;

/** The outcome receiver of scan-result messages; like EmptyCallback it ignores the outcome. */
public final class ChannelCallback extends EmptyCallback {
    public ChannelCallback(int kind) {
        super(kind);
    }
}
