// Stand-in for an activity-result callback: h receives the result.
package g;

public interface b_2 {
    void h(Object result);
}
