// Stand-in for a channel's sending side: h sends one element.
package S5;

public interface s_2 extends t_2 {
    void h(Object element);
}
