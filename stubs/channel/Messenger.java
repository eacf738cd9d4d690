// Stand-in for the Flutter engine's binary messenger. No bytes and no codec: method calls reach the registered
// CallHandler, pigeon messages (argument lists) reach the registered MessageHandler, and what the plugins send
// to Dart is recorded and answered with success (an empty list).
package channel;

import app.engagement.EngagementContinuation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import runtime.ChannelReply;

public final class Messenger {
    public interface MessageHandler {
        void onMessage(Object message, EngagementContinuation reply);
    }

    /** One message sent to Dart: the channel name and the message. */
    public static final class Sent {
        public final String channel;
        public final Object message;

        Sent(String channel, Object message) {
            this.channel = channel;
            this.message = message;
        }

        @Override
        public String toString() {
            return channel + " " + message;
        }
    }

    private final Map<String, CallHandler> callHandlers = new HashMap<>();
    private final Map<String, MessageHandler> messageHandlers = new HashMap<>();
    public final List<Sent> sent = new ArrayList<>();

    public void setMethodCallHandler(String channel, CallHandler handler) {
        if (handler == null) callHandlers.remove(channel); else callHandlers.put(channel, handler);
    }

    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) messageHandlers.remove(channel); else messageHandlers.put(channel, handler);
    }

    /** The Dart side calls a method; the reply holds the answer, or notImplemented when no handler is set. */
    public ChannelReply invokeMethod(String channel, String method, Map<String, ?> arguments) throws InterruptedException {
        ChannelReply reply = new ChannelReply();
        CallHandler handler = callHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodInvocation(method, arguments), reply);
        }
        return reply;
    }

    /** The Dart side sends a pigeon message; an unhandled channel answers null. */
    public void dispatch(String channel, Object message, EngagementContinuation reply) {
        MessageHandler handler = messageHandlers.get(channel);
        if (handler == null) {
            reply.resume(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /** A plugin sends a message to Dart: it is recorded and answered with success. */
    public void send(String channel, Object message, EngagementContinuation reply) {
        synchronized (sent) {
            sent.add(new Sent(channel, message));
        }
        if (reply != null) reply.resume(new ArrayList<>());
    }
}
