// Stand-in for an event-stream sink: receives each event sent to the Dart side.
package a5;

public interface h_2 {
    void b(Object event);
}
