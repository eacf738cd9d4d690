// Stand-in for the task library's inline executor: runs each command at once on the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    /** The callers pass kind 0, the inline kind; it is kept for their form only. */
    public InlineExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
