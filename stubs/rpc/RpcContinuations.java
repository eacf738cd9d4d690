// Stand-in for the messaging library's reply continuations: UNWRAP takes the data bundle out of an IPC reply.
package rpc;

import android.os.Bundle;

import tasks.Continuation;

public final class RpcContinuations {
    public static final Continuation UNWRAP = task -> ((Bundle) task.getResult()).getBundle("data");

    private RpcContinuations() {
    }
}
