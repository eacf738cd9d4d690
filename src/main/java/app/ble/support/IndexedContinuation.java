package app.ble.support;

import app.evvimex.UsbPrinterPlugin;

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
                // The target must be the plugin; the response is the finished task's result, and a failed
                // task's failure is thrown on to the next task.
                UsbPrinterPlugin plugin = (UsbPrinterPlugin) target;
                return task.getResult();
            default:
                throw new IllegalStateException("No continuation of kind " + kind);
        }
    }
}
