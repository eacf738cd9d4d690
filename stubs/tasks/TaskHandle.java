// Stand-in for the task library's task: completes once (result or failure) and runs continuations on their executors.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskHandle implements PendingResult {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    /** The failure, or null while running or after a success. */
    public synchronized Exception getException() {
        return exception;
    }

    /** The result of a finished task; a failed task throws its failure. */
    public synchronized Object getResult() throws Exception {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw exception;
        return result;
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) listener.run();
    }

    /** Runs the action on the executor once this task has finished (at once if it already has). */
    private void whenDone(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                listeners.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }

    /** A task holding what the continuation returns for this finished task, or what it throws. */
    public TaskHandle continueWith(Executor executor, Continuation continuation) {
        TaskHandle next = new TaskHandle();
        whenDone(executor, () -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    /** As continueWith, but the continuation returns a task, whose outcome the returned task takes. */
    public TaskHandle continueWithTask(Executor executor, Continuation continuation) {
        TaskHandle next = new TaskHandle();
        whenDone(executor, () -> {
            try {
                TaskHandle inner = (TaskHandle) continuation.then(this);
                inner.whenDone(Runnable::run, () -> next.finish(inner.result, inner.exception));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}
