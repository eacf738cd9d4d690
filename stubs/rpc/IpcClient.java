// Stand-in for the messaging library's IPC client: no service behind it; answers each request with its id and,
// as a registration service, data holding a registration_id made from the request's appid and sender.
package rpc;

import android.content.Context;
import android.os.Bundle;

import tasks.TaskHandle;
import util.TaskResults;

public final class IpcClient {
    private static IpcClient instance;

    /** The id the next request gets; callers take it and increment it under this client's lock. */
    public int nextId;

    /** One client per process. */
    public static synchronized IpcClient getInstance(Context context) {
        if (instance == null) instance = new IpcClient();
        return instance;
    }

    public TaskHandle send(IpcRequest request) {
        Bundle reply = new Bundle();
        reply.putInt("id", request.id);
        reply.putBundle("data", RpcClient.register(request.data));
        return TaskResults.completed(reply);
    }
}
