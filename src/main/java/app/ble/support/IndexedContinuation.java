package app.ble.support;

import android.os.Bundle;

import app.evvimex.UsbPrinterPlugin;

import java.io.IOException;

import tasks.Continuation;
import tasks.TaskHandle;

/**
 * A task continuation whose kind picks what it does with the finished task and fixes the runtime type of target:
 * 10 UsbPrinterPlugin (extractResponse: the registration request's response). Any other kind throws.
 */
public final class IndexedContinuation implements Continuation {
    public final int kind;
    public final Object target;

    public IndexedContinuation(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(TaskHandle task) throws Exception {
        switch (kind) {
            case 10:
                // The target must be the plugin. A failed task's failure is thrown on to the next task; a
                // response gives its registration id, or fails with its error, or with SERVICE_NOT_AVAILABLE.
                UsbPrinterPlugin plugin = (UsbPrinterPlugin) target;
                Bundle response = (Bundle) task.getResult();
                if (response != null) {
                    String token = response.getString("registration_id");
                    if (token != null) return token;
                    String error = response.getString("error");
                    if (error != null) throw new IOException(error);
                }
                throw new IOException("SERVICE_NOT_AVAILABLE");
            default:
                throw new IllegalStateException("No continuation of kind " + kind);
        }
    }
}
