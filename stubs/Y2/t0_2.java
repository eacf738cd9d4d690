// Stand-in for the measurement service: its logger, config and worker, and what it does when work is announced.
package Y2;

public class t0_2 {
    public final X_2 b0 = new X_2();
    public final Config Z = new Config();
    public final q0_2 c0 = new q0_2();
    public int triggersHandled;
    public int batchesHandled;

    // Readiness check run before a component is used.
    public static void j(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public void onTriggersAvailable() {
        triggersHandled++;
    }

    public void onBatchesAvailable() {
        batchesHandled++;
    }
}
