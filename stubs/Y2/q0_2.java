// Stand-in for the measurement worker: queues tasks and runs them when drained.
package Y2;

import java.util.ArrayDeque;
import java.util.Queue;

public class q0_2 {
    public final Queue<Runnable> queue = new ArrayDeque<>();

    public void G(Runnable task) {
        queue.add(task);
    }

    public void drain() {
        for (Runnable task; (task = queue.poll()) != null; ) {
            task.run();
        }
    }
}
