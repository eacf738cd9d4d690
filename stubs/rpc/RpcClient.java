// Stand-in for the messaging library's RPC client: metadata, context, and the older request path (echoes the bundle).
package rpc;

import android.content.Context;
import android.os.Bundle;

import messaging.ClientMetadata;
import tasks.TaskHandle;
import util.TaskResults;

public class RpcClient {
    public final Context context;
    public final ClientMetadata metadata;

    public RpcClient(Context context, ClientMetadata metadata) {
        this.context = context;
        this.metadata = metadata;
    }

    public TaskHandle sendRequest(Bundle bundle) {
        return TaskResults.completed(bundle);
    }
}
