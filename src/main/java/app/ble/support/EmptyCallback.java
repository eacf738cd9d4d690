package app.ble.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Receives the outcome of a message sent to Dart and ignores it. kind is not used. */
public class EmptyCallback implements Function1 {
    public EmptyCallback(int kind) {
    }

    @Override
    public Object invoke(Object outcome) {
        return Unit.INSTANCE;
    }
}
