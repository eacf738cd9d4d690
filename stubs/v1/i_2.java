// Stand-in for the storage tracker's tag holder: a is the log tag.
package v1;

public final class i_2 {
    public static final String a = "StorageTracker";
}
