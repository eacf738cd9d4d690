// Stand-in for a one-argument callback: the same type as F5.c_2.
package functions;

public interface UnaryCallback extends F5.c_2 {
}
