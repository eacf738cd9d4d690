// Stand-in for the charging tracker's tag holder: a is the log tag.
package v1;

public final class b_2 {
    public static final String a = "ChargingTracker";
}
