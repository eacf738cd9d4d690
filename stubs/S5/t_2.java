// Stand-in for a channel: the type its sending side is also seen as.
package S5;

public interface t_2 {
}
