package app.ble.support;

import kotlin.jvm.functions.Function0;

/** Makes the plugin's message codec (kind 1), for ServiceHolder's lazy value. */
public final class CodecFactory implements Function0 {
    private final int kind;

    public CodecFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 1) {
            throw new IllegalArgumentException("No codec of kind " + kind);
        }
        return new BleMessageCodec();
    }
}
