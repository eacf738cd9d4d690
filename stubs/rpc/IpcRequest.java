// Stand-in for the messaging library's IPC request: an id and the data bundle sent to the services process.
package rpc;

import android.os.Bundle;

public final class IpcRequest {
    public final int id;
    public final Bundle data;

    /** what is the message kind and flag 1 asks for an answer; the stand-in client answers every request. */
    public IpcRequest(int id, int what, Bundle data, int flag) {
        this.id = id;
        this.data = data;
    }
}
