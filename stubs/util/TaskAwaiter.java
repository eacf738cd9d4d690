// Stand-in for the task library's blocking helpers: waits for a task's result, and makes an already-failed task.
package util;

import java.util.concurrent.ExecutionException;

import tasks.TaskHandle;

public final class TaskAwaiter {
    private TaskAwaiter() {
    }

    /** Blocks until the task has finished; a failure comes out wrapped in ExecutionException. */
    public static Object await(TaskHandle task) throws ExecutionException, InterruptedException {
        synchronized (task) {
            while (!task.isComplete()) task.wait();
        }
        try {
            return task.getResult();
        } catch (Exception e) {
            throw new ExecutionException(e);
        }
    }

    public static TaskHandle failed(Exception e) {
        TaskHandle task = new TaskHandle();
        task.setException(e);
        return task;
    }
}
