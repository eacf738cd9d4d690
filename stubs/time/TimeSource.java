// Stand-in for the common library's clock: the current time in milliseconds (which clock is the implementer's).
package time;

public interface TimeSource {
    long now();
}
