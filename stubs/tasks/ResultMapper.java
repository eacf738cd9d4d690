// Stand-in for the task library's success mapper: turns a success value into a follow-up task.
package tasks;

public interface ResultMapper {
    PendingResult apply(Object value);
}
