package app.engagement;

import android.os.Bundle;

public final class Bundles {
    private Bundles() {
    }

    /** Copies source's entries into target; existing keys are replaced only when overwrite is set. */
    public static void merge(Bundle source, Bundle target, boolean overwrite) {
        if (source == null) {
            return;
        }
        Bundle kept = overwrite ? null : new Bundle(target);
        target.putAll(source);
        if (kept != null) {
            target.putAll(kept);
        }
    }
}
