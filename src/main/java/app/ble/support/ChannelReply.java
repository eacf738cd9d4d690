package app.ble.support;

import app.engagement.EngagementContinuation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives Dart's answer to a message sent on channelName and hands callback an r5.j: Unit.INSTANCE for
 * an empty (or one-element) answer, a PlatformError for an error answer [code, message, details],
 * and a PlatformError naming the channel for no answer or any other answer. kind is not used.
 */
public final class ChannelReply implements EngagementContinuation {
    private final Function1 callback;
    private final String channelName;

    public ChannelReply(Function1 callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
    }

    @Override
    public void resume(Object reply) {
        List answer = reply instanceof List ? (List) reply : null;
        Object outcome;
        if (answer != null && answer.size() <= 1) {
            outcome = Unit.INSTANCE;
        } else if (answer != null && answer.size() >= 3) {
            outcome = S2.i_2.a(new PlatformError(answer.get(0), (String) answer.get(1), answer.get(2)));
        } else {
            outcome = S2.i_2.a(new PlatformError("channel-error", "No valid answer on channel " + channelName, null));
        }
        callback.invoke(new r5.j(outcome));
    }
}
