// Stand-in for Kotlin's Ref.BooleanRef: a shared mutable flag, here the "already reported" flag of one probe.
package G5;

public final class o_2 {
    public boolean W;
}
