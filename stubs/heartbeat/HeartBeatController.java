// Stand-in for the heartbeat library's controller: the heartbeat source, which hands out its storage lazily.
package heartbeat;

import inject.ValueProvider;

public class HeartBeatController implements HeartBeatInfo {
    /** Gives the HeartBeatStorage. */
    public final ValueProvider storageProvider;

    public HeartBeatController(ValueProvider storageProvider) {
        this.storageProvider = storageProvider;
    }
}
