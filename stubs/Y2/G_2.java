// Stand-in for the measurement flag registry: Q0 says whether the app receiver hands triggers on.
package Y2;

public final class G_2 {
    // Whether the app receiver hands "triggers available" on.
    public static final Flag Q0 = new Flag("app_receiver_triggers", true);
}
