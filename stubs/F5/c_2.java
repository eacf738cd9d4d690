// Stand-in for Kotlin's Function1: a one-argument function.
package F5;

public interface c_2 {
    Object invoke(Object value);
}
