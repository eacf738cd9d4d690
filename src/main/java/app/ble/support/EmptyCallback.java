package app.ble.support;

/** Receives the outcome of a message sent to Dart and ignores it. kind is not used. */
public class EmptyCallback implements F5.c_2 {
    public EmptyCallback(int kind) {
    }

    @Override
    public Object invoke(Object outcome) {
        return r5.o_2.a;
    }
}
