// Stand-in for an observable state holder: i publishes a new state.
package androidx.lifecycle;

public class C_2 {
    public volatile Object value;

    public void i(Object state) {
        value = state;
    }
}
