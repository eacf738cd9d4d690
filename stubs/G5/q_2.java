// Stand-in for Kotlin's Ref.ObjectRef: a shared mutable reference.
package G5;

public final class q_2 {
    public Object W;
}
