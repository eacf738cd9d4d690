// Stand-in for the task library's factory of finished tasks: a task that has already succeeded with a value.
package util;

import tasks.TaskHandle;

public final class TaskResults {
    private TaskResults() {
    }

    public static TaskHandle completed(Object value) {
        TaskHandle task = new TaskHandle();
        task.setResult(value);
        return task;
    }
}
