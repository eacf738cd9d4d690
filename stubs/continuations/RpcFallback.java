// Stand-in for the messaging library's fallback continuation: passes a good result through, else sends once more.
package continuations;

import android.os.Bundle;

import rpc.RpcClient;
import rpc.RpcExecutor;
import tasks.Continuation;
import tasks.TaskHandle;

public final class RpcFallback implements Continuation {
    private final RpcClient rpc;
    private final Bundle bundle;
    private final int kind;
    private final boolean retried;

    /** kind is handed on to the retry unchanged; retried says the bundle was already sent a second time. */
    public RpcFallback(RpcClient rpc, Bundle bundle, int kind, boolean retried) {
        this.rpc = rpc;
        this.bundle = bundle;
        this.kind = kind;
        this.retried = retried;
    }

    @Override
    public Object then(TaskHandle task) {
        if (task.getException() == null || retried) return task;
        return rpc.sendRequest(bundle)
                .continueWithTask(RpcExecutor.IMMEDIATE, new RpcFallback(rpc, bundle, kind, true));
    }
}
