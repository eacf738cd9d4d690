package app.ble.support;

/** Makes the plugin's message codec (kind 1), for ServiceHolder's lazy value. */
public final class CodecFactory implements F5.a_2 {
    private final int kind;

    public CodecFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a() {
        if (kind != 1) {
            throw new IllegalArgumentException("No codec of kind " + kind);
        }
        return new BleMessageCodec();
    }
}
