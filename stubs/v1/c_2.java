// Stand-in for the battery tracker's tag holder: a is the log tag.
package v1;

public final class c_2 {
    public static final String a = "BatteryTracker";
}
