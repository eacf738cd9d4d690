// Stand-in for the messaging library's RPC executor: the inline executor its continuations run on.
package rpc;

import java.util.concurrent.Executor;

import executors.InlineExecutor;

public final class RpcExecutor {
    public static final Executor IMMEDIATE = new InlineExecutor(0);

    private RpcExecutor() {
    }
}
