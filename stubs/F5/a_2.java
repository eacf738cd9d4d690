// Stand-in for Kotlin's Function0: a block without arguments.
package F5;

public interface a_2 {
    Object a();
}
