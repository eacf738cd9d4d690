// Stand-in for the crash-report worker: X is its disk writer.
package y3;

public class c_2 {
    public final Object X;

    public c_2(a_2 diskWriter) {
        X = diskWriter;
    }
}
