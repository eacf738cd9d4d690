// Stand-in for the messaging library's RPC client: metadata, context, and the older request path.
// Both request paths answer as a registration service: registration_id made from the request's appid and sender.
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
        return TaskResults.completed(register(bundle));
    }

    /** The registration service's response to a request: a token for this app and sender. */
    static Bundle register(Bundle request) {
        Bundle response = new Bundle();
        response.putString("registration_id", request.getString("appid") + ":" + request.getString("sender"));
        return response;
    }
}
