/*
 * Runnable that tells the Flutter side, through BleManager's callbackChannel, that a device
 * connected (type 0) or disconnected (any other type), with no status text. The channel is read
 * when run executes, and the task does nothing if it is null at that moment.
 */
package app.ble.support;

public final class ConnectionStateTask implements Runnable {

    public final int type;

    public final BleManager owner;

    public final String address;

    /**
     * address is passed unchanged as the device address.
     */
    public ConnectionStateTask(BleManager manager, String address, int type) {
        this.type = type;
        this.owner = manager;
        this.address = address;
    }

    @Override
    public final void run() {
        int mode = this.type;
        BleManager manager = this.owner;
        switch (mode) {
            case 0: {
                BleCallbackChannel channel = manager.callbackChannel;
                if (channel != null) {
                    channel.onConnectionChanged(this.address, true, null, new EmptyCallback(0));
                    return;
                }
                return;
            }
            default: {
                BleCallbackChannel channel = manager.callbackChannel;
                if (channel != null) {
                    channel.onConnectionChanged(this.address, false, null, new EmptyCallback(0));
                    return;
                }
                return;
            }
        }
    }
}
