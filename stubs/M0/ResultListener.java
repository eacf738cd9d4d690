// Stand-in for the listener of M0.a_2: receives a (code, value) report.
package M0;

public interface ResultListener {
    void f(int code, Object value);
}
