// Stand-in for the work state: the states a work item passes through.
package p1;

public enum F_2 {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
