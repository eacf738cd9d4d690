// Stand-in for the Flutter engine's method-call handler type: one incoming method-channel call.
package channel;

public interface CallHandler {
    void onMethodCall(MethodInvocation call, CallResult result) throws InterruptedException;
}
