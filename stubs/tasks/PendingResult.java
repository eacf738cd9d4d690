// Stand-in for the task library's result handle type: a result that arrives later (TaskHandle is the one kind).
package tasks;

public interface PendingResult {
}
