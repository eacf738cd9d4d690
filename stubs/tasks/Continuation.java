// Stand-in for the task library's continuation: runs when a task has finished and gives the next task's value.
package tasks;

public interface Continuation {
    /** Called with the finished task; for continueWithTask the value returned is itself a TaskHandle. */
    Object then(TaskHandle task) throws Exception;
}
